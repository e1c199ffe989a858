/*
 * Handles the ad SDK's load result for one full-screen video request. On success it builds an
 * AdInfo2, wraps the ad in an InteractionExpressAdCallBack stored in interactionCallback, and
 * attaches an InsertExpressInteractionListener. It then either delivers the built AdResult to the
 * requester's response listener or, if the request had already expired, only reports it. Render
 * success reaches the client at most once, and only after the video is cached (isAdLoaded) and the
 * client has called renderView (isRendered), whichever of the two comes last.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

public class InsertExpressLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final TTSDKWrapper.TTAdRequester adRequester;
    public final Activity activity;
    /**
     * May be null; then render success is only logged, and the interaction listener posts no
     * tasks.
     */
    public final InteractionExpressAdListener listener;
    public final AdResult.Builder builder;

    /**
     * 广告是否加载完成且缓存完成
     */
    public boolean isAdLoaded;
    /**
     * 广告是否渲染成功，客户端通过回调触发渲染完成
     */
    public boolean isRendered;

    /**
     * 是否已回调renderSuccess
     */
    public boolean isRenderSuccessNotified;

    /**
     * Null until onFullScreenVideoAdLoad creates it; the main-thread tasks read it when they run
     * and pass it to the client.
     */
    public InteractionExpressAdCallBack interactionCallback;

    public InsertExpressLoadListener(TTSDKWrapper.TTAdRequester adRequester, Activity activity,
                              InteractionExpressAdListener listener,
                              AdResult.Builder builder) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;

        isAdLoaded = false;
        isRendered = false;
        isRenderSuccessNotified = false;
    }

    private void notifyRenderSuccess() {
        // Stops repeat delivery, for example when the client calls renderView again after success
        // was already signalled.
        if (isRenderSuccessNotified) {
            return;
        }
        // Set before posting, so the guard holds even while the posted task has not yet run.
        isRenderSuccessNotified = true;
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onRenderSuccess(interactionCallback);
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestNewInsertExpress reaper_callback onRenderSuccess.");
                }
            });
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestNewInsertExpress listener is null, not reaper_callback onRenderSuccess.");
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logError(TTSDKWrapper.getTag(), "requestNewInsertExpress onError, code : " +
                code + " ,message : " + message);
        // Marked as responded before the expiry check, so the requester sees a response in both
        // branches.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            // An expired request goes to the requester's expiry handling, and the load-failed
            // callback is skipped.
            adRequester.handleExpiredFailure();
            return;
        }
        adRequester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestNewInsertExpress onFullScreenVideoCached ttFullScreenVideoAd");
        isAdLoaded = true;
        // isAdLoaded is already true here, so if the cache arrives before the load callback, a
        // later renderView still finds it and notifies.
        if (interactionCallback == null) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestNewInsertExpress interactionExpressAdCallBack is null, " +
                            "ignore onRenderSuccess");
            return;
        }
        // Example: renderView ran first and set isRendered without notifying; this cache event
        // completes the pair and sends render success.
        if (isRendered) {
            notifyRenderSuccess();
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestNewInsertExpress onFullScreenVideoAdLoad");
        adRequester.isResponded = true;
        boolean isExpired = adRequester.isExpired();
        // An expired load still builds its ad info below, but at the end it is only reported, not
        // delivered.
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }

        final AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
        adInfo.setContentType(4);
        adRequester.addMediaExtraInfo(adInfo, ad.getMediaExtraInfo());
            // Given to the client through the listener callbacks; its methods forward bidding,
            // showing and rendering to the SDK ad object and set this listener's render flag.
            interactionCallback = new InteractionExpressAdCallBack() {
                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                @Override
                public void sendWinNotification(int price, int secondPrice) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
                    ad.setPrice(price);
                    ad.win(secondPrice);
                }

                @Override
                public void sendLossNotification(final int price, final int reason,
                                                 final String adnId) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "sendLossNotification. price: " + price +
                                    ", reason: " + reason + ", adnId: " + adnId);
                    // The numeric reason is passed as a string, with null as the third argument.
                    ad.loss(price, String.valueOf(reason), null);
                }

                @Override
                public boolean showInteractionAd(final Activity activity) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestNewInsertExpress showInteractionAd. uuid: "
                                    + adInfo.getUuid());
                    ad.showFullScreenVideoAd(activity);

                    // Exposure is reported right after the show request, and the method returns
                    // true without checking the outcome.
                    Tracker.getInstance().reportAppAdDisplay(
                            adRequester.outer.appContext, new AdExposureEvent(adInfo));
                    return true;
                }

                @Override
                public void releaseAd() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestNewInsertExpress releaseAd, do nothing. uuid: "
                                    + adInfo.getUuid());
                }

                @Override
                public void renderView() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestNewInsertExpress renderView. uuid: "
                                    + adInfo.getUuid());
                    isRendered = true;
                    if (isAdLoaded) {
                        notifyRenderSuccess();
                    }
                }
            };
        // Attached before the result reaches the client, so events from a shown ad are routed from
        // the start.
        ad.setFullScreenVideoAdInteractionListener(
                new InsertExpressInteractionListener(this, adInfo));
        if (4 == ad.getInteractionType()) {
            adInfo.setActionType(2);
            adRequester.bindDownloadListener(adInfo, ad);
        }
        interactionCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);

        // Uses the isExpired value read at the top, so this branch matches the earlier expiry
        // handling.
        if (isExpired) {
            adRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            adRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }


    @Override
    public void onFullScreenVideoCached() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestNewInsertExpress onFullScreenVideoCached");
    }
}
