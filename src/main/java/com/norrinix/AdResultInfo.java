/*
 * Plain holder for one ad request's result: position, request id, request time and result detail,
 * all kept as strings and filled through setters before being stored.
 */
package com.norrinix;

/**
 * 一次广告请求的结果，由 RuntimeInfoDao 写入 runtime_info 表。
 */
public class AdResultInfo extends ModifyInfo {
    public String adPosition;
    public String adRequestId;
    public String adRequestTime;
    public String adResultDetail;

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public void setAdRequestTime(String adRequestTime) {
        this.adRequestTime = adRequestTime;
    }

    public void setAdResultDetail(String adResultDetail) {
        this.adResultDetail = adResultDetail;
    }
}
