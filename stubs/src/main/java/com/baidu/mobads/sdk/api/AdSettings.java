package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's AdSettings: only the version that ReaperInitChecker reads.
 */
public class AdSettings {
    public static String getSDKVersion() {
        return "1.0.0";
    }
}
