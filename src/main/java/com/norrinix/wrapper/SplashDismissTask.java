package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Calls onSplashAdDismiss. run() reads the listener without a null check, so schedule it only
 * when one is set.
 */
public class SplashDismissTask implements ThreadUtils.Callback {
    public final TanxSplashAdCallback callback;

    public SplashDismissTask(TanxSplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loadListener.listener.onSplashAdDismiss();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: " + callback.adInfo.getUuid());
    }
}
