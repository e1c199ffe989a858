package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Task定义类
 */
public class AdCloseTask implements TaskExecutor.Task {
    /**
     * Runs on the main thread; loadCallback.listener must be non-null, which the poster checks
     * first.
     */
    public final InterstitialAdListener listener;

    public AdCloseTask(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.loadCallback.listener.onAdClosed(listener.callBack);
        ReaperLog.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress reaper_callback onAdClose. uuid: " + listener.adInfo.getUuid());
    }
}
