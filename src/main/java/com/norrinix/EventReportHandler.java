/*
 * Runs event-report tasks on one dedicated background thread: a HandlerThread started when its
 * singleton is built, plus a static Handler bound to that thread's looper. Posted tasks run one at
 * a time, in order of their due time.
 */
package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class EventReportHandler {

    public static final String TAG = "EventReportHandler";
    public static final Handler handler;
    public static class EventReportThread extends HandlerThread {

        public static final String THREAD_NAME = "ReaperEventReportHandlerThread";

        public static EventReportThread INSTANCE = new EventReportThread();

        public EventReportThread() {
            super(THREAD_NAME);
            start();
            LogUtil.logInfoIfDebug(THREAD_NAME, "create");
        }

        public static EventReportThread getInstance() {
            return INSTANCE;
        }
    }

    static {
        // The thread's constructor starts it before this line runs, so getLooper waits for the
        // looper to be ready instead of returning null.
        handler = new Handler(EventReportThread.getInstance().getLooper());
    }

    public static void post(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "post r: " + r);
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        LogUtil.logInfoIfDebug(TAG, "postDelayed delayMillis: "
                + delayMillis + ", r: " + r);
        handler.postDelayed(r, delayMillis);
    }

    public static Looper getLooper() {
        return handler.getLooper();
    }

    /**
     * Cancels only the pending posts of this same Runnable instance.
     */
    public static void removeCallbacks(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
        handler.removeCallbacks(r);
    }
}
