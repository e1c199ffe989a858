package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ad SDK's HwAds: only the version that ReaperInitChecker reads.
 */
public class HwAds {
    public static String getSDKVersion() {
        return "1.0.0";
    }
}
