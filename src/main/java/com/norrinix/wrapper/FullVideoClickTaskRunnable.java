/*
 * Deferred task that reports a full-screen video ad click to the load callback's listener, passing
 * the load callback's adCallBack, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * SDK 视频点击回调任务
 */
public class FullVideoClickTaskRunnable implements ThreadUtils.Callback {
    public final GroMoreFullVideoListener fullVideoListener;

    public FullVideoClickTaskRunnable(
            GroMoreFullVideoListener fullVideoListener) {
        this.fullVideoListener = fullVideoListener;
    }

    @Override
    public void run() {
        // The listener is dereferenced with no null check, so it must be set by the time this task
        // runs.
        fullVideoListener.loadCallback.listener
                .onAdClicked(fullVideoListener.loadCallback.adCallBack);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onAdVideoBarClick"
                + " reaper_callback onAdClicked. uuid: "
                + fullVideoListener.adInfo.getUuid());
    }
}
