/*
 * Host-facing handle for one loaded GroMore interstitial. It shows and destroys the ad held by its
 * InterstitialLoadCallback2 and reports display to Tracker through the requester's wrapper
 * context. renderView posts a RenderSuccessTask to the main thread, which tells the load
 * callback's listener that the ad rendered and passes this handle back.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdExposureEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * 插屏回调类
 */
public class InterstitialExpressCallBack extends InteractionExpressAdCallBack {
    public final AdInfo2 adInfo;
    public final InterstitialLoadCallback2 loadCallback;

    public InterstitialExpressCallBack(InterstitialLoadCallback2 callback, AdInfo2 adInfo) {
        this.loadCallback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the base check with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress showInteractionAd. uuid: " + adInfo.getUuid());
        // The ad object is the one the load callback owns, so showing it here and its events in
        // InterstitialAdListener refer to the same ad.
        loadCallback.ad.showAd(activity);
        Tracker.getInstance().reportAppAdDisplay(loadCallback.adRequester.wrapper.appContext, new AdExposureEvent(adInfo));
        // Returns true as soon as showAd has been called, without any outcome from the SDK.
        return true;
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress releaseAd, do nothing. uuid: " + adInfo.getUuid());
        // Because the ad is shared with the load callback, destroying it here also affects that
        // load callback's ad.
        loadCallback.ad.destroy();
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress renderView. uuid: " + adInfo.getUuid());
        if (loadCallback.listener != null) {
            // The same object is passed twice: once as the owner whose load callback's listener is
            // read, and once as the callback handed to the host.
            ThreadUtils.runOnMainThread(new RenderSuccessTask(this, this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress listener is null, not reaper_callback onRenderSuccess.");
        }

    }

    /**
     * Tells the host listener that the interstitial is rendered.
     */
    public static class RenderSuccessTask implements ThreadUtils.Callback {
        /**
         * Used to reach the load callback's listener and the ad uuid when the task runs.
         */
        public final InterstitialExpressCallBack expressCallBack;
        public final InteractionExpressAdCallBack callBack;

        public RenderSuccessTask(InterstitialExpressCallBack expressCallBack, InteractionExpressAdCallBack callBack) {
            this.expressCallBack = expressCallBack;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // The listener is read again when the task runs. Only renderView checked it for null.
            expressCallBack.loadCallback.listener.onRenderSuccess(callBack);
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress reaper_callback onRenderSuccess. uuid: "
                    + expressCallBack.adInfo.getUuid());
        }
    }
}
