package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Wraps one loaded interstitial for the caller. Show, release and render all act on the GroMore ad
 * held by loadCallback, so each instance is tied to the load that created it.
 */
public class InterstitialAdCallback extends InteractionExpressAdCallBack {
    public final AdInfo2 adInfo;
    public final InterstitialLoadCallback loadCallback;

    public InterstitialAdCallback(InterstitialLoadCallback interstitialLoadCallback, AdInfo2 adInfo2) {
        this.loadCallback = interstitialLoadCallback;
        this.adInfo = adInfo2;
    }

    @Override
    public boolean isAdValidity() {
        // Passes the same argument as RewardVideoCallback.isAdValidity, so both ad kinds expire
        // alike.
        return isAdValidity(60);
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds showInteractionAd. uuid: " + this.adInfo.getUuid());
        this.loadCallback.ad.showAd(activity);
        // Exposure is reported as soon as showAd returns. The display report comes separately,
        // from InterstitialFullAdListener.onInterstitialFullShow.
        Tracker.getInstance().reportAppAdDisplay(this.loadCallback.requester.wrapper3.appContext, new AdExposureEvent(this.adInfo));
        return true;
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds releaseAd, do nothing. uuid: " + this.adInfo.getUuid());
        this.loadCallback.ad.destroy();
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds renderView. uuid: " + this.adInfo.getUuid());
        // With no listener there is nobody to tell about rendering, so the task is skipped rather
        // than posted.
        if (this.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new InterstitialRenderTask(this, this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds listener is null, not reaper_callback onRenderSuccess.");
        }
    }
}
