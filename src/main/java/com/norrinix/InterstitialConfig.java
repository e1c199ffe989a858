/*
 * Copies the interstitial settings from a fastjson JSONObject into public fields. toJsonObject
 * writes them back under the same key constants, so reading and writing stay in step. Four
 * settings are kept as strings and three as ints.
 */
package com.norrinix;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.common.ReaperJSONObject;

/**
 * 插屏广告配置（interstitial_conf）
 */
public class InterstitialConfig {
    public static final String KEY_CLICK_AREA = "click_area";
    public static final String KEY_CD = "cd";
    public static final String KEY_CD_TIME = "cd_time";
    public static final String KEY_STYLE_16_9 = "style16_9";
    public static final String KEY_CLICK_ANIMATION = "click_animation";
    public static final String KEY_CLICK_BTN_EXIST = "click_btn_exist";
    public static final String KEY_SHAKE_REPEL = "shake_repel";

    public String clickArea;
    public String cd;
    public String cdTime;
    public String style16_9;
    public int clickAnimation;
    public int clickBtnExist;
    public int shakeRepel;

    /**
     * json 为 null 时返回默认配置；缺少的字段为 null 或 0
     */
    public static InterstitialConfig fromJson(JSONObject json) {
        InterstitialConfig config = new InterstitialConfig();
        // With a null json every field keeps its Java default: null for the four strings and 0 for
        // the three ints.
        if (json != null) {
            // getString gives null for a missing key and the text of a non-string value, so a
            // numeric cd of 5 is read as "5".
            config.clickArea = json.getString(KEY_CLICK_AREA);
            config.cd = json.getString(KEY_CD);
            config.cdTime = json.getString(KEY_CD_TIME);
            config.style16_9 = json.getString(KEY_STYLE_16_9);
            // getIntValue gives 0 for a missing key, so a missing flag and an explicit 0 look the
            // same.
            config.clickAnimation = json.getIntValue(KEY_CLICK_ANIMATION);
            config.clickBtnExist = json.getIntValue(KEY_CLICK_BTN_EXIST);
            config.shakeRepel = json.getIntValue(KEY_SHAKE_REPEL);
        }
        return config;
    }

    public String getClickArea() {
        return clickArea;
    }

    public String getCd() {
        return cd;
    }

    public String getCdTime() {
        return cdTime;
    }

    public String getStyle16_9() {
        return style16_9;
    }

    public int getClickAnimation() {
        return clickAnimation;
    }

    public int getClickBtnExist() {
        return clickBtnExist;
    }

    public int getShakeRepel() {
        return shakeRepel;
    }

    public ReaperJSONObject toJsonObject() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(KEY_CLICK_AREA, clickArea);
        json.put(KEY_CD, cd);
        json.put(KEY_CD_TIME, cdTime);
        json.put(KEY_STYLE_16_9, style16_9);
        json.put(KEY_CLICK_ANIMATION, clickAnimation);
        json.put(KEY_CLICK_BTN_EXIST, clickBtnExist);
        json.put(KEY_SHAKE_REPEL, shakeRepel);
        return json;
    }

    @Override
    public String toString() {
        // The text is the JSON built by toJsonObject, with the same keys fromJson reads.
        return toJsonObject().toJSONString();
    }
}
