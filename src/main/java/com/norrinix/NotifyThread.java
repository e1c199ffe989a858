/*
 * A looper-backed background thread shared through getInstance; the constructor is private, so the
 * static field holds the only instance.
 */
package com.norrinix;

import android.os.HandlerThread;

/**
 * 单例通知线程，创建时即启动
 */
public class NotifyThread extends HandlerThread {
    private static final String TAG = "ReaperNotifyThread";

    private static NotifyThread INSTANCE = new NotifyThread();

    private NotifyThread() {
        super(TAG);
        start();
        LogUtil.logInfoIfDebug(TAG, "create");
    }

    public static NotifyThread getInstance() {
        return INSTANCE;
    }

}
