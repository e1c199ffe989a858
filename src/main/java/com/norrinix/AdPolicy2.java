/*
 * Holds a position's request policy read from a fastjson object, and writes it back as JSON under
 * the keys type and ppto.
 */
package com.norrinix;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.common.ReaperJSONObject;

/**
 * 广告位的请求策略（配置中的 pol）：type 为 "2" 时同优先级的广告源并行请求
 */
public class AdPolicy2 {
    public static final String KEY_TYPE = "type";
    public static final String KEY_PPTO = "ppto";
    public static final String TYPE_SERIAL = "1";
    public static final String TYPE_PARALLEL = "2";

    public String type = TYPE_SERIAL;
    public String pptoId;

    /**
     * json 为 null 时返回默认（串行）策略
     */
    public static AdPolicy2 fromJson(JSONObject json) {
        AdPolicy2 policy = new AdPolicy2();
        if (json != null) {
            if (json.containsKey(KEY_TYPE)) {
                // A type key that is present but null gives null here, and isParallel then returns
                // false.
                policy.type = json.getString(KEY_TYPE);
            }
            // Read whether or not the key exists; getString returns null when ppto is absent.
            policy.pptoId = json.getString(KEY_PPTO);
        }
        return policy;
    }

    public boolean isParallel() {
        // An exact match on "2" is required: any other value, null included, counts as serial.
        return TYPE_PARALLEL.equals(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPptoId() {
        return pptoId;
    }

    public String toJsonString() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(KEY_TYPE, type);
        json.put(KEY_PPTO, pptoId);
        return json.toJSONString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
