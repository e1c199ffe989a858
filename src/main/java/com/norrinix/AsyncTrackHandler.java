/*
 * Wraps one Handler bound to the looper of the RealTimeTrackThread instance, created when this
 * class is first used. Posted, delayed and removed Runnables all go through that single thread in
 * order, and each call is logged in debug mode.
 */
package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class AsyncTrackHandler {
    public static final String TAG = "AsyncRealTimeTrackHandler";
    public static final Handler handler = new Handler(((HandlerThread)RealTimeTrackThread.getInstance()).getLooper());

    public static void post(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "post r: " + r);
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        LogUtil.logInfoIfDebug(TAG, "postDelayed delayMillis: " + delayMillis + ", r: " + r);
        handler.postDelayed(r, delayMillis);
    }

    public static Looper getLooper4() {
        return handler.getLooper();
    }

    public static void remove(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
        handler.removeCallbacks(r);
    }
}
