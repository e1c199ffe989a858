/*
 * Adds act_type to both the map and the JSON after the base entries, writing an empty string when
 * actType is null; getActType returns the raw field, null included.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 广告行为上报（ad_action）
 */
public class AdActionParam extends ReportResultEvent {

    public String actType;

    public String getActType() {
        return actType;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("act_type", actType != null ? actType : "");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        json.put("act_type", actType != null ? actType : "");
    }
}
