package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsAdSDK: only the versions that ReaperInitChecker reads
 * (1: ad SDK, 2: content SDK, which the stand-in does not have).
 */
public class KsAdSDK {
    public static String getSDKVersion(int type) {
        return type == 1 ? "1.0.0" : "";
    }
}
