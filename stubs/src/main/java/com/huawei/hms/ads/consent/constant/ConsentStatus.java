package com.huawei.hms.ads.consent.constant;

/**
 * Stand-in for the Huawei ad SDK's ConsentStatus.
 */
public enum ConsentStatus {
    PERSONALIZED(0), NON_PERSONALIZED(1);

    private final int value;

    ConsentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
