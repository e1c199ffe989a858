package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import com.norrinix.AdExposureEvent;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;

/**
 * Handle that places the loaded SplashView into the policy's container when the app asks to show
 * it.
 */
public class SplashAdCallback extends SplashAdCallBack {
    public final SplashLoadListener splashLoadListener;

    public SplashAdCallback(SplashLoadListener splashLoadListener) {
        this.splashLoadListener = splashLoadListener;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }


    @Override
    public void showSplashAd() {
        // posId stays empty when there is no OpenConfig.
        String posId = "";
        if (splashLoadListener.config != null) {
            posId = splashLoadListener.config.getPosId();
        }
        ReaperSplashManager.getInstance().checkSplashViewValid(splashLoadListener.activity, splashLoadListener.policy, posId, splashLoadListener.adInfo);
        // Clearing first leaves the splash view as the only child. It also detaches the view if an
        // earlier call added it, because addView throws IllegalStateException for a child that
        // still has a parent.
        splashLoadListener.adContainer.removeAllViews();
        splashLoadListener.adContainer.addView(splashLoadListener.view);
        if (splashLoadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashLoadListener.listener.onSplashAdPresent();
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + splashLoadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onSplashAdPresent. uuid: " + splashLoadListener.adInfo.getUuid());
        }
        // Exposure is reported after the view is placed, independent of the SDK's own display
        // callback.
        Tracker.getInstance().reportAppAdDisplay(splashLoadListener.requester.wrapper4.appContext, new AdExposureEvent(splashLoadListener.adInfo));
    }
}
