package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * Express feed callback for one Tanx ad. All callbacks from one load share the same
 * FeedAdLoadListener, and with it the same loader.
 */
public class FeedAdCallback extends NativeExpressAdCallBack {
    public final ITanxFeedExpressAd expressAd;
    public final AdInfoBase baseInfo;
    public final AdInfo2 adInfo;
    public final FeedAdLoadListener loadListener;

    public FeedAdCallback(FeedAdLoadListener loadListener, ITanxFeedExpressAd ad, AdInfoBase base, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.expressAd = ad;
        this.baseInfo = base;
        this.adInfo = adInfo;
    }

    /**
     * The SDK is given the second price as the win price, not this ad's own price. For example,
     * price 500 with secondPrice 300 reports 300.
     */
    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd#sendWinNotification price: " + price +
                ", secondPrice: " + secondPrice);
        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        biddingInfo.setWinPrice(secondPrice);
        expressAd.setBiddingResult(biddingInfo);
    }

    /**
     * Only a lost result is passed to the SDK; price, reason and winner are logged but not
     * forwarded.
     */
    @Override
    public void sendLossNotification(int price, int reason, String winner) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd#sendLossNotification price: " + price +
                ", reason: " + reason + ", adnId: " + winner);
        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        biddingInfo.setBidResult(false);
        expressAd.setBiddingResult(biddingInfo);
    }

    @Override
    public AdInfoBase getAdInfo() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return baseInfo;
    }

    @Override
    public String getUUID() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return baseInfo.getUuid();
    }

    /**
     * Delegates to the base check with a fixed argument of 60.
     */
    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    /**
     * The context is checked first. A destroyed callback returns null and reports no display;
     * otherwise every call reports a display before returning the view.
     */
    @Override
    public View getExpressAdView() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd renderAdView");
        Preconditions.checkNotNull(loadListener.requester.outerWrapper.appContext, "context不能为null");
        if (this.isDestroyed()) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        Tracker.getInstance().reportAppAdDisplay(loadListener.requester.outerWrapper.appContext, new AdExposureEvent(adInfo));
        return expressAd.getAdView();
    }

    @Override
    public void setDislikeContext(Activity activity) {
        if (this.isDestroyed()) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener dislikeListener) {
        if (this.isDestroyed()) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }
    }

    /**
     * Skipped once destroyed. Otherwise render success is routed through the requester with the
     * policy's listener.
     */
    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (this.isDestroyed()) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        TanxSDKWrapper.TanxAdRequester.runRenderSuccess(loadListener.requester, this,
                loadListener.policy.getListener(), adInfo);
    }

    /**
     * Destroys the shared loader, which affects every ad from the same load. This happens even
     * when this callback is already destroyed.
     */
    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (loadListener.loader != null) {
            loadListener.loader.destroy();
        }
        if (this.isDestroyed()) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
        }
    }
}
