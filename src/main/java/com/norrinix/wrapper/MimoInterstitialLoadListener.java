/*
 * Finishes an interstitial request when the SDK responds, and coordinates render success between
 * the SDK and the caller. onAdRequestSuccess creates the MimoInterstitialAdCallBack and delivers
 * the result, or only reports it when the requester has expired. onAdLoadSuccess marks the ad
 * loaded. The flags adLoaded, renderRequested and renderNotified make sure onRenderSuccess is sent
 * once, and only after both the load and the caller's renderView. A load failure is routed as a
 * late or an on-time failure.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.miui.zeus.mimo.sdk.InterstitialAd;

public class MimoInterstitialLoadListener implements InterstitialAd.InterstitialAdLoadListener {
    public final InterstitialAd ad;
    public final AdResult.Builder builder;
    public final Activity activity;
    public final AdInfo2 adInfo;
    public final InteractionExpressAdListener listener;
    public final MIMOSDKWrapper.MimoAdRequester mimoRequester;
    /**
     * Null until onAdRequestSuccess creates the callback; onAdLoadSuccess checks this before
     * notifying.
     */
    public InteractionExpressAdCallBack callBack;
    /**
     * Set by onAdLoadSuccess; renderView reads it to decide whether to notify right away.
     */
    public boolean adLoaded;
    // 接入方已调用renderView
    public boolean renderRequested;
    // 标记是否已经发送了reaper_callback的renderSuccess事件
    public boolean renderNotified;

    public MimoInterstitialLoadListener(
            MIMOSDKWrapper.MimoAdRequester requester,
            InteractionExpressAdListener listener,
            AdInfo2 adInfo2,
            InterstitialAd ad,
            AdResult.Builder builder,
            Activity activity) {
        this.mimoRequester = requester;
        this.listener = listener;
        this.adInfo = adInfo2;
        this.ad = ad;
        this.builder = builder;
        this.activity = activity;
        this.adLoaded = false;
        this.renderRequested = false;
        this.renderNotified = false;
    }

    /**
     * Private and guarded by renderNotified, so any number of calls produce at most one
     * onRenderSuccess. The flag is set even when the listener is null, so a second call still does
     * nothing.
     */
    private void notifyRenderSuccess() {
        if (renderNotified) {
            return;
        }
        renderNotified = true;
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onRenderSuccess(callBack);
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "requestNewInsertExpress reaper_callback onRenderSuccess.");
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestNewInsertExpress listener is null, not reaper_callback onRenderSuccess.");
        }
    }

    /**
     * Static entry point used by MimoInterstitialAdCallBack.renderView to reach the private notify
     * method.
     */
    public static void triggerRenderSuccess(MimoInterstitialLoadListener loadListener) {
        loadListener.notifyRenderSuccess();
    }

    @Override
    public void onAdLoadSuccess() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestNewInsertExpress onFullScreenVideoCached onAdLoadSuccess");
        // Set before the null check, so if this arrives before onAdRequestSuccess the load is not
        // lost; the caller's later renderView sees adLoaded and notifies then.
        adLoaded = true;
        if (callBack == null) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestNewInsertExpress interactionExpressAdCallBack is null, ignore onRenderSuccess");
            return;
        }
        if (renderRequested) {
            notifyRenderSuccess();
        }

    }

    @Override
    public void onAdRequestSuccess() {
        // Marked responded first, before isExpired is checked, on every callback path.
        mimoRequester.isResponded = true;
        boolean isExpired = mimoRequester.isExpired();
        if (isExpired) {
            mimoRequester.handleExpiredSuccess();
        }
        // The ECPM is a fixed 0 and is used only for logging.
        int ecpm = 0;
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onADReceive. ECPM: " + ecpm);
        AdInfoBase adInfoBase = new AdInfoBase();
        adInfoBase.setParams(adInfo);
        MimoInterstitialAdCallBack interactionExpressAdCallBack = new MimoInterstitialAdCallBack(
                this, adInfoBase);
        callBack = interactionExpressAdCallBack;
        // The callback is registered and the AdInfo2 added to the builder before delivery, so the
        // caller can use both as soon as onAdResponse returns.
        interactionExpressAdCallBack.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // A response after expiry is only reported through reportRequest; the caller's listener is
        // not told, and the builder is not marked succeeded.
        if (isExpired) {
            mimoRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            mimoRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onError : code : " + code + " ,message : " + msg);
        mimoRequester.isResponded = true;
        // An expired request takes the expired-failure path; otherwise the caller gets
        // AD_LOAD_FAILED_ON_TIME with the SDK code as a string.
        if (mimoRequester.isExpired()) {
            mimoRequester.handleExpiredFailure();
        } else {
            mimoRequester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
        }
    }
}
