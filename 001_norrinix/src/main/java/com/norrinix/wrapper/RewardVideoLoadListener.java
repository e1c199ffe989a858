package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester;

/**
 * Receives the SDK's reward-video load results for one request. A loaded ad becomes an AdInfo2
 * plus a SimpleRewardVideoCallBack that the caller uses to show it.
 */
public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final TTAdRequester requester;

    public final AdInfo2 adInfo;

    public final AdResult.Builder adResultBuilder;

    public long loadTimeMillis;

    public final Activity activity;

    public final RewardedVideoAdListener listener;

    /**
     * Null until onRewardVideoAdLoad runs, which is why the cache callback checks it.
     */
    public SimpleRewardVideoCallBack rewardCallBack;

    public RewardVideoLoadListener(TTAdRequester requester, Activity activity,
                            RewardedVideoAdListener listener, AdInfo2 adInfo,
                            AdResult.Builder adResultBuilder) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.adInfo = adInfo;
        this.adResultBuilder = adResultBuilder;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logError(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onError, code : " + code + " ,message : "
                        + message);
        // isResponded is set before the expiry check so the requester sees a response either way.
        // An expired request takes the expired-failure path and skips the normal failure callback.
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }

        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onRewardVideoCached(final TTRewardVideoAd ttRewardVideoAd) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardVideoCached ttRewardVideoAd");
        if (listener != null) {
           // rewardCallBack is created on load, so a cache notice without a prior load only
           // reaches the reporting below.
           if (rewardCallBack != null) {
                rewardCallBack.setRewardVideoCached(listener);
           }
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRewardVideoCached.");
        }

        // Receives loadTimeMillis as set on load, or 0 if no load has happened yet.
        FailureAdEvent fe = new FailureAdEvent(loadTimeMillis, adInfo);
        fe.setSuccess();
        Tracker.getInstance().reportAdRender(requester.outer.appContext, fe);
    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardVideoAdLoad");
        // Recorded first so the time is set before anything else handles the ad.
        loadTimeMillis = System.currentTimeMillis();
        requester.isResponded = true;
        // Expiry is read once and reused at the end. A late ad is still parsed and registered, but
        // it is delivered through handleSuccess instead of the response listener.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }
        adInfo.setContentType(4);
        TTAdRequester.addMediaExtraInfoFor(requester, adInfo, ad.getMediaExtraInfo());
        rewardCallBack = new SimpleRewardVideoCallBack() {
            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            @Override
            public void sendWinNotification(int price, int secondPrice) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
                // The price is set before win() is sent with the second price.
                ad.setPrice((double) price);
                ad.win((double) secondPrice);
            }

            @Override
            public void sendLossNotification(int price, int lossReason, String winAdType) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "sendLossNotification. price: " + price + ", reason: "
                                + lossReason + ", adnId: " + winAdType);
                // The loss reason goes to the SDK as a string, and the winning ad type goes only
                // to the log.
                ad.loss((double) price, String.valueOf(lossReason), null);
            }

            @Override
            public void showRewardedVideoAd(Activity callBackActivity) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "requestRewardVideoAd showRewardedVideoAd. uuid: "
                                + adInfo.getUuid());
                // Exposure is reported right after the show call. The show uses the activity
                // passed in here, not the one from the request.
                ad.showRewardVideoAd(callBackActivity);
                Tracker.getInstance().reportAppAdDisplay(requester.outer.appContext,
                        new AdExposureEvent(adInfo));
            }

            @Override
            public boolean isRewardedVideoAdLoaded() {
                // Always true here, since ad was already dereferenced earlier in
                // onRewardVideoAdLoad.
                return ad != null;
            }

            @Override
            public boolean isSupportServerSideVerification() {
                return true;
            }
        };

        // Attached before the result is handed out, so callbacks from any later show are relayed.
        ad.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));

        if (4 == ad.getInteractionType()) {
            // APP类广告需要设置下载监听
            adInfo.setActionType(2);
            TTAdRequester.bindDownloadListenerFor(requester, adInfo, ad);
        }
        // Registered after the download setup, so adInfo already has its action type when
        // registered.
        rewardCallBack.registerAdInfo(adInfo);
        adResultBuilder.addAdInfo(adInfo);
        if (isExpired) {
            requester.handleSuccess(adResultBuilder);
        } else {
            adResultBuilder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, adResultBuilder.build());
        }
    }

    @Override
    public void onRewardVideoCached() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardVideoCached");
    }
}
