/*
 * Enumerates the hold-ad states of an ad entity, each carrying a fixed string code, "1" to "7" in
 * declaration order, that value() returns.
 */
package com.norrinix.cache;

/**
 * 每个广告实体配置的状态，具体定义如下：
 * 1. 未配置屏保广告 {0}
 * 2. 有屏保广告可用 {1}
 * 3. 无屏保广告可用 {2}
 * 4. 首次缓存屏保广告 {3}
 * 5. 正在缓存屏保广告 {4}
 * 6. 缓存屏保广告失败 {5}
 * 7. 屏保ID已被移除 {6}
 */
public enum HoldStatus {
    NO_HOLD_AD_CONFIG("1"),
    HAS_HOLD_AD("2"),
    NO_HOLD_AD("3"),
    FIRST_CACHING_HOLD_AD("4"),
    CACHING_HOLD_AD("5"),
    CACHE_HOLD_AD_FAILED("6"),
    REMOVED_HOLD_POS_ID("7");

    public String mStatus;

    HoldStatus(String status) {
        mStatus = status;
    }

    public String value() {
        return mStatus;
    }
}
