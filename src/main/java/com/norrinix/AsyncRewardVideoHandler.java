/*
 * Runs reward-video work on a background thread: post, postDelayed and remove all go to one
 * Handler bound to the looper of a single HandlerThread, so posted runnables run one after another
 * on that thread rather than on the caller's.
 */
package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class AsyncRewardVideoHandler {
    private static final String TAG = "AsyncRewardVideoHandler";

    /**
     * Built during class initialization; the thread is already started, and getLooper waits until
     * its looper exists, so the handler is usable at once.
     */
    private static final Handler handler = new Handler(
            AsyncRewardVideoHandler.RewardVideoHandlerThread.getInstance().getLooper());

    public static class RewardVideoHandlerThread extends HandlerThread {

        private static final String TAG = "ReaperRewardVideoHandlerThread";

        private static RewardVideoHandlerThread instance = new RewardVideoHandlerThread();

        private RewardVideoHandlerThread() {
            super(TAG);
            start();
            LogUtil.logInfoIfDebug(TAG, "create");
        }

        public static RewardVideoHandlerThread getInstance() {
            return instance;
        }
    }

    private AsyncRewardVideoHandler() {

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
     * Drops every pending post of this exact runnable; one that is already running is not stopped.
     */
    public static void remove(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
        handler.removeCallbacks(r);
    }
}
