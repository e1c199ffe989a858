package com.jd.ad.sdk.bl.initsdk;

import android.app.Application;

/**
 * Stand-in for the JD ad SDK's JADYunSdk: init keeps the app's config (app id, privacy controller);
 * loads fail until an app id is set.
 */
public class JADYunSdk {
    private static JADYunSdkConfig config;

    public static void init(Application application, JADYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /** The app id of the last init, null before one. */
    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static String getSDKVersion() {
        return "1.0.0";
    }
}
