package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdInfo;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * Load listener for a full-screen video served as an interaction express ad. It passes the SDK's
 * load, error and cache events on to the requester and to the caller's listener.
 */
public class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final TTSDKWrapper.TTAdRequester adRequester;
    public final Activity activity;
    public final InteractionExpressAdListener listener;
    public final AdResult.Builder builder;

    /**
     * This is set only in onFullScreenVideoAdLoad, so it stays null until an ad has loaded.
     */
    public InteractionExpressAdCallBack interactionCallback;

    public FullScreenVideoLoadListener(TTSDKWrapper.TTAdRequester adRequester, Activity activity,
                                InteractionExpressAdListener listener,
                                AdResult.Builder builder) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logError(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onError, code : " +
                code + " ,message : " + message);
        // The request is marked responded before the expiry check, so a late error still counts as
        // answered. An expired request goes to the expired-failure handler instead of the normal
        // failure callback.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
            return;
        }
        adRequester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestFullScreenVideoImpl#onFullScreenVideoCached ttFullScreenVideoAd: " +
                ttFullScreenVideoAd);
        // Render success is reported as soon as the video is cached, with no render request.
        // interactionCallback is passed as it stands, so the listener gets null if no ad has
        // loaded yet.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onRenderSuccess(interactionCallback);
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestFullScreenVideoImpl#onFullScreenVideoCached " +
                                    "reaper_callback onRewardVideoCached.");
                }
            });
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestFullScreenVideoImpl#onFullScreenVideoCached listener is null, " +
                            "not reaper_callback onRewardVideoCached.");
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),"requestFullScreenVideoImpl#onFullScreenVideoAdLoad");
        adRequester.isResponded = true;
        // Expiry is read once and reused at the end. An expired ad is still wrapped and added to
        // the builder, but the result goes to the expired handler, not the response listener.
        boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }

        final AdInfo adInfo = adRequester.adRequest.createAdInfo();
        adInfo.setContentType(4);
        TTSDKWrapper.TTAdRequester.addMediaExtraInfo(adRequester, adInfo, ad.getMediaExtraInfo());
        ad.setFullScreenVideoAdInteractionListener(
                new FullScreenVideoInteractionListener(this, adInfo));
        // Only interaction type 4 gets action type 2 and a download listener.
        if (4 == ad.getInteractionType()) {
            adInfo.setActionType(2);
            TTSDKWrapper.TTAdRequester.addDownloadListener(adRequester, adInfo, ad);
        }
        final FullScreenInteractionCallBackImpl fsCallback =
                new FullScreenInteractionCallBackImpl(this, ad, adInfo);
        // The callback is assigned and linked to adInfo before the response is sent, so the caller
        // can use it as soon as it receives the result.
        interactionCallback = fsCallback;
        interactionCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);

        if (isExpired) {
            adRequester.handleExpiredResult(builder);
        } else {
            builder.setSucceed(true);
            adRequester.adResponseListener.onResponse(activity, builder.build());
        }
    }


    @Override
    public void onFullScreenVideoCached() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestFullScreenVideoImpl#onFullScreenVideoCached");
    }
}
