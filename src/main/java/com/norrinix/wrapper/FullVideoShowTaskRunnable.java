/*
 * Deferred task that reports that a full-screen video ad was shown to the load callback's
 * listener, passing the load callback's adCallBack, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * SDK 视频显示回调任务
 */
public class FullVideoShowTaskRunnable implements ThreadUtils.Callback {
    public final GroMoreFullVideoListener fullVideoListener;

    public FullVideoShowTaskRunnable(
            GroMoreFullVideoListener fullVideoListener) {
        this.fullVideoListener = fullVideoListener;
    }

    @Override
    public void run() {
        // The listener is dereferenced with no null check, so it must be set by the time this task
        // runs.
        fullVideoListener.loadCallback.listener
                .onAdShow(fullVideoListener.loadCallback.adCallBack);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onFullVideoAdShow"
                + " reaper_callback onAdShow. uuid: "
                + fullVideoListener.adInfo.getUuid());
    }
}
