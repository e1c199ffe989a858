/*
 * Adds act_type and msg to the base report, written the same way into the map and the JSON after
 * the base entries; a null field becomes an empty string.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 广告请求下载行为上报（ad_request_download_action）
 */
public class ActionRecord extends ReportResultEvent {

    public String actType;
    public String msg;

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("act_type", actType != null ? actType : "");
        map.put("msg", msg != null ? msg : "");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        json.put("act_type", actType != null ? actType : "");
        json.put("msg", msg != null ? msg : "");
    }
}
