/*
 * Main-thread task that tells the loader's splash listener the ad was dismissed, then logs the
 * ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.SplashLoadListener.SplashCallBack;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class SplashDismissRunnable implements ThreadUtils.Callback {
    public final SplashCallBack splashCallBack;

    public SplashDismissRunnable(SplashCallBack splashCallBack) {
        this.splashCallBack = splashCallBack;
    }

    @Override
    public void run() {
        // Unlike the skip and countdown listeners, this does no null check, so the listener must
        // be set before the task runs.
        splashCallBack.loader.listener.onSplashAdDismiss();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. " +
                "uuid: " + splashCallBack.adInfo.getUuid());
    }
}
