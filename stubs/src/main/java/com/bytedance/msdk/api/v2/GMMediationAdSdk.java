package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK's GMMediationAdSdk: only the version that ReaperInitChecker reads.
 */
public class GMMediationAdSdk {
    public static String getSdkVersion() {
        return "1.0.0";
    }
}
