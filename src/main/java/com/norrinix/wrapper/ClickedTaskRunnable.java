/*
 * Forwards a feed ad click to the app's NativeExpressAdListener as a deferred task, passing the
 * per-ad callback object, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * SDK 点击回调任务
 */
public class ClickedTaskRunnable implements ThreadUtils.Callback {
    public final GroMoreNativeExpressListener expressListener;

    public ClickedTaskRunnable(GroMoreNativeExpressListener expressListener) {
        this.expressListener = expressListener;
    }

    @Override
    public void run() {
        // Reads loadCallback.listener without a null check; GroMoreNativeExpressListener.onAdClick
        // only queues this task when that listener is non-null.
        expressListener.loadCallback.listener.onAdClicked(
                expressListener.callBack);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: "
                + expressListener.adInfo.getUuid());
    }
}
