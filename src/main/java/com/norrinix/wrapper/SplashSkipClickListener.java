/*
 * Forwards a click on the splash skip view to the loader's listener as onJumpClicked. The event is
 * posted to the main thread and logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.SplashLoadListener.SplashCallBack;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.view.SplashSkipViewGroup;

public class SplashSkipClickListener implements SplashSkipViewGroup.SkipViewClickListener {
    public final SplashCallBack splashCallBack;

    public SplashSkipClickListener(SplashCallBack splashCallBack) {
        this.splashCallBack = splashCallBack;
    }

    @Override
    public void onSkipViewClicked() {
        // If no listener is set, the click is dropped and nothing is posted.
        if (splashCallBack.loader.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // A skip click reports only onJumpClicked; this listener sends no dismiss
                    // event.
                    splashCallBack.loader.listener.onJumpClicked();
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onJumpClicked. " +
                            "uuid: " + splashCallBack.adInfo.getUuid());
                }
            });
        }
    }
}
