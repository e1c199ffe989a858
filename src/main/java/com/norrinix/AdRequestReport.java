/*
 * Adds the ad position id, request id and error code of one ad request to the base result event,
 * written under the same keys in the map form and both JSON forms.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 广告请求信息上报（ad_request_info）
 */
public class AdRequestReport extends ReportResultEvent {

    public String posId;
    public String requestId;
    public String errCode;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Sets the base failure reason first, then keeps the code so it is emitted as "code".
     */
    public void setFailed(String errCode, String reason) {
        setFailed(reason);
        this.errCode = errCode;
    }

    /**
     * 广告位和请求 id 都有时才记录
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so posId "p1" with requestId null is
        // invalid.
        return !TextUtils.isEmpty(posId) && !TextUtils.isEmpty(requestId);
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("pos_id", posId != null ? posId : "");
        map.put("request_id", requestId != null ? requestId : "");
        map.put("code", errCode != null ? errCode : "");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        super.fillJson(json);
        putRequest(json);
    }

    @Override
    public void extendJson(ReaperJSONObject json) {
        super.extendJson(json);
        putRequest(json);
    }

    /**
     * Shared by fillJson and extendJson; null fields become "" so every key is always present.
     */
    private void putRequest(ReaperJSONObject json) {
        json.put("pos_id", posId != null ? posId : "");
        json.put("request_id", requestId != null ? requestId : "");
        json.put("code", errCode != null ? errCode : "");
    }
}
