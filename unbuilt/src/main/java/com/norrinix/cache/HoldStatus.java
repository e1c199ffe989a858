/*
 * Enumerates hold-ad states, each tied to a fixed string code from "1" to "7" that value()
 * returns.
 */
package com.norrinix.cache;

public enum HoldStatus {
    NO_HOLD_AD_CONFIG("1"),
    HAS_HOLD_AD("2"),
    NO_HOLD_AD("3"),

    /**
     * 第一次请求打底广告后，状态为正在缓存打底广告，
     */
    FIRST_CACHING_HOLD_AD("4"),

    /**
     * 有打底广告正在缓存的状态
     */
    CACHING_HOLD_AD("5"),

    /**
     * 打底广告数据缓存失败
     */
    CACHE_HOLD_AD_FAILED("6"),

    REMOVED_HOLD_POS_ID("7");

    private String mStatus;

    HoldStatus(String status) {
        mStatus = status;
    }

    public String value() {
        return mStatus;
    }
}
