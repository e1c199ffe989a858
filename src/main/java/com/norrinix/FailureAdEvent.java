/*
 * Builds a failure report event that records the time elapsed since a start timestamp, the ad
 * info, an error message and a code, and adds the code to both the map and the JSON output.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * Err-Reporter
 */

public class FailureAdEvent extends ReportResultEvent {

    public String failCode;

    public FailureAdEvent(long startTime, AdInfo2 adInfo) {
        // Elapsed time is measured when the event is constructed, not when fail is called.
        super.setUseTime(System.currentTimeMillis() - startTime);
        this.adInfo = adInfo;
    }

    public void fail(String errMsg, String errCode) {
        super.setFailed(errMsg);
        this.failCode = errCode;
    }

    public String getFailCode() {
        return failCode;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        // A missing code is written as an empty string, in toMap and fillJson alike.
        map.put("code", (failCode == null ? "" : failCode));
        return map;
    }


    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        json.put("code", (failCode == null ? "" : failCode));
    }

}
