/*
 * Background HandlerThread for real-time tracking; the shared instance is created and started when
 * the class first loads, so callers can use its Looper without starting it themselves.
 */
package com.norrinix;

import android.os.HandlerThread;

/**
 * <p>
 * Func: ReaperRealTimeTrackThread, a single shared thread for real-time tracking
 */
public class RealTimeTrackThread extends HandlerThread {

    public static final String TAG = "ReaperRealTimeTrackThread";

    public static RealTimeTrackThread INSTANCE = new RealTimeTrackThread();

    public RealTimeTrackThread() {
        super(TAG);
        start();
        LogUtil.logInfoIfDebug(TAG, "create");
    }

    public static RealTimeTrackThread getInstance() {
        return INSTANCE;
    }

}
