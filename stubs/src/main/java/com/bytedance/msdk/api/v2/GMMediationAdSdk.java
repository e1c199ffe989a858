package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the GroMore SDK's GMMediationAdSdk: its version (read by ReaperInitChecker) and its
 * init, which keeps the config; the stand-in's loads answer only after an init with an app id.
 */
public class GMMediationAdSdk {
    private static GMAdConfig config;

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    /** Whether an init with an app id has run. */
    public static boolean configLoadSuccess() {
        return config != null && !TextUtils.isEmpty(config.appId);
    }
}
