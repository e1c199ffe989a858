package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that tells the caller the splash view is present. It assumes
 * loadListener.listener is non-null; showSplashAd checks this before posting it.
 */
public class SplashPresentTask implements ThreadUtils.Callback{
    public final SplashShowCallBack splashShowCallBack;

    public SplashPresentTask(SplashShowCallBack splashShowCallBack) {
        this.splashShowCallBack = splashShowCallBack;
    }

    @Override
    public void run() {
        splashShowCallBack.loadListener.listener.onSplashAdPresent();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "reaper_callback onSplashAdPresent. uuid: " + splashShowCallBack.adInfo.getUuid());
    }
}
