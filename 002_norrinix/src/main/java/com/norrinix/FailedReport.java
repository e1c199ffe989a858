package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 某一事件失败上报
 */
public class FailedReport extends ReportBase {
    // 失败原因
    private String failedType;
    private String failedCode;
    private String useTime;

    /**
     * 设置上报内容
     */
    public void setFailure(String type, String code, String message, String usetime) {
        super.setMessage(message);
        failedType = type;
        failedCode = code;
        useTime = usetime;
    }

    @Override
    public HashMap<String, String> getParams() {
        // getParams, fillJson and fillDetailJson use the same three keys and the same defaults, so
        // change all three together.
        HashMap<String, String> params = super.getParams();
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
    public void fillDetailJson(ReaperJSONObject json) {
        super.fillDetailJson(json);
        json.put("failed_type", failedType == null ? "" : failedType);
        json.put("failed_code", failedCode == null ? "" : failedCode);
        json.put("use_time", useTime == null ? "" : useTime);
    }
}
