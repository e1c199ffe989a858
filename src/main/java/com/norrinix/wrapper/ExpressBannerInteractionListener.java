/*
 * Handles the SDK's interaction events for one express banner ad. Each event is logged and, when
 * the ExpressAdLoadListener has an app-facing listener, forwarded on the main thread through a
 * small runnable; it is also reported to Tracker with this banner's adInfo. Click and show events
 * need a non-null view, while both render events always report a render outcome timed from the
 * callback's start render time. On render success with a listener present, the view is stored in
 * the callback and an attach listener is added that reports exposure on each attach.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.BannerExpressAdCallBack;

/**
 * Banner广告用户交互监听器
 */
@SuppressWarnings("Duplicates")
public class ExpressBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressAdLoadListener outer;
    public final BannerExpressAdCallBack callback;
    public final AdInfo2 adInfo;

    public ExpressBannerInteractionListener(ExpressAdLoadListener outer,
                                            BannerExpressAdCallBack callback, AdInfo2 adInfo) {
        this.outer = outer;
        this.callback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "requestExpressBannerAd onAdClicked type = " + type);
        // A null view skips both the app callback and the click report and logs an error;
        // checkNeedUnlockKeyguard at the end runs either way.
        if (view != null) {
            if (outer.listener != null) {
                ThreadUtils.runOnMainThread(new BannerClickRunnable(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onBannerAdClick. uuid: " + adInfo.getUuid());
            }
            // The click is reported even when no app listener is set, with adNum 1 for this single
            // banner.
            ClickEvent event = new ClickEvent();
            event.adInfo = adInfo;
            event.adNum = 1;
            Tracker.getInstance().reportAdClick(outer.adRequester.outer.appContext, event);
        } else {
            LogUtil.logError(TTSDKWrapper.TAG, "THE BannerAd View is null");
        }
        outer.adRequester.checkNeedUnlockKeyguard(adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "requestExpressBannerAd onAdShow");
        if (view != null) {
            if (outer.listener != null) {
                ThreadUtils.runOnMainThread(
                        new BannerShowRunnable(
                                this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onBannerAdShow. uuid: " + adInfo.getUuid());
            }
            // A show produces two reports: a display event marked successful and an app-level
            // exposure; BannerAttachStateListener also reports exposure on each attach, so one
            // banner can yield several exposure reports.
            AdShowEvent event = new AdShowEvent();
            event.adInfo = adInfo;
            event.adNum = 1;
            event.setSuccess();
            Tracker.getInstance().reportAdDisplay(outer.adRequester.outer.appContext, event);
            Tracker.getInstance().reportAppAdDisplay(outer.adRequester.outer.appContext, new AdExposureEvent(adInfo));
        } else {
            LogUtil.logError(TTSDKWrapper.TAG, "THE BannerAd View is null");
        }
    }

    @Override
    public void onRenderFail(View view, final String msg, final int code) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "requestExpressBannerAd onRenderFail: " + msg + " , " + code);
        // The app callback is skipped without a listener, but the render failure is always
        // reported, with the code turned into a string.
        if (outer.listener != null) {
            ThreadUtils.runOnMainThread(
                    new BannerRenderFailRunnable(this, msg, code));
        }
        FailureAdEvent event = new FailureAdEvent(callback.getStartRenderTime(), adInfo);
        event.fail(msg, String.valueOf(code));
        Tracker.getInstance().reportAdRender(outer.adRequester.outer.appContext, event);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "requestExpressBannerAd onRenderSuccess");
        // Storing the view, queuing the success runnable and adding the attach listener all depend
        // on a listener; without one no attach exposure is ever reported.
        if (outer.listener != null) {
            callback.setExpressAdView(view);
            ThreadUtils.runOnMainThread(
                    new BannerRenderSuccessRunnable(this, view));
            view.addOnAttachStateChangeListener(
                    new BannerAttachStateListener(this));
        }
        // FailureAdEvent also carries success outcomes, marked with setSuccess instead of fail.
        FailureAdEvent event = new FailureAdEvent(callback.getStartRenderTime(), adInfo);
        event.setSuccess();
        Tracker.getInstance().reportAdRender(outer.adRequester.outer.appContext, event);
    }
}
