/*
 * Deferred task that forwards a feed ad show event to the app's NativeExpressAdListener with the
 * per-ad callback and logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * SDK 曝光回调任务
 */
public class ShowTaskRunnable implements ThreadUtils.Callback {
    public final GroMoreNativeExpressListener expressListener;

    public ShowTaskRunnable(GroMoreNativeExpressListener expressListener) {
        this.expressListener = expressListener;
    }

    @Override
    public void run() {
        // Assumes the listener is non-null, as checked before the task was queued.
        expressListener.loadCallback.listener.onAdShow(
                expressListener.callBack);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: "
                + expressListener.adInfo.getUuid());
    }
}
