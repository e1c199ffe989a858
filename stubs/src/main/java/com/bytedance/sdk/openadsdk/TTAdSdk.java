package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ (TT) ad SDK's entry class. init answers at once: success when the config
 * carries an app id, fail otherwise. The ad manager makes StandInAdNative loaders.
 */
public class TTAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static volatile TTAdConfig config;

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }

        @Override
        public String getSDKVersion() {
            return "1.0.0";
        }
    };

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (adConfig == null || adConfig.appId == null || adConfig.appId.isEmpty()) {
            callback.fail(4000, "app id is empty");
            return;
        }
        config = adConfig;
        callback.success();
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config != null && adConfig != null) {
            config.data = adConfig.data;
        }
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
