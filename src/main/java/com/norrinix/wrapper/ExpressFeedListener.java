/*
 * Receives the vivo SDK's express native ad callbacks for one request and passes them on to the
 * requester, an optional upper-layer NativeExpressAdListener and the Tracker. onAdReady marks the
 * requester as responded and stores a positive bid price on the shared adInfo. It then wraps the
 * view in an ExpressAdCallback kept in callBack, and either delivers the built AdResult through
 * the requester's adResponseListener or, for an expired request, declares the bid lost and hands
 * the builder to reportRequest. Click, show and close events pass callBack on the main thread, so
 * they depend on onAdReady having set it first.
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
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The type Express feed listener for VIVO
 */
public class ExpressFeedListener implements UnifiedVivoNativeExpressAdListener {

    /**
     * Collects ad infos for this request's result: onAdReady adds adInfo, then either builds the
     * result or passes the builder to reportRequest.
     */
    public final AdResult.Builder builder;
    public final Activity activity;
    /**从上层传递下来的adInfo*/
    public final AdInfo2 adInfo;
    public final VIVOSDKWrapper.VIVOAdRequester requester;
    public final NativeExpressAdListener listener;
    /**
     * Assigned only in onAdReady; before that runs, the click, show and close forwards pass null
     * to the listener.
     */
    public NativeExpressAdCallBack callBack;

    public ExpressFeedListener(VIVOSDKWrapper.VIVOAdRequester requester, AdInfo2 adInfo,
                               NativeExpressAdListener listener, AdResult.Builder builder, Activity activity) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.listener = listener;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        // Set before expiry is checked, so the flag is true on both the expired and the in-time
        // paths.
        requester.isResponded = true;
        // Read once and reused for the loss notice and the final branch, so both decisions use the
        // same answer.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }

        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onAdReady");
        AdInfoBase adInfoBase = new AdInfoBase();
        adInfoBase.setParams(adInfo);
        int biddingPrice = vivoNativeExpressView.getPrice();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onADLoaded. ECPM: " +
                biddingPrice + ", PriceLevel: " + vivoNativeExpressView.getPriceLevel());
        // 设置竞价价格
        if (biddingPrice > 0) {
            adInfo.setBiddingPrice(biddingPrice);
            // 过期的话，竞价失败
            if (isExpired) {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onADLoaded. " +
                        "sendLossNotification ECPM: " + biddingPrice);
                // On expiry the bid is declared lost at the view's own price, with reason 101
                // mapped through BiddingUtils for this SDK's name; a price of 500 sends (mapped
                // code, 500). The same loss is also reported to the Tracker.
                vivoNativeExpressView.sendLossNotification(BiddingUtils.toPlatformCode(
                        requester.wrapper10.getSdkName(), 101), biddingPrice);
                Tracker.getInstance().reportAdBidding(requester.wrapper10.appContext,
                        new AdLossEvent(adInfo, 101));
            }
        }

        // Built and registered on both the expired and the in-time paths, so the adInfo added to
        // the builder has a callback either way.
        callBack = new ExpressAdCallback(this, adInfoBase, vivoNativeExpressView);
        callBack.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);

        // Expired results go to reportRequest instead of adResponseListener, and the builder is
        // not marked as succeeded on that path.
        if (isExpired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.logError(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onAdFailed, code : "
                + vivoAdError.getCode() + " ,message : " + vivoAdError.getMsg());

        // Marked before branching, as in onAdReady.
        requester.isResponded = true;
        // Expired failures go to handleExpiredFailure, so the upper layer gets no load-failed
        // callback for them.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, vivoAdError.getCode(), vivoAdError.getMsg());
        }
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClick adInfo: " + adInfo);

        if (listener != null) {
            // Only the listener call moves to the main thread; the Tracker report below runs on
            // the calling thread whether or not a listener exists.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdClicked(callBack);
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }

        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        // Each callback covers a single express view, so the count is 1.
        clickEvent.adNum = 1;

        Tracker.getInstance().reportAdClick(requester.wrapper10.appContext, clickEvent);
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onAdShow adInfo: " + adInfo);

        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdShow(callBack);
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        // A show callback always counts as a successful display.
        showEvent.setSuccess();

        Tracker.getInstance().reportAdDisplay(requester.wrapper10.appContext, showEvent);
    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClose adInfo: " + adInfo);

        if (listener != null) {
            // 回调到主线程
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // A close from the SDK reaches the upper layer as a dislike with an empty
                    // reason.
                    listener.onDislike(callBack, "");
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onDislike. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onDislike. uuid: " + adInfo.getUuid());
        }
    }
}
