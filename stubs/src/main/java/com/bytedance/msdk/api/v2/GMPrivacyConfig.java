package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the switches the app sets on what the SDK may
 * read; each allows by default.
 */
public abstract class GMPrivacyConfig {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean appList() {
        return true;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }
}
