/*
 * Main-thread task posted by SplashCallBack.showSplashAd, and only when the app listener is
 * non-null, to call its onSplashAdPresent and log the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class SplashPresentRunnable implements ThreadUtils.Callback {
    public final SplashCallBack outer;

    public SplashPresentRunnable(SplashCallBack splashCallBack) {
        outer = splashCallBack;
    }

    @Override
    public void run() {
        outer.outer.listener.onSplashAdPresent();
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdPresent. uuid: " + outer.outer.adInfo.getUuid());
    }
}
