/*
 * Adapts the vivo splash listener for one splash request into this SDK's SplashAdListener, tracker
 * and result builder. onAdReady wraps the rendered view in a SplashCallback. Its showSplashAd
 * later puts the view into the container and sets splashAdLoaded, which onAdFailed reads to
 * dismiss a splash already on screen. Readiness and failure are settled with the owning requester,
 * and expired requests go to its expired handlers instead of the normal response or failure
 * callbacks. Listener calls are posted to the main thread, while tracker reports are issued from
 * the calling thread.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SplashAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.loader.listener.SplashAdCallBack;

/**
 * Bound to one requester through the qualified super call; the splashAd that SplashCallback uses
 * for bidding notices is inherited from this base.
 */
public class SplashAdRequestCallback
        extends VIVOSDKWrapper.VIVOAdRequester.VivoSplashListener
{
    public final VIVOSDKWrapper.VIVOAdRequester requester;

    public final AdInfo2 adInfo;

    public final SplashAdListener listener;

    public final Activity activity;

    public final ViewGroup container;

    public final AdResult.Builder adRequestWrapper;

    /**
     * Set true only by SplashCallback.showSplashAd and never reset here; it tells onAdFailed that
     * the splash was already shown.
     */
    public boolean splashAdLoaded;

    public SplashAdRequestCallback(VIVOSDKWrapper.VIVOAdRequester requester, AdInfo2 adInfo, SplashAdListener listener, Activity activity, ViewGroup container, AdResult.Builder builder)
    {
        requester.super();

        this.requester = requester;
        this.adInfo = adInfo;
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.adRequestWrapper = builder;
    }

    public void onAdShow()
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "onAdShow. uuid: " + this.adInfo.getUuid());

        if (this.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run() {
                    SplashAdRequestCallback.this.listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onSplashAdShow. uuid: " + SplashAdRequestCallback.this.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdShow. uuid: " + this.adInfo.getUuid());
        }

        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = this.adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(this.requester.wrapper10.appContext, adShowEvent);
    }

    public void onAdFailed(VivoAdError vivoAdError)
    {
        this.requester.isResponded = true;
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "onNoAD has response " + this.requester.isResponded);

        // There is no return after the dismiss, so a failure after showing both dismisses the
        // splash and still goes through the expiry or load-failure path below.
        if (this.splashAdLoaded) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "mSplashAdLoaded bt onNoAD");
            notifySplashDismiss(this.listener, this.adInfo);
        }

        if (this.requester.isExpired())
        {
            this.requester.handleExpiredFailure();
            return;
        }

        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "onNoAD. uuid: " + this.adInfo.getUuid() + ", errorCode:" + vivoAdError.getCode() + ", errorMsg:" + vivoAdError.getMsg());
        this.requester.onAdLoadFailedCallback(this.activity, vivoAdError.getCode(), vivoAdError.getMsg());
    }

    public void onAdReady(View view)
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "onSplashRenderSuccess");

        // An AdInfo2 obtained from the request is used for the ready result and SplashCallback,
        // separate from the adInfo field that the show and click callbacks report on.
        AdInfo2 readyAdInfo = this.requester.adRequest.toAdRequestBuilder();
        this.requester.isResponded = true;
        boolean expired = this.requester.isExpired();
        if (expired) {
            this.requester.handleExpiredSuccess();
        }
        SplashCallback splashCallback = new SplashCallback(this, view, readyAdInfo);
        splashCallback.registerAdInfo(readyAdInfo);
        this.adRequestWrapper.addAdInfo(readyAdInfo);
        // An expired request records the ad in the builder and reports it through reportRequest,
        // but never calls adResponseListener or marks the builder succeeded.
        if (expired)
        {
            this.requester.reportRequest(this.adRequestWrapper);
            return;
        }

        this.adRequestWrapper.setSucceed(true);
        this.requester.adResponseListener.onAdResponse(this.activity, this.adRequestWrapper.build());
    }

    public void onAdClick()
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "onADClicked. uuid: " + this.adInfo.getUuid());

        if (this.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run() {
                    SplashAdRequestCallback.this.listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onSplashAdClick. uuid: " + SplashAdRequestCallback.this.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdClick. uuid: " + this.adInfo.getUuid());
        }

        // The click is reported for one ad even when no listener is set.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = this.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(this.requester.wrapper10.appContext, clickEvent);
    }

    /**
     * A skip is forwarded as onJumpClicked and nothing is tracked; it does not call
     * notifySplashDismiss.
     */
    public void onAdSkip()
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "onAdSkip. uuid: " + this.adInfo.getUuid());

        if (this.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run() {
                    SplashAdRequestCallback.this.listener.onJumpClicked();
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onJumpClicked. uuid: " + SplashAdRequestCallback.this.adInfo.getUuid());
                }
            });
        } else
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onJumpClicked. uuid: " + this.adInfo.getUuid());
    }

    /**
     * Within this class, a dismiss is sent only from here and from onAdFailed once splashAdLoaded
     * is true.
     */
    public void onAdTimeOver()
    {
        notifySplashDismiss(this.listener, this.adInfo);
    }

    /**
     * A null ad info only suppresses the log line; the listener still receives onSplashAdDismiss.
     */
    private void notifySplashDismiss(final SplashAdListener splashAdListener, final AdInfo2 dismissedAdInfo)
    {
        if (splashAdListener != null)
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback()
            {
                @Override
                public void run() {
                    splashAdListener.onSplashAdDismiss();
                    if (dismissedAdInfo != null)
                        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onSplashAdDismiss. uuid: " + dismissedAdInfo.getUuid());
                }
            });
        else if (dismissedAdInfo != null)
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdDismiss. uuid: " + dismissedAdInfo.getUuid());
    }

    /**
     * Result-side handle for a ready splash: it answers validity checks, passes bidding win and
     * loss notices to the outer splashAd, and shows the rendered view on demand.
     */
    public class SplashCallback
            extends SplashAdCallBack
    {
        public final AdInfo2 adInfo;

        public final SplashAdRequestCallback outer;

        public final View view;

        public SplashCallback(SplashAdRequestCallback outer, View view, AdInfo2 adInfo)
        {
            this.outer = outer;
            this.view = view;
            this.adInfo = adInfo;
        }

        @Override
        public boolean isAdValidity()
        {
            // Delegates to the base check with a fixed argument of 60.
            return super.isAdValidity(60);
        }

        @Override
        public void sendWinNotification(int price, int secondPrice)
        {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestSplashAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);

            // Reports the second price when there is one: price 800 with secondPrice 650 sends
            // 650, while secondPrice 0 sends 800.
            if (secondPrice > 0) {
                this.outer.splashAd.sendWinNotification(secondPrice);
            } else {
                this.outer.splashAd.sendWinNotification(price);
            }
        }

        @Override
        public void sendLossNotification(int price, int reason, String adnId)
        {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestSplashAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
            // The reason is converted to a platform code using the SDK name; adnId only appears in
            // the log.
            this.outer.splashAd.sendLossNotification(BiddingUtils.toPlatformCode(this.outer.requester.wrapper10.getSdkName(), reason), price);
        }

        @Override
        public void showSplashAd() {
            // The flag is set before the view is attached, so a failure arriving afterwards
            // triggers a dismiss. The container is cleared so only this view remains, and these
            // view changes run on the calling thread rather than in the posted task.
            this.outer.splashAdLoaded = true;
            this.outer.container.removeAllViews();
            this.outer.container.addView(this.view);
            if (this.outer.listener != null) {
                ThreadUtils.runOnMainThread(new SplashPresentTask(this));
            } else {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdPresent. uuid: " + this.adInfo.getUuid());
            }

            // Exposure is reported whether or not a listener is set.
            Tracker.getInstance().reportAppAdDisplay(this.outer.requester.wrapper10.appContext, new AdExposureEvent(this.adInfo));
        }

        /**
         * Main-thread task that tells the listener the splash is presented; showSplashAd posts it
         * only after checking that the final listener field is non-null.
         */
        public class SplashPresentTask
                implements ThreadUtils.Callback
        {
            public final SplashCallback callback;

            public SplashPresentTask(SplashCallback callback)
            {
                this.callback = callback;
            }

            @Override
            public void run()
            {
                this.callback.outer.listener.onSplashAdPresent();
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + this.callback.adInfo.getUuid());
            }
        }
    }
}
