package com.heytap.msp.mobad.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the OPPO ad SDK stand-in: its callbacks reach the app on the main thread, after the call;
 * its ads show as com.norrinix.stubs.StandInViews boxes with a "close" button, full-screen ads over
 * an activity.
 */
public class StandIn {
    public static final int ERROR_EMPTY_POS_ID = 10001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
