/*
 * Builds a render-failure report event. The constructor records the time elapsed since the render
 * started and the ad, and setFailure adds a message and a code. Both serializers add the code
 * under the key "code", writing an empty string when none was set.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 渲染错误数据上报
 */

public class RenderFailReport extends ReportResultEvent {
    // 错误码
    private String failCode;

    public RenderFailReport(long startRenderTime, AdInfo2 adInfo) {
        // Elapsed milliseconds since the render began; for example, a start at 1000 and a current
        // time of 1350 give 350.
        super.setUseTime(System.currentTimeMillis() - startRenderTime);
        super.adInfo = adInfo;
    }

    public void setFailure(String failMsg, String failCode) {
        super.setFailed(failMsg);
        this.failCode = failCode;
    }

    public String getFailCode() {
        return failCode;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("code", failCode != null ? failCode : "");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject data) {
        super.fillJson(data);
        data.put("code", failCode != null ? failCode : "");
    }
}
