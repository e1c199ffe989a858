/*
 * Adapts a loaded Baidu full-screen video ad to the loader's interaction-ad callback, answering
 * validity checks, bidding results, render requests and show requests. All state lives in the
 * shared handler: the ad, its info, the listener, the download flags and the retry counter. On
 * renderView, an ad that is neither ready nor downloaded starts a delayed check loop through
 * FullScreenRenderTask, bounded by retryCount. Otherwise the listener is told on the main thread
 * that rendering succeeded. Showing reports an exposure event and then calls the ad's show.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.norrinix.wrapper.BaiduSDKWrapper.BaiduAdRequester.FullScreenVideoHandler;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AsyncHandler;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class FullScreenInteractionCallback extends InteractionExpressAdCallBack {
    /**
     * Shared with the requester that created this callback; checkAdCached reads and mutates its
     * retryCount and download flags.
     */
    public final FullScreenVideoHandler handler;

    public FullScreenInteractionCallback(FullScreenVideoHandler handler) {
        this.handler = handler;
    }

    // Re-checks the video cache every 500 ms, at most 30 times, unless the download failed.
    private void checkAdCached(final FullScreenVideoAd fullScreenVideoAd,
                               final AdInfo2 adInfo,
                               final InteractionExpressAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "checkAdCached. uuid: " + adInfo.getUuid());
        if (this.handler.videoDownloadFailed) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "checkAdCached.isDownloadFail is true uuid: " + adInfo.getUuid());
            return;
        }
        // retryCount is never reset here, so the limit spans every check for this handler: calls
        // with counts 0 through 29 each post a task, about 15 seconds in total, and the
        // thirty-first call stops.
        if (this.handler.retryCount >= 30) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "checkAdCached.checkTimes has reached 30, uuid:" + adInfo.getUuid());
            return;
        }
        // Counted before posting, so the limit still holds if the posted task calls back into this
        // method.
        this.handler.retryCount++;
        AsyncHandler.postDelayed(
                new FullScreenRenderTask(this, fullScreenVideoAd, adCallBack, adInfo), 500L);
    }

    /**
     * Static entry that lets code outside this class reach the private checkAdCached.
     */
    public static void callCheckAdCached(FullScreenInteractionCallback callback,
                                         FullScreenVideoAd fullScreenVideoAd,
                                         AdInfo2 adInfo,
                                         InteractionExpressAdCallBack adCallBack) {
        callback.checkAdCached(fullScreenVideoAd, adInfo, adCallBack);
    }

    @Override
    public boolean isAdValidity() {
        return FullScreenVideoHandler.getFullScreenAd(handler).isReady();
    }

    @Override
    public void sendWinNotification(int winECPM, int losECPM) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestFullScreenVideoAd#sendWinNotification price: " + winECPM + ", secondPrice: " + losECPM);
        // Baidu receives the second price as a string, for example 120 becomes "120", while zero
        // or a negative value becomes an empty string.
        FullScreenVideoHandler.getFullScreenAd(handler).biddingSuccess(losECPM > 0 ? String.valueOf(losECPM) : "");
    }

    @Override
    public void sendLossNotification(int winECPM, int reason, String sdkId) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestFullScreenVideoAd#sendLossNotification price: " + winECPM + ", reason: " + reason
                        + ", adnId: " + sdkId);
        // The loss reason is translated into the platform's code for this SDK's name and passed as
        // text.
        FullScreenVideoHandler.getFullScreenAd(handler).biddingFail(
                String.valueOf(BiddingUtils.toPlatformCode(handler.requester.outer.getSdkName(), reason)));
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onInterstitialAdLoad#renderView");
        // Without a listener nothing is rendered or polled, since no one could receive the result.
        if (FullScreenVideoHandler.getListener(this.handler) != null) {
            // Either the ad reports ready or the video download finished; only when both are false
            // does the cache check loop start.
            if (!FullScreenVideoHandler.getFullScreenAd(this.handler).isReady() && !this.handler.videoDownloaded) {
                checkAdCached(FullScreenVideoHandler.getFullScreenAd(this.handler),
                        FullScreenVideoHandler.getAdInfo(this.handler), this);
            } else {
                // The listener is invoked on the main thread regardless of the thread renderView
                // was called on.
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        FullScreenVideoHandler.getListener(handler).onRenderSuccess(FullScreenInteractionCallback.this);
                        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                                "reaper_callback onRenderSuccess. uuid: "
                                        + FullScreenVideoHandler.getAdInfo(handler).getUuid());
                    }
                });
            }
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestFullScreenVideoAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestFullScreenVideoAd onInterstitialAdLoad#showInteractionAd");
        // A destroyed callback neither reports an exposure nor shows the ad.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "requestFullScreenVideoAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }

        // Exposure is reported before show() is called, and true is returned without checking the
        // outcome of show().
        Tracker.getInstance().reportAppAdDisplay(this.handler.requester.outer.appContext,
                new AdExposureEvent(FullScreenVideoHandler.getAdInfo(this.handler)));
        FullScreenVideoHandler.getFullScreenAd(this.handler).show();
        return true;
    }
}
