/*
 * Reports app start with its time; toMap adds time to the base map, while fillJson writes only
 * time, without base fields.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 应用启动上报（app_start）
 */
public class AppStartParam extends AdReportBase {

    public String time;

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("time", time);
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        json.put("time", time);
    }
}
