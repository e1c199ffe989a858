/*
 * One background thread with a Handler on its looper. post, postDelayed and removeCallbacks queue
 * or drop Runnables on that thread, and each call is logged.
 */
package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 全局HandlerThread与Handler
 */
public class HoldAdHandler {
    public static final String TAG = "ReaperHoldAdHandler";
    /**
     * Built when the class is first used. The thread starts in its own constructor, and getLooper
     * waits until its looper exists.
     */
    public static final Handler handler = new Handler(HoldAdThread.getInstance().getLooper());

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

    public static void removeCallbacks(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
        // Removes only pending posts of this exact Runnable; a Runnable that is already running is
        // not stopped.
        handler.removeCallbacks(r);
    }

    public static class HoldAdThread extends HandlerThread {
        public static final String THREAD_NAME = "ReaperHoldAdHandlerThread";

        public static HoldAdThread instance = new HoldAdThread();

        public HoldAdThread() {
            super(THREAD_NAME);
            start();
            LogUtil.logInfoIfDebug(THREAD_NAME, "create");
        }

        public static HoldAdThread getInstance() {
            return instance;
        }
    }
}
