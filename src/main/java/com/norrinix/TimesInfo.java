package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 活跃时长上报（app_active_time）
 */
public class TimesInfo extends AdReportBase {

    public String times;

    public void setTimes(String times) {
        this.times = times;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("times", times);
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        json.put("times", times);
    }
}
