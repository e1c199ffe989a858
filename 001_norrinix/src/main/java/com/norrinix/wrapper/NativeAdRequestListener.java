package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.List;

/**
 * Receives feed ads from the Tanx request loader for one native request and turns each into an
 * AdInfo2 on the shared result builder. Every callback marks the requester as responded before
 * checking expiry.
 */
public class NativeAdRequestListener implements ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> {
    public final NativePolicy policy;
    public final AdResult.Builder adRequestBuilder;
    public final ITanxAdLoader loader;
    public final Activity activity;
    public final TanxSDKWrapper.TanxAdRequester requester;

    public NativeAdRequestListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity,
                                   NativePolicy policy, ITanxAdLoader loader,
                                   AdResult.Builder adRequestBuilder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.loader = loader;
        this.adRequestBuilder = adRequestBuilder;
    }

    /**
     * A null or empty list, or a null first entry, counts as no ad. When the requester has already
     * expired, the ads are still parsed and collected, but the result goes to reportRequest
     * instead of the response listener.
     */
    @Override
    public void onSuccess(List<ITanxFeedAd> iTanxFeedAds) {
        requester.isResponded = true;
        if (iTanxFeedAds == null || iTanxFeedAds.isEmpty() || iTanxFeedAds.get(0) == null) {
            requester.handleNoAd(activity);
        } else {
            ITanxFeedAd feedAdOBJ;
            int ecpm;
            // Read once so every ad in the loop and the final branch agree on whether the response
            // is late.
            boolean isExpired = requester.isExpired();
            if (isExpired) {
                requester.handleExpiredSuccess();
            }
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad adSize : " + iTanxFeedAds.size());
            for (ITanxFeedAd iTanxFeedAd : iTanxFeedAds) {
                feedAdOBJ = iTanxFeedAd;
                AdInfo2 adInfo2 = requester.adRequest.createAdInfo();
                TanxSDKWrapper.TanxAdRequester.runParseNativeAd(requester, feedAdOBJ, adInfo2);
                // The SDK price is narrowed to int. Only a positive value becomes the bidding
                // price, so a price of 0 sets no price and reports no loss.
                ecpm = (int) feedAdOBJ.getBiddingInfo().getAdPrice();
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
                if (ecpm > 0) {
                    adInfo2.setBiddingPrice(ecpm);
                    if (isExpired) {
                        // The response came too late: report the bid as lost
                        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
                        biddingInfo.setBidResult(false);
                        feedAdOBJ.setBiddingResult(biddingInfo);
                        Tracker.getInstance().reportAdBidding(requester.outerWrapper.appContext, new AdLossEvent(adInfo2, 101));
                    }
                }
                // Each callback receives the whole list, not just its own ad.
                NativeAdCallBack nativeAdCallBack = new NativeAdCallBack(this, adInfo2, feedAdOBJ, iTanxFeedAds);
                nativeAdCallBack.registerAdInfo(adInfo2);
                adRequestBuilder.addAdInfo(adInfo2);
            }

            // A late result is only reported; the response listener is never called for it.
            if (isExpired) {
                requester.reportRequest(adRequestBuilder);
            } else {
                adRequestBuilder.setSucceed(true);
                requester.adResponseListener.onResult(activity, adRequestBuilder.build());
            }
        }
    }

    /**
     * After expiry a failure goes only to handleExpiredFailure. Before it, the load-failed
     * callback gets code "0" and the SDK error text.
     */
    @Override
    public void onError(TanxError tanxError) {
        String msg = tanxError.toString();
        LogUtil.logError(TanxSDKWrapper.getTag(), "requestNativeAd onError, message : " + msg);
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, "0", msg);
        }
    }

    /**
     * Same split as onError, but before expiry it goes to the request-failed callback with fixed
     * timeout codes.
     */
    @Override
    public void onTimeOut() {
        LogUtil.logError(TanxSDKWrapper.getTag(), "requestNativeAd onError, onTimeOut");
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    "AD_LOAD_FAILED_TIMEOUT", "ad request failed, and has expired");
        }
    }

    /**
     * Puts the ad's video view in the holder only if the ad has a video view and it yields a view;
     * otherwise the holder is left unchanged. Playback starts as soon as the video reports loaded,
     * and the other video events are only logged.
     */
    private void bindVideoView(Context context, final ITanxFeedAd feedAdOBJ, final AdInfo2 adInfo2, NativeAdViewHolder holder) {
        View videoView = null;
        final ITanxVideoView iTanxVideoViewT;
        if ((iTanxVideoViewT = feedAdOBJ.getITanxVideoView(context)) != null) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView iTanxVideoView != null adInfo：" + adInfo2);
            videoView = iTanxVideoViewT.getVideoAdView(new ITanxFeedVideoAdListener() {
                @Override
                public void onVideoLoad(ITanxFeedAd iTanxFeedAd) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoLoad adInfo：" + adInfo2);
                    iTanxVideoViewT.play();
                }

                @Override
                public void onVideoAdStartPlay(ITanxFeedAd iTanxFeedAd) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoAdStartPlay adInfo：" + adInfo2);
                }

                @Override
                public void onVideoAdPaused(ITanxFeedAd iTanxFeedAd) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoAdPaused adInfo：" + adInfo2);
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoComplete adInfo：" + adInfo2);
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onProgressUpdate current：" + current + ", duration: " + duration + ", adInfo: " + adInfo2);
                }

                @Override
                public void onVideoError(TanxPlayerError tanxPlayerError) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoError tanxPlayerError：" + tanxPlayerError + ", adInfo: " + adInfo2);
                }

                @Override
                public void onError(TanxError tanxError) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onError tanxError：" + tanxError + ", adInfo: " + adInfo2);
                }
            });
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView iTanxVideoView is null adInfo：" + adInfo2);
        }

        if (videoView != null) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView videoView != null adInfo：" + adInfo2);
            holder.setVideoView(videoView);
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView videoView is null adInfo：" + adInfo2);
        }
    }

    /**
     * Static entry point so code outside the class can reach the private binder on a given
     * instance.
     */
    public static void bindVideoView(NativeAdRequestListener thiz, Context context, ITanxFeedAd feedAdOBJ, AdInfo2 adInfo2, NativeAdViewHolder holder) {
        thiz.bindVideoView(context, feedAdOBJ, adInfo2, holder);
    }
}
