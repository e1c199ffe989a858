/*
 * Lists four ad states, each paired with a lowercase string that value() returns.
 */
package com.norrinix.ad;

/**
 * Description: 广告状态
 */
public enum  AdStatus {
    USED("used"),
    CACHE("cache"),
    DISCARD("discard"),
    TIMEOUT("timeout");

    public String mStatus;

    AdStatus(String status) {
        mStatus = status;
    }

    public String value() {
        return mStatus;
    }
}
