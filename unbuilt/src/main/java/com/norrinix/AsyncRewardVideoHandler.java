/*
 * Runs posted work on one background thread, through a Handler bound to the looper of a
 * HandlerThread that is created and started when the class is first used. Runnables given to post
 * or postDelayed run one at a time, in queue order, on that thread. remove cancels pending posts
 * of the same Runnable object.
 */
package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class AsyncRewardVideoHandler {

    public static final String TAG = "AsyncRewardVideoHandler";
    /**
     * getLooper returns a looper here because the thread is started in its constructor, and
     * HandlerThread.getLooper waits until the looper is ready.
     */
    public static final Handler handler = new Handler(RewardVideoHandlerThread.getInstance().getLooper());

    public static void post(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "post r: " + r);
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        LogUtil.logInfoIfDebug(TAG, "postDelayed delayMillis: " + delayMillis
                + ", r: " + r);
        handler.postDelayed(r, delayMillis);
    }

    public static Looper getLooper5() {
        return handler.getLooper();
    }

    public static void remove(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
        // removeCallbacks matches by Runnable identity and cannot stop a run that has already
        // begun.
        handler.removeCallbacks(r);
    }

    public static class RewardVideoHandlerThread extends HandlerThread {
        public static final String THREAD_NAME = "ReaperRewardVideoHandlerThread";
        public static RewardVideoHandlerThread instance = new RewardVideoHandlerThread();

        public RewardVideoHandlerThread() {
            super(THREAD_NAME);
            // Starting the thread in the constructor is what lets the Handler above get a ready
            // looper.
            start();
            LogUtil.logInfoIfDebug(THREAD_NAME, "create");
        }

        public static RewardVideoHandlerThread getInstance() {
            return instance;
        }
    }
}
