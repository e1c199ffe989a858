package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Task定义类
 */
public class AdShowTask implements ThreadUtils.Callback {
    /**
     * Runs on the main thread; loadCallback.listener must be non-null, which the poster checks
     * first.
     */
    public final InterstitialAdListener listener;

    public AdShowTask(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.loadCallback.listener.onAdShow(listener.callBack);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress reaper_callback onAdShow. uuid: " + listener.adInfo.getUuid());
    }
}
