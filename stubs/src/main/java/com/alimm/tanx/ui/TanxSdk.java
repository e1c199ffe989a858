package com.alimm.tanx.ui;

import android.app.Application;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxInitListener;

/** Stand-in for the Tanx ad SDK's entry point: init succeeds once an app id is given. */
public class TanxSdk {
    private static TanxConfig config;

    public static void init(Application application, TanxConfig tanxConfig, TanxInitListener listener) {
        if (TextUtils.isEmpty(tanxConfig.appId)) {
            listener.error(1, "app id is empty");
            return;
        }
        config = tanxConfig;
        listener.succ();
    }

    public static TanxCoreManager getSDKManager() {
        return new TanxCoreManager(config);
    }
}
