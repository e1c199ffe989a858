/*
 * One named `HandlerThread`, created and started during class initialization and shared through
 * `getInstance`, so callers can build Handlers on its looper at once.
 */
package com.norrinix;

import android.os.HandlerThread;

public class BackgroundHandlerThread extends HandlerThread {
    public static final String TAG = "ReaperHandlerThread";
    public static BackgroundHandlerThread instance = new BackgroundHandlerThread();

    public static BackgroundHandlerThread getInstance() {
        return instance;
    }

    public BackgroundHandlerThread() {
        super(TAG);
        start();
        LogUtil.logInfoIfDebug(TAG, "create");
    }

}
