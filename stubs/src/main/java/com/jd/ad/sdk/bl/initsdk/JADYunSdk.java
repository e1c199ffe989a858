package com.jd.ad.sdk.bl.initsdk;

/**
 * Stand-in for the JD ad SDK's JADYunSdk: only the version that ReaperInitChecker reads.
 */
public class JADYunSdk {
    public static String getSDKVersion() {
        return "1.0.0";
    }
}
