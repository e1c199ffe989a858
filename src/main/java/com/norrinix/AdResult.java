/*
 * Carries the outcome of an ad request or load as a string-keyed map. Builder fills its own map
 * through putValue, and build attaches that same map to a new AdResult through setData. The typed
 * getters read fixed keys and cast. Each key must therefore hold the type its Builder setter
 * stores: Boolean, String, a List of AdInfo2 or an AdRequest. toString renders these fields as one
 * JSON string.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告请求或加载结果。
 *
 */
public class AdResult {
    /**
     * These keys are shared by Builder writes and getter reads, so renaming one changes what both
     * sides see.
     */
    public static final String KEY_IS_SUCCEED = "isSucceed";
    public static final String KEY_AD_REQUEST_ID = "ad_request_id";
    public static final String KEY_ERR_TYPE = "errType";
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";
    public static final String KEY_USE_TIME = "useTime";
    public static final String KEY_AD_INFO_LIST = "adInfoList";
    public static final String KEY_AD_REQUEST = "adRequest";

    // 请求或加载结果存放在data中
    public Map<String, Object> data = new HashMap<>();

    /**
     * This assigns the map instead of copying it. After build, the AdResult and its Builder share
     * one map, and later Builder calls show up in the result.
     */
    public static Map setData(AdResult adResult, Map data) {
        return adResult.data = data;
    }

    /**
     * 返回请求是否成功。
     * @return 如果请求已经成功，那么返回true；否则返回false。
     */
    public boolean isSucceed() {
        Object isSucceed = this.data.get(KEY_IS_SUCCEED);
        // A result built without setSucceed reports false. Otherwise the stored Boolean is
        // unboxed.
        if (isSucceed == null) {
            return false;
        }
        return (Boolean) isSucceed;
    }

    /**
     * 返回错误类型
     * @return 错误类型
     */
    public String getErrType() {
        // The value is null when the error type was never set, because putValue never stores
        // nulls.
        return (String) this.data.get(KEY_ERR_TYPE);
    }

    /**
     * 返回错误码
     * @return 错误码
     */
    public String getErrCode() {
        return (String) this.data.get(KEY_ERR_CODE);
    }

    /**
     * 返回错误消息。
     * @return 错误消息。
     */
    public String getErrMsg() {
        return (String) this.data.get(KEY_ERR_MSG);
    }

    /**
     * 返回请求时间。
     * @return 请求时间。
     */
    public String getUseTime() {
        return (String) this.data.get(KEY_USE_TIME);
    }

    /**
     * 返回广告列表。
     * @return 广告列表。
     */
    public List<AdInfo2> getAdInfoList() {
        // This is an unchecked cast of the list that addAdInfo or addAdInfos created. It is null
        // if neither was called.
        return (List<AdInfo2>) this.data.get(KEY_AD_INFO_LIST);
    }

    /**
     * 获取广告请求。
     * @return 广告请求。
     */
    public AdRequest getAdRequest() {
        return (AdRequest) this.data.get(KEY_AD_REQUEST);
    }

    /**
     * 获取对应键值对象。
     * @param key 键值。
     * @return 值。
     */
    public Object get(String key) {
        return this.data.get(key);
    }

    /**
     * 获取数据Map。
     * @return 数据Map。
     */
    public Map<String, Object> getData() {
        // The live map is returned, so callers' changes affect every getter.
        return this.data;
    }

    /**
     * 返回详细信息。
     * @return 详细信息。
     */
    @Override
    public String toString() {
        ReaperJSONObject resultJsonObject = new ReaperJSONObject();
        resultJsonObject.put("IsSucceed", isSucceed());
        resultJsonObject.put("ErrType", getErrType());
        resultJsonObject.put("ErrCode", getErrCode());
        resultJsonObject.put("ErrMsg", getErrMsg());
        resultJsonObject.put("UseTime", getUseTime());
        resultJsonObject.put("AdRequest", getAdRequest().toJsonObject());
        List<AdInfo2> adInfos = getAdInfoList();
        // A missing list and an empty list both render as an empty string rather than an empty
        // JSON array.
        if (adInfos == null || adInfos.isEmpty()) {
            resultJsonObject.put("AdInfos", "");
        } else {
            JSONArray adInfoArray =
                    new JSONArray();
            for (AdInfo2 adInfo: adInfos) {
                adInfoArray.add(adInfo.toJsonObject());
            }
            resultJsonObject.put("AdInfos", adInfoArray);
        }
        return resultJsonObject.toJSONString();
    }

    /**
     * 广告请求或加载结果构造者。
     */
    public static class Builder {
        /**
         * Collects values until build. The map is handed over, not copied.
         */
        public Map<String, Object> data = new HashMap<>();

        /**
         * 设置请求结果。
         * @param succeed 如果请求成功则置为true否则置为false。
         * @return 当前Builder。
         */
        public Builder setSucceed(boolean succeed) {
            putValue(KEY_IS_SUCCEED, succeed);
            return this;
        }

        /**
         * 设置错误类型。
         * @param errType 错误类型。
         * @return 当前Builder。
         */
        public Builder setErrType(String errType) {
            putValue(KEY_ERR_TYPE, errType);
            return this;
        }

        /**
         * 设置错误码。
         * @param errCode 错误码。
         * @return 当前Builder。
         */
        public Builder setErrCode(String errCode) {
            putValue(KEY_ERR_CODE, errCode);
            return this;
        }

        /**
         * 设置错误消息。
         * @param errMsg 错误消息。
         * @return 当前Builder。
         */
        public Builder setErrMsg(String errMsg) {
            putValue(KEY_ERR_MSG, errMsg);
            return this;
        }

        /**
         * 设置请求时间。
         * @param useTime 请求时间。
         * @return 当前Builder。
         */
        public Builder setUseTime(String useTime) {
            putValue(KEY_USE_TIME, useTime);
            return this;
        }

        /**
         * 增加广告。
         * @param adInfo 广告。
         * @return 当前Builder。
         */
        public Builder addAdInfo(AdInfo2 adInfo) {
            // The list is created lazily on the first add. The same instance is stored, so later
            // adds go straight into it.
            List result = (List) data.get(KEY_AD_INFO_LIST);
            if (result == null) {
                result = new ArrayList<AdInfo2>();
                putValue(KEY_AD_INFO_LIST, result);
            }
            result.add(adInfo);
            return this;
        }

        /**
         * 返回广告列表是否为空。
         * @return 如果广告列表为空，那么返回true；否则返回false。
         */
        public boolean isAdInfoListEmpty() {
            // Reports true both before any ad was added and after only empty lists were added.
            List list = (List<AdInfo2>) data.get(KEY_AD_INFO_LIST);
            return list == null || list.isEmpty();
        }

        /**
         * 增加广告。
         * @param adInfos 广告列表。
         * @return 当前Builder。
         */
        public Builder addAdInfos(List<AdInfo2> adInfos) {
            // This shares the lazy list with addAdInfo, so both methods append to one list in call
            // order.
            List result = (List) data.get(KEY_AD_INFO_LIST);
            if (result == null) {
                result = new ArrayList<AdInfo2>();
                putValue(KEY_AD_INFO_LIST, result);
            }
            result.addAll(adInfos);
            return this;
        }

        /**
         * 设置广告请求。
         * @param adRequest 广告请求。
         * @return 当前Builder。
         */
        public Builder setAdRequest(AdRequest adRequest) {
            putValue(KEY_AD_REQUEST, adRequest);
            return this;
        }

        /**
         * 增加键值对。
         * @param key 键值。
         * @param value 对象。
         * @return 当前Builder。
         */
        public Builder put(String key, Object value) {
            putValue(key, value);
            return this;
        }

        /**
         * 获得广告请求或加载结果。
         * @return 广告请求或加载结果。
         */
        public AdResult build() {
            AdResult adResult = new AdResult();
            // The Builder keeps using this map, so building twice gives two results backed by the
            // same data.
            setData(adResult, data);
            return adResult;
        }

        /**
         * Empty keys and null values are skipped instead of removing anything. For example,
         * setErrMsg("a") followed by setErrMsg(null) still leaves "a", and getErrMsg returns "a".
         */
        public void putValue(String key, Object value) {
            if (TextUtils.isEmpty(key) || value == null) {
                return;
            }
            data.put(key, value);
        }
    }
}
