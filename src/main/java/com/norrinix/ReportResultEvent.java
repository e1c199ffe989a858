/*
 * Report event that records whether an operation succeeded, with a failure reason and the time it
 * took. setSuccess and setFailed set result to "ok" or "failed". toMap and fillJson add result,
 * reason and, only when positive, use_time; extendJson adds just result and reason.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 上报事件实体，记录成功或者失败
 */
public class ReportResultEvent extends AdReportBase {

    public String result;
    public String reason;
    public long useTime;

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setSuccess() {
        // Leaves reason unchanged, so a failure reason set earlier stays in the output.
        result = "ok";
    }

    public boolean isSuccess() {
        return result == "ok";
    }

    /**
     * Only a successful report with ad info counts toward display frequency and the effect report.
     */
    public boolean shouldRecordAdInfo() {
        return isSuccess() && adInfo != null;
    }

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public void setFailed(String reason) {
        this.result = "failed";
        this.reason = reason;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("result", result);
        // A null reason is sent as an empty string, so the key is always present.
        map.put("reason", reason != null ? reason : "");
        // use_time is left out when it is zero (the default when setUseTime is never called) or
        // negative.
        if (useTime > 0) {
            map.put("use_time", String.valueOf(useTime));
        }
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        json.put("result", result);
        json.put("reason", reason != null ? reason : "");
        if (useTime > 0) {
            json.put("use_time", String.valueOf(useTime));
        }
    }

    @Override
    public void extendJson(ReaperJSONObject json) {
        json.put("result", result);
        json.put("reason", reason != null ? reason : "");
    }
}
