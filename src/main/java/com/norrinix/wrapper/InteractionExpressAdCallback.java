/*
 * Adapts the vivo interstitial listener callbacks for one express interstitial request into this
 * SDK's result builder, tracker and InteractionExpressAdListener. onAdReady and onAdFailed settle
 * the request with the owning requester: each marks it responded, then branches on whether it has
 * already expired. After a successful load, the InteractionCallback created in onAdReady is kept
 * in adCallBack and passed to each later listener call. Listener calls are posted to the main
 * thread, while tracker reports are issued from the calling thread.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * As an inner class of VIVOAdRequester, each instance is tied to one requester through the
 * qualified super call in the constructor, and it inherits the interstitialAd that onAdReady
 * reads.
 */
public class InteractionExpressAdCallback
        extends VIVOSDKWrapper.VIVOAdRequester.VivoInterstitialListener
{
    public final AdResult.Builder adRequestWrapper;

    public final AdInfo2 adInfo;

    public final Activity activity;

    public final InteractionExpressAdListener listener;

    public final VIVOSDKWrapper.VIVOAdRequester requester;

    public final String positionId;

    /**
     * Null until onAdReady assigns it; each posted listener task reads whatever it holds when the
     * task runs.
     */
    public GDTInteractionExpressAdCallBack adCallBack;

    public InteractionExpressAdCallback(VIVOSDKWrapper.VIVOAdRequester requester, AdInfo2 adInfo, String positionId, AdResult.Builder builder, Activity activity, InteractionExpressAdListener listener)
    {
        // Qualified superclass constructor call, needed because the listener base is an inner
        // class of VIVOAdRequester and must be bound to this requester instance.
        requester.super();

        this.requester = requester;
        this.adInfo = adInfo;
        this.positionId = positionId;
        this.adRequestWrapper = builder;
        this.activity = activity;
        this.listener = listener;
    }

    public void onAdReady()
    {
        // Set first so the requester sees a response whichever branch below runs.
        this.requester.isResponded = true;
        boolean expired = this.requester.isExpired();
        if (expired)
            this.requester.handleExpiredSuccess();
        // The price is read even when expired. A price of 0 skips both the bidding price and the
        // loss notification, while 500 on an expired request stores 500 and sends a loss at 500
        // with reason 101.
        int price = super.interstitialAd.getPrice();
        int priceLevel = super.interstitialAd.getPriceLevel();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd onADReceive. ECPM: " + price + ", PriceLevel: " + priceLevel);
        if (price > 0)
        {
            this.adInfo.setBiddingPrice(price);
            if (expired)
            {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdReady. sendLossNotification ECPM: " + price);
                super.interstitialAd.sendLossNotification(BiddingUtils.toPlatformCode(this.requester.wrapper10.getSdkName(), 101), price);
                Tracker.getInstance().reportAdBidding(this.requester.wrapper10.appContext, new AdLossEvent(this.adInfo, 101));
            }
        }
        // The result object is built and registered on both paths, so a late ad is still added to
        // the builder before reportRequest.
        AdInfoBase adInfoBase = new AdInfoBase();
        adInfoBase.setParams(this.adInfo);
        InteractionCallback interactionCallback = new InteractionCallback(this, adInfoBase);
        this.adCallBack = interactionCallback;
        interactionCallback.registerAdInfo(this.adInfo);
        this.adRequestWrapper.addAdInfo(this.adInfo);
        // An expired request only reports the builder. It never reaches adResponseListener, and
        // the builder is not marked succeeded on that path.
        if (expired)
        {
            this.requester.reportRequest(this.adRequestWrapper);
            return;
        }
        this.adRequestWrapper.setSucceed(true);
        this.requester.adResponseListener.onAdResponse(this.activity, this.adRequestWrapper.build());
    }

    /**
     * Posts onRenderSuccess to the main thread with the current adCallBack; with no listener it
     * only logs.
     */
    public void notifyRenderSuccess()
    {
        if (this.listener != null)
        {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run()
                {
                    InteractionExpressAdCallback.this.listener.onRenderSuccess(InteractionExpressAdCallback.this.adCallBack);
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNewInsertExpress reaper_callback onRenderSuccess.");
                }
            });
            return;
        }
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNewInsertExpress listener is null, not reaper_callback onRenderSuccess.");
    }

    /**
     * Same order as onAdReady: mark responded first, then send expired failures to
     * handleExpiredFailure instead of the load-failure callback that carries the vivo code and
     * message.
     */
    public void onAdFailed(VivoAdError vivoAdError)
    {
        LogUtil.logError(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdLoadFailed, code : " + vivoAdError.getCode() + ", message : " + vivoAdError.getMsg());
        this.requester.isResponded = true;
        if (this.requester.isExpired())
        {
            this.requester.handleExpiredFailure();
            return;
        }
        this.requester.onAdLoadFailedCallback(this.activity, vivoAdError.getCode(), vivoAdError.getMsg());
    }

    public void onAdClick()
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdClick");

        if (this.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run() {
                    InteractionExpressAdCallback.this.listener.onAdClicked(InteractionExpressAdCallback.this.adCallBack);
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + InteractionExpressAdCallback.this.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + this.adInfo.getUuid());
        }

        // The click is reported to the tracker for one ad whether or not a listener exists.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = this.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(this.requester.wrapper10.appContext, clickEvent);
    }

    public void onAdShow()
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdShow");

        if (this.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run() {
                    InteractionExpressAdCallback.this.listener.onAdShow(InteractionExpressAdCallback.this.adCallBack);
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + InteractionExpressAdCallback.this.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + this.adInfo.getUuid());
        }

        // Display is reported as successful for one ad, independent of the listener.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = this.adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(this.requester.wrapper10.appContext, adShowEvent);
    }

    /**
     * Only forwards the close to the listener; unlike show and click, nothing goes to the tracker.
     */
    public void onAdClose()
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd onADClosed");

        if (this.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run() {
                    InteractionExpressAdCallback.this.listener.onAdClosed(InteractionExpressAdCallback.this.adCallBack);
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdClosed. uuid: " + InteractionExpressAdCallback.this.adInfo.getUuid());
                }
            });
        } else
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + this.adInfo.getUuid());
    }
}
