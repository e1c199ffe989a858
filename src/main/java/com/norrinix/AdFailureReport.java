/*
 * Adds sdk_name and sdk_version to the base report, identically in the map and the JSON. A null
 * name or version is sent as an empty string rather than left out.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 联盟 SDK 初始化结果上报（init_union_sdk）
 */
public class AdFailureReport extends ReportResultEvent {

    public String sdkName;
    public String sdkVersion;

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("sdk_name", sdkName != null ? sdkName : "");
        map.put("sdk_version", sdkVersion != null ? sdkVersion : "");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        json.put("sdk_name", sdkName != null ? sdkName : "");
        json.put("sdk_version", sdkVersion != null ? sdkVersion : "");
    }
}
