/*
 * Holds the outcome of one ad request: the constructor fixes the request id and policy, then
 * onSuccess stores the ad list and sets success, while onFailure stores the error and clears
 * success. Neither callback clears the field set by the other, so whichever runs last decides
 * isSuccess.
 */
package com.norrinix;

import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.List;

/**
 * 广告请求结果：成功时携带广告列表，失败时携带错误信息
 */
public class AdLoadResult {

    /**
     * Starts false, since a boolean field defaults to false, so a result with no callback yet
     * reads as failed.
     */
    public boolean success;
    public String requestId;
    public AdRequestPolicy requestPolicy;
    public List<AdInfo2> adInfoList;
    public AdError2 errorMsgInfo;

    public AdLoadResult(String requestId, AdRequestPolicy requestPolicy) {
        this.requestId = requestId;
        this.requestPolicy = requestPolicy;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdRequestPolicy getRequestPolicy() {
        return requestPolicy;
    }

    public List<AdInfo2> getAdInfoList() {
        return adInfoList;
    }

    public AdError2 getErrorMsgInfo() {
        return errorMsgInfo;
    }

    public void onSuccess(List<AdInfo2> adInfoList) {
        success = true;
        this.adInfoList = adInfoList;
    }

    public void onFailure(AdError2 errorMsgInfo) {
        success = false;
        this.errorMsgInfo = errorMsgInfo;
    }

}
