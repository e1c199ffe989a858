package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad SDK's entry point KsAdSDK: init with an SdkConfig, the app id it was
 * started with, the load manager (StandInAds) and the versions that ReaperInitChecker reads
 * (1: ad SDK, 2: content SDK, which the stand-in does not have).
 */
public class KsAdSDK {
    static Context context;
    static SdkConfig config;
    static boolean personalRecommend = true;

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.context = context.getApplicationContext();
        KsAdSDK.config = config;
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return config == null ? null : StandInAds.LOAD_MANAGER;
    }

    public static void setPersonalRecommend(boolean personalRecommend) {
        KsAdSDK.personalRecommend = personalRecommend;
    }

    public static String getSDKVersion() {
        return getSDKVersion(1);
    }

    public static String getSDKVersion(int type) {
        return type == 1 ? "1.0.0" : "";
    }
}
