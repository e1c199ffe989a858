/*
 * Turns the end of the splash skip countdown into a dismiss event for the loader's splash
 * listener. The event is posted to the main thread and logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.SplashLoadListener.SplashCallBack;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.view.SplashSkipViewGroup;

public class SplashCountDownListener implements SplashSkipViewGroup.SkipCountDownListener {
    public final SplashCallBack splashCallBack;

    public SplashCountDownListener(SplashCallBack splashCallBack) {
        this.splashCallBack = splashCallBack;
    }

    @Override
    public void onAdTimeOver() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onAdTimeOver");
        // Checked before posting. With no listener set, the time-out is only logged.
        if (splashCallBack.loader.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashCallBack.loader.listener.onSplashAdDismiss();
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. " +
                            "uuid: " + splashCallBack.adInfo.getUuid());
                }
            });
        }
    }
}
