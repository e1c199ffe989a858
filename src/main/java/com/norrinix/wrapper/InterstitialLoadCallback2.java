/*
 * Loads GroMore interstitials and turns the result into the host's ad result, in the same way as
 * the full video path. On load, the AdInfo2 is wrapped in an InterstitialExpressCallBack that
 * shows and destroys the ad. An InterstitialAdListener is attached to the ad, and the result is
 * then delivered or, for an expired requester, reported. The listener forwards click, close and
 * show events to the host listener as tasks on the main thread. Click and show are also reported
 * to Tracker, and those reports are sent even when no host listener is set.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * GroMore 插屏广告回调类
 */
public class InterstitialLoadCallback2 implements GMInterstitialAdLoadCallback {
    public final AdResult.Builder builder;
    public final InteractionExpressAdListener listener;
    /**
     * Shared with InterstitialExpressCallBack, which calls showAd and destroy on this same object.
     */
    public final GMInterstitialAd ad;
    public final Activity activity;
    public final GroMoreSDKWrapper.GroMoreAdRequester adRequester;

    public InterstitialLoadCallback2(GroMoreSDKWrapper.GroMoreAdRequester adRequester, GMInterstitialAd ad, InteractionExpressAdListener listener, AdResult.Builder builder, Activity activity) {
        this.adRequester = adRequester;
        this.ad = ad;
        this.listener = listener;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoad() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onFullScreenVideoAdLoad");
        // Set whether or not the answer came in time, before the expiry check.
        adRequester.isResponded = true;
        // Captured once so the handling at the start and at the end follow the same expiry
        // verdict.
        final boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }
        // One AdInfo2 per load is shared by the express callback, the event listener and the
        // result builder, so their reports carry the same uuid.
        AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
        adInfo.setContentType(4);

        final InterstitialExpressCallBack callback = new InterstitialExpressCallBack(this, adInfo);
        // The event listener and the host's express callback wrap the same callback instance, so
        // the host receives one object for render, click, show and close.
        ad.setAdInterstitialListener(new InterstitialAdListener(this, callback, adInfo));
        callback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // If expired, the builder goes to reportRequest unmarked, and the response listener is
        // never called for this request.
        if (isExpired) {
            adRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            adRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onInterstitialLoadFail, " + adError);
        // On failure, an expired requester takes handleExpiredFailure. Otherwise the SDK's code
        // and message go to onAdLoadFailedCallback.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdLoadFailedCallback(activity, adError.code, adError.message);
        }
    }

    /**
     * 插屏事件监听类
     */
    public static class InterstitialAdListener implements GMInterstitialAdListener {
        public final InterstitialLoadCallback2 loadCallback;
        /**
         * The InterstitialExpressCallBack created at load, handed back to the host with each
         * event.
         */
        public final InteractionExpressAdCallBack callBack;
        public final AdInfo2 adInfo;

        public InterstitialAdListener(InterstitialLoadCallback2 loadCallback, InteractionExpressAdCallBack callBack, AdInfo2 adInfo) {
            this.loadCallback = loadCallback;
            this.callBack = callBack;
            this.adInfo = adInfo;
        }

        @Override
        public void onAdLeftApplication() {
            // Only logged; nothing is forwarded to the host or to Tracker.
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onAdOpened");
        }

        @Override
        public void onInterstitialAdClick() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onInterstitialAdClick");
            // The host is notified only when a listener is set, but the Tracker click report below
            // is sent either way.
            if (loadCallback.listener != null) {
                ThreadUtils.runOnMainThread(new AdClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }

            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            // Each click event counts exactly one ad.
            clickEvent.adNum = 1;
            Tracker.getInstance().reportAdClick(loadCallback.adRequester.wrapper.appContext, clickEvent);
        }

        @Override
        public void onInterstitialClosed() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onInterstitialClosed");
            // Close is only forwarded to the host; no Tracker report is sent for it.
            if (loadCallback.listener != null) {
                ThreadUtils.runOnMainThread(new AdCloseTask(this));
            } else {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
            }
        }

        @Override
        public void onInterstitialShow() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onInterstitialShow");
            // As with clicks, the host notification depends on the listener, while the display
            // report below is always sent and marked as a success.
            if (loadCallback.listener != null) {
                ThreadUtils.runOnMainThread(new AdShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            AdShowEvent showEvent = new AdShowEvent();
            showEvent.adInfo = adInfo;
            showEvent.adNum = 1;
            showEvent.setSuccess();
            Tracker.getInstance().reportAdDisplay(loadCallback.adRequester.wrapper.appContext, showEvent);
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            // A show failure is only logged; neither the host nor Tracker hears of it.
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress onInterstitialShowFail " + adError);
        }

        /**
         * Task定义类
         */
        public static class AdClickTask implements ThreadUtils.Callback {
            public final InterstitialAdListener listener;

            public AdClickTask(InterstitialAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // The host listener is read when the task runs. The null check happened in the
                // event handler before the task was posted.
                listener.loadCallback.listener.onAdClicked(listener.callBack);
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress reaper_callback onAdClicked. uuid: " + listener.adInfo.getUuid());
            }
        }

        /**
         * Task定义类
         */
        public static class AdCloseTask implements ThreadUtils.Callback {
            public final InterstitialAdListener listener;

            public AdCloseTask(InterstitialAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Hands the host the same express callback it received on render, so it can tell
                // which ad closed.
                listener.loadCallback.listener.onAdClosed(listener.callBack);
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress reaper_callback onAdClose. uuid: " + listener.adInfo.getUuid());
            }
        }

        /**
         * Task定义类
         */
        public static class AdShowTask implements ThreadUtils.Callback {
            public final InterstitialAdListener listener;

            public AdShowTask(InterstitialAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Runs on the main thread through ThreadUtils, after the SDK's show event has
                // already been reported to Tracker.
                listener.loadCallback.listener.onAdShow(listener.callBack);
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNewInsertExpress reaper_callback onAdShow. uuid: " + listener.adInfo.getUuid());
            }
        }
    }
}
