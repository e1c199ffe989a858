package com.norrinix;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.common.ReaperJSONObject;

/**
 * 激励视频模板配置（video_confs 中的一项）
 */
public class RewardVideoConfig {
    public static final String KEY_CD_TIME = "cdtime";
    public static final String KEY_BTN_SIZE = "btn_size";

    /**
     * 倒计时，单位秒
     */
    public int cdTime;
    public String btnSize;

    public static RewardVideoConfig fromJson(JSONObject json) {
        RewardVideoConfig config = new RewardVideoConfig();
        config.cdTime = json.getIntValue(KEY_CD_TIME);
        config.btnSize = json.getString(KEY_BTN_SIZE);
        return config;
    }

    public int getCdTime() {
        return cdTime;
    }

    public String getBtnSize() {
        return btnSize;
    }

    public ReaperJSONObject toJsonObject() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(KEY_CD_TIME, cdTime);
        json.put(KEY_BTN_SIZE, btnSize);
        return json;
    }

    @Override
    public String toString() {
        return toJsonObject().toJSONString();
    }
}
