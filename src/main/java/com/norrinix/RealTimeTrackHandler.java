package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Every task posted through this class runs one at a time on the looper of RealTimeTrackThread's
 * handler thread. The class exposes only static members.
 */
public class RealTimeTrackHandler {

    private static final String TAG = "AsyncRealTimeTrackHandler";
    private static final Handler handler = new Handler(((HandlerThread) RealTimeTrackThread.getInstance()).getLooper());

    private RealTimeTrackHandler() {
    }

    public static void post(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "post r: " + r);
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        LogUtil.logInfoIfDebug(TAG, "postDelayed delayMillis: " + delayMillis + ", r: " + r);
        handler.postDelayed(r, delayMillis);
    }

    public static Looper getLooper() {
        return handler.getLooper();
    }

    /**
     * removeCallbacks drops only pending runs of this Runnable. A run already executing is not
     * stopped.
     */
    public static void remove(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
        handler.removeCallbacks(r);
    }

}
