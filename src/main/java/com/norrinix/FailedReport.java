/*
 * Adds a failure's type, code and elapsed time to the parent report event, under failed_type,
 * failed_code and use_time in the map and in both JSON forms the parent builds. Call setFailure
 * before building them, or each field is sent as an empty string.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 某一事件失败上报
 */
public class FailedReport extends ReportResultEvent {
    // 失败原因
    private String failedType;
    private String failedCode;
    private String useTime;

    /**
     * 设置上报内容
     */
    public void setFailure(String type, String code, String message, String usetime) {
        // The message goes to the parent's setFailed. The other three are stored as given, and
        // null is allowed because every writer below turns it into an empty string.
        super.setFailed(message);
        failedType = type;
        failedCode = code;
        useTime = usetime;
    }

    @Override
    public HashMap<String, String> toMap() {
        // getParams, fillJson and fillDetailJson use the same three keys and the same defaults, so
        // change all three together.
        HashMap<String, String> params = super.toMap();
        params.put("failed_type",
                failedType == null ? "" : failedType);
        params.put("failed_code",
                failedCode == null ? "" : failedCode);
        params.put("use_time",
                useTime == null ? "" : useTime);
        return params;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        json.put("failed_type", failedType == null ? "" : failedType);
        json.put("failed_code", failedCode == null ? "" : failedCode);
        json.put("use_time", useTime == null ? "" : useTime);
    }

    @Override
    public void extendJson(ReaperJSONObject json) {
        // The parent's entries go in first, so these puts replace any parent entries with the same
        // name.
        super.extendJson(json);
        json.put("failed_type", failedType == null ? "" : failedType);
        json.put("failed_code", failedCode == null ? "" : failedCode);
        json.put("use_time", useTime == null ? "" : useTime);
    }
}
