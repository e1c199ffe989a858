/*
 * Adapts a full-screen ad to the InteractionExpressAdCallBack interface used for interstitials.
 * showInteractionAd records the display activity, reports an exposure through Tracker, then queues
 * showFullAd on the ad held by the FullVideoLoadCallback. renderView and releaseAd only log.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Gro More插屏广告回调
 */
public class GroMoreInteractionAdCallBack extends InteractionExpressAdCallBack {
    public final AdInfo2 adInfo;
    public final FullVideoLoadCallback loadCallback;

    public GroMoreInteractionAdCallBack(FullVideoLoadCallback loadCallback,
                                        AdInfo2 adInfo) {
        this.loadCallback = loadCallback;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited validity check with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#renderView auto cached, ignore");
        // 自动缓存，此处不处理
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#releaseAd");
    }

    @Override
    public boolean showInteractionAd(Activity context) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#showInteractionAd");
        // A destroyed callback returns false before the activity is recorded or any exposure is
        // reported.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                    + "#onFullScreenVideoAdLoad#showInteractionAd "
                    + "isDestroyed ignore");
            return false;
        }
        adInfo.setDisplayActivity(context);
        // 广告曝光事件上报
        Tracker.getInstance().reportAppAdDisplay(
                loadCallback.adRequester.wrapper.appContext,
                new AdExposureEvent(adInfo));
        // Showing is queued, so true means the show was scheduled, not that the ad is on screen.
        // The exposure above is reported before the show runs.
        ThreadUtils.runOnMainThread(
                () -> loadCallback.ad.showFullAd(context));
        return true;
    }
}
