/*
 * Runs tasks on one shared background thread. A static Handler is bound once, when the class
 * loads, to the looper of the BackgroundHandlerThread instance, and posting, delayed posting and
 * removal all go through it after a log line.
 */
package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 异步消息机制类
 */
public class AsyncHandler {

    /**
     * Loggable Tag
     */
    public static final String TAG = "AsyncHandler";

    public static final Handler handler;

    static {
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // thread returned by getInstance must already be running when this class loads.
        handler = new Handler(
                ((HandlerThread) BackgroundHandlerThread.getInstance()).getLooper());
    }

    /***
     * 立即执行异步任务
     *
     * @param r 异步任务
     */
    public static void post(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "post r: " + r);
        handler.post(r);
    }

    /***
     * 延迟delayMillis毫秒后执行异步任务
     *
     * @param r           异步任务
     * @param delayMillis 延迟毫秒数
     */
    public static void postDelayed(Runnable r, long delayMillis) {
        LogUtil.logInfoIfDebug(TAG, "postDelayed delayMillis: " + delayMillis + ", r: " + r);
        handler.postDelayed(r, delayMillis);
    }

    /**
     * 获取异步消息的looper
     *
     * @return 异步looper
     */
    public static Looper getLooper3() {
        return handler.getLooper();
    }

    /**
     * 清除消息队列中待执行的异步任务
     *
     * @param r 待移除的异步任务
     */
    public static void removeTask(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
        // removeCallbacks drops only pending posts of this same Runnable object; a run already in
        // progress continues.
        handler.removeCallbacks(r);
    }
}
