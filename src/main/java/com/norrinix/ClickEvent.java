/*
 * Adds the click's scene, source and shake flag to the base result event, written the same way in
 * the map and JSON forms.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 广告点击上报（ad_click）
 */
public class ClickEvent extends ReportResultEvent {

    public static final String CLICK_ACTIVE_SCENE_AD_POSITION = "ad_position";
    public static final String CLICK_ACTIVE_SCENE_INTERSTITIAL = "interstitial";
    public static final String CLICK_ACTIVE_SCENE_REWARD_VIDEO = "reward_video";

    /* 点击发生的场景 */
    public String scene;
    /* 点击来源，如跳过按钮 */
    public String source;
    /* 是否摇一摇触发 */
    public String isShake;

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("scene", scene != null ? scene : "");
        map.put("source", source != null ? source : "");
        // A missing isShake is sent as "false" rather than empty, so a click with no shake info
        // still reads as not shaken; scene and source fall back to empty strings.
        map.put("is_shake", isShake != null ? isShake : "false");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        json.put("scene", scene != null ? scene : "");
        json.put("source", source != null ? source : "");
        json.put("is_shake", isShake != null ? isShake : "false");
    }
}
