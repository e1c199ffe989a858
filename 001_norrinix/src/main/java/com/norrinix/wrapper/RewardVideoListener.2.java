package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 激励视频监听转换类
 */
public class RewardVideoListener extends VIVOSDKWrapper.VIVOAdRequester.VivoRewardVideoListener {

    public final AdResult.Builder builder;
    public final Activity activity;
    /**从上层传递下来的adInfo*/
    public final AdInfo2 adInfo;
    public final VIVOSDKWrapper.VIVOAdRequester requester;
    public final RewardedVideoAdListener listener;
    /**
     * Set in onAdReady and used as the render event's start time. It stays 0 if onRewardVideoReady
     * runs first.
     */
    public long loadTime;
    /**
     * Null until onAdReady. onRewardVideoReady checks it before use.
     */
    public SimpleRewardVideoCallBack rewardCallBack;

    public RewardVideoListener(VIVOSDKWrapper.VIVOAdRequester requester, AdInfo2 adInfo,
                               AdResult.Builder builder, Activity activity,
                               RewardedVideoAdListener listener) {
        // 父类是 VIVOAdRequester 的内部类
        requester.super();
        // The qualified super call binds the parent instance to this requester, so rewardVideoAd
        // and cached belong to it.
        this.requester = requester;
        this.adInfo = adInfo;
        this.builder = builder;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdReady() {
        requester.isResponded = true;
        // The load time is taken before the expiry handling, so the later render report measures
        // from the ready callback.
        loadTime = System.currentTimeMillis();
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }

        // rewardVideoAd is inherited from the parent listener.
        int biddingPrice = rewardVideoAd.getPrice();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onADLoad. ECPM: " +
                biddingPrice + ", PriceLevel: " + rewardVideoAd.getPriceLevel());
        // 设置竞价价格
        if (biddingPrice > 0) {
            adInfo.setBiddingPrice(biddingPrice);
            // 过期的话，竞价失败
            if (isExpired) {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(),
                        "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + biddingPrice);
                rewardVideoAd.sendLossNotification(BiddingUtils.toPlatformCode(
                        requester.sdkWrapper.getSdkName(), 101), biddingPrice);
                Tracker.getInstance().reportAdBidding(requester.sdkWrapper.appContext,
                        new AdLossEvent(adInfo, 101));
            }
        }

        // Must be created before the cached check below, because onRewardVideoReady hands it to
        // the listener.
        rewardCallBack = new RewardVideoCallback(this);
        rewardCallBack.registerAdInfo(adInfo);

        // If the video was cached before the ad was ready, readiness is replayed now that
        // rewardCallBack exists. The earlier call skipped the listener.
        if (super.cached) {
            onRewardVideoReady();
        }

        builder.addAdInfo(adInfo);

        // An expired result goes only to reportRequest and is not delivered or marked succeeded.
        if (isExpired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onRewardVideoReady() {
        if (listener != null) {
            if (rewardCallBack != null) {
                rewardCallBack.setRewardVideoCached(listener);
            }
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }

        // The render event is reported even without a listener, using loadTime as its start.
        FailureAdEvent renderEvent = new FailureAdEvent(loadTime, adInfo);
        Tracker.getInstance().reportAdRender(requester.sdkWrapper.appContext, renderEvent);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.logError(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdLoadFailed, code : "
                + vivoAdError.getCode() + ", message : " + vivoAdError.getMsg());

        requester.isResponded = true;
        // The caller's failure callback runs only while the request is still live.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, vivoAdError.getCode(), vivoAdError.getMsg());
        }
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClick");

        if (listener != null) {
            ThreadUtils.runOnMainThread(new VideoBarClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(
                    VIVOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
        }

        // The click is reported even when no listener is attached.
        ClickEvent event = new ClickEvent();
        event.adInfo = adInfo;
        event.adNum = 1;
        Tracker.getInstance().reportAdClick(requester.sdkWrapper.appContext, event);
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdShow");

        if (listener != null) {
            ThreadUtils.runOnMainThread(new AdShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        // report() is called on the event before it is passed to reportAdDisplay.
        showEvent.setSuccess();

        Tracker.getInstance().reportAdDisplay(requester.sdkWrapper.appContext, showEvent);
    }

    @Override
    public void onAdClose() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClose");

        if (listener != null) {
            // Closing only relays to the listener; no event is reported.
            ThreadUtils.runOnMainThread(new AdCloseTask(this));
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onRewardVerify() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onReward");

        if (listener != null) {
            // Only relayed to the listener; nothing is reported here.
            ThreadUtils.runOnMainThread(new RewardVerifyTask(this));
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
        }
    }
}
