/*
 * Provides one shared background HandlerThread, created and started as soon as the class loads, so
 * every caller of getInstance gets the same already-running thread.
 */
package com.norrinix;

import android.os.HandlerThread;

public class ReaperUpdateConfigThread extends HandlerThread {

    public static final String TAG = "ReaperUpdateConfigThread";

    // 单例实例，类加载时创建并启动线程
    public static ReaperUpdateConfigThread instance = new ReaperUpdateConfigThread();

    public ReaperUpdateConfigThread() {
        super("ReaperUpdateConfigThread");
        start();
        LogUtil.logInfoIfDebug(TAG, "create");
    }

    public static ReaperUpdateConfigThread getInstance() {
        return instance;
    }

}
