package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the vivo ad SDK stand-in: its callbacks reach the app on the main thread, after the
 * call; its ads show as com.norrinix.stubs.StandInViews boxes with a "close" / "skip" button,
 * full-screen ads over the activity.
 */
public class StandIn {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
