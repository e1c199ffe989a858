package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (TT) ad SDK's entry class: only the ad manager's version, which
 * ReaperInitChecker reads.
 */
public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return "1.0.0";
        }
    };

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
