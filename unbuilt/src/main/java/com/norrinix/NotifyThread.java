/*
 * Single named HandlerThread, started in its constructor, created when the class loads and handed
 * out by getInstance.
 */
package com.norrinix;

import android.os.HandlerThread;

/**
 * Shared thread used for notifications.
 */
public class NotifyThread extends HandlerThread {
    public static NotifyThread INSTANCE = new NotifyThread();
    public static final String TAG = "ReaperNotifyThread";

    public NotifyThread() {
        super(TAG);
        start();
        ReaperLog.logInfoIfDebug(TAG, "create");
    }

    public static NotifyThread getInstance() {
        return INSTANCE;
    }

}
