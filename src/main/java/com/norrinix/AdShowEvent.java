/*
 * Adds the scene in which an ad was shown to the base result event, written as "scene" in the map
 * and JSON forms, with a null scene sent as an empty string.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 广告展示上报（ad_display）
 */
public class AdShowEvent extends ReportResultEvent {

    public static final String SHOW_UI_SCENE_AD_POSITION = "ad_position";
    public static final String SHOW_UI_SCENE_REWARD_VIDEO = "reward_video";

    /* 展示发生的场景 */
    public String scene;

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("scene", scene != null ? scene : "");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        json.put("scene", scene != null ? scene : "");
    }
}
