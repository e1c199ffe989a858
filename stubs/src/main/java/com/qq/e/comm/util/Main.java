package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the GDT SDK stand-in: its callbacks reach the app on the main thread, after the call,
 * and its full-screen ads show as com.norrinix.stubs.StandInViews boxes over the activity (the ad box
 * is clicked, "close" closes).
 */
public class Main {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
