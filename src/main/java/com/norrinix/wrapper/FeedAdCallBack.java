/*
 * Adapts one loaded KsFeedAd to the express native ad callback. Bidding results go to the ad
 * through setBidEcpm or reportAdExposureFailed. The ad's view is built on demand, and render
 * success is reported back to the request handler. The load listener's request handler and wrapper
 * are shared state: they supply the application context, the SDK name and the mute flag. Once the
 * callback reports destroyed, view, render, dislike and release calls return early.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.Preconditions;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.wrapper.KSSDKWrapper.KSSDKRequestHandler.FeedAdLoadListener;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * {@link NativeExpressAdCallBack} for KsFeedAd.
 */
public class FeedAdCallBack extends NativeExpressAdCallBack {

    /**
     * Supplies the uuid and the value of getAdInfo, while adInfo below is the record used in
     * display reports and in render success.
     */
    public final AdInfoBase adInfoBase;
    public final AdInfo2 adInfo;
    public final KsFeedAd feedAd;
    public final FeedAdLoadListener feedAdLoadListener;

    public FeedAdCallBack(FeedAdLoadListener feedAdLoadListener, KsFeedAd feedAd, AdInfoBase adInfoBase,
                          AdInfo2 adInfo) {
        this.feedAdLoadListener = feedAdLoadListener;
        this.feedAd = feedAd;
        this.adInfoBase = adInfoBase;
        this.adInfo = adInfo;
    }

    /**
     * Both prices go to the ad unchanged as its bid ecpm.
     */
    @Override
    public void sendWinNotification(int highestPrice, int secondPrice) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd#sendWinNotification"
                + " price: " + highestPrice
                + ", secondPrice: " + secondPrice);
        feedAd.setBidEcpm(highestPrice, secondPrice);
    }

    /**
     * The winning price travels in AdExposureFailedReason.winEcpm. BiddingUtils.toPlatformCode
     * maps the loss reason together with the wrapper's SDK name, so the code the ad receives
     * depends on both.
     */
    @Override
    public void sendLossNotification(int secondPrice, int lossReason, String platform) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd#sendLossNotification"
                + " price: " + secondPrice
                + ", reason: " + lossReason
                + ", adnId: " + platform);
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = secondPrice;
        feedAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(
                feedAdLoadListener.requestHandler.wrapper.getSdkName(), lossReason), failedReason);
    }

    @Override
    public AdInfoBase getAdInfo() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return adInfoBase;
    }

    @Override
    public String getUUID() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return adInfoBase.getUuid();
    }

    /**
     * Delegates to the base-class check with 60, so that check's rules decide validity.
     */
    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    /**
     * The context check runs before the destroyed check, so a null context fails even on a
     * destroyed callback. Each call builds a new view, installs a new play config and reports one
     * more display event.
     */
    @Override
    public View getExpressAdView() {
        View view;
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd renderAdView");
        Preconditions.checkNotNull(
                feedAdLoadListener.requestHandler.wrapper.appContext,
                "context不能为null");

        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }

        view = feedAd.getFeedView(feedAdLoadListener.requestHandler.wrapper.appContext);

        // Sound is switched off on the ad directly, and the play config installed next answers
        // isVideoSoundEnable from the request's mute flag.
        feedAd.setVideoSoundEnable(false);
        FeedVideoPlayConfig videoPlayConfig = new FeedVideoPlayConfig(FeedAdCallBack.this);
        feedAd.setVideoPlayConfig(videoPlayConfig);
        // 上报SDK广告展示
        AdExposureEvent exposureEvent = new AdExposureEvent(adInfo);
        // The display event is reported when the view is returned, not when the view is attached
        // or shown.
        Tracker.getInstance().reportAppAdDisplay(
                feedAdLoadListener.requestHandler.wrapper.appContext, exposureEvent);
        return view;
    }

    /**
     * Only the destroyed state is checked here; the activity is neither stored nor passed to the
     * ad.
     */
    @Override
    public void setDislikeContext(Activity activity) {
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext "
                    + "isDestroyed ignore");
            return;
        }
    }

    /**
     * Like the one-argument form, this only checks the destroyed state; neither the activity nor
     * the listener is used.
     */
    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener listener) {
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext "
                    + "isDestroyed ignore");
            return;
        }
    }

    /**
     * No drawing happens here. Unless the callback is destroyed, success is reported at once to
     * the request handler with the policy's listener and adInfo.
     */
    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed"
                    + " ignore");
            return;
        }
        feedAdLoadListener.requestHandler.notifyExpressRenderSuccess(FeedAdCallBack.this,
                feedAdLoadListener.policy.getListener(), adInfo);
    }

    /**
     * Logs and returns early when destroyed; otherwise nothing further happens, and feedAd is not
     * called.
     */
    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed"
                    + " ignore");
            return;
        }
    }

    /**
     * Video play config of a feed ad: sound follows the request's volume setting, and the video
     * starts on mobile data too.
     */
    public static class FeedVideoPlayConfig extends KsAdVideoPlayConfig {
        /**
         * Kept as a reference so that isVideoSoundEnable reads the request's mute flag each time
         * the SDK asks, not once at construction.
         */
        public final FeedAdCallBack callBack;

        public FeedVideoPlayConfig(FeedAdCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public boolean isVideoSoundEnable() {
            return !callBack.feedAdLoadListener.requestHandler.adRequest.isMute();
        }

        @Override
        public boolean isDataFlowAutoStart() {
            return true;
        }
    }
}
