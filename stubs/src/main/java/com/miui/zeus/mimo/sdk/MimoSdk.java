package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Stand-in for the Mimo ad SDK's entry point: init succeeds at once; the debug and personalisation
 * switches are kept.
 */
public class MimoSdk {
    static boolean debugOn;
    static boolean personalizedAdEnabled = true;

    public static void init(Context context, InitCallback callback) {
        callback.success();
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
