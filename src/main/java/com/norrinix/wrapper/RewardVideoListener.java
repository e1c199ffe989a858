/*
 * Receives the SDK's reward-video callbacks for one request and passes them on to the loader and
 * the app. onADLoad marks the requester as responded, stores a positive eCPM as the bidding price
 * and builds a GdtRewardVideoCallBack. It then routes the result builder either to
 * adResponseListener or, for an expired request, to reportRequest after a loss notice.
 * onVideoCached and onADLoad can arrive in either order; the cached flag and the rewardCallBack
 * field together send the cached notice from whichever comes second. Show, reward, click,
 * completion and close reach the app listener on the main thread when one is set, and show and
 * click are also reported to the Tracker.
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
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoListener implements RewardVideoADListener {
    public final GdtAdRequester outer;
    public final RewardedVideoAdListener listener;
    public final AdInfo2 adInfo;
    public final AdResult.Builder builder;
    /**
     * Set in onADLoad and passed to the failure event in notifyCached, which runs only after
     * onADLoad.
     */
    public long loadTime;
    /**
     * Null until onADLoad runs; onVideoCached reads null as a sign that the load callback has not
     * arrived yet.
     */
    public SimpleRewardVideoCallBack rewardCallBack;
    public final Activity activity;
    /**
     * Set by onVideoCached so that a later onADLoad can still send the cached notice.
     */
    public boolean cached;

    public RewardVideoListener(GdtAdRequester outer, AdInfo2 adInfo, RewardedVideoAdListener listener,
                               AdResult.Builder builder, Activity activity) {
        this.outer = outer;
        this.adInfo = adInfo;
        this.listener = listener;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onADLoad() {
        // Set first, on the success path, whether or not the request has already expired.
        outer.isResponded = true;
        loadTime = System.currentTimeMillis();
        // Expiry is read once and reused, so handleExpiredSuccess, the loss notice and the final
        // routing all act on the same answer even if expiry changes during this method.
        boolean expiredListener = outer.isExpired();
        if (expiredListener) {
            outer.handleExpiredSuccess();
        }
        int ecpm = outer.rewardVideoAd.getECPM();
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onADLoad. ECPM: " + ecpm);
        // A zero or negative eCPM sets no bidding price and sends no loss notice, even for an
        // expired request; the ad is still added to the builder below.
        if (ecpm > 0) {
            adInfo.setBiddingPrice(ecpm);
            // the result came in after the request expired, so it is reported as lost
            if (expiredListener) {
                LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + ecpm);
                Map<String, Object> map = new HashMap<>();
                map.put("winPrice", ecpm);
                // The same code 101 goes through toPlatformCode to the SDK and into the
                // AdLossEvent, so both get the same reason; adnId is left empty.
                map.put("lossReason", BiddingUtils.toPlatformCode(outer.wrapper2.getSdkName(), 101));
                map.put("adnId", "");
                outer.rewardVideoAd.sendLossNotification(map);
                AdLossEvent adLossEvent = new AdLossEvent(adInfo, 101);
                Tracker.getInstance().reportAdBidding(outer.wrapper2.appContext, adLossEvent);
            }
        }
        // The callback must exist before the cached check, because notifyCached hands the app
        // listener to it.
        rewardCallBack = new GdtRewardVideoCallBack(this);
        rewardCallBack.registerAdInfo(adInfo);
        if (cached) {
            notifyCached();
        }

        // The builder is filled the same way in both branches. For example, an eCPM of 350 after
        // expiry sets price 350, sends a loss notice with winPrice 350, then goes to reportRequest
        // without being marked succeeded. On time, the same builder is marked succeeded and
        // delivered.
        builder.addAdInfo(adInfo);
        if (expiredListener) {
            outer.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            outer.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onVideoCached() {
        cached = true;
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVideoCached");
        // A non-null rewardCallBack means onADLoad already ran, so the notice can go out now.
        if (rewardCallBack != null) {
            notifyCached();
        }
    }

    @Override
    public void onADShow() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onAdShow");
        if (listener != null) {
            // The app listener is called from a task posted with runOnMainThread, not on the
            // thread that delivered this callback.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdShow();
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        // The display is tracked whether or not an app listener is set, with adNum 1 for the
        // single video.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(outer.wrapper2.appContext, adShowEvent);
    }

    @Override
    public void onADExpose() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADExpose");
    }

    @Override
    public void onReward(Map map) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onReward");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // Reported as verified with amount 0 and an empty name; the SDK's reward map
                    // is not read.
                    listener.onRewardVerify(true, 0, "");
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onADClick() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onAdVideoBarClick");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdVideoBarClick();
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
        }
        // Clicks are tracked even when no app listener is set.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(outer.wrapper2.appContext, clickEvent);
    }

    @Override
    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoComplete");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onVideoComplete();
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onADClose() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClose");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdClose();
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onError(AdError adError) {
        LogUtil.logError(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onError, code : " +
                adError.getErrorCode() + " ,message : " + adError.getErrorMsg());
        // An error also counts as a response. An expired request is settled by
        // handleExpiredFailure; only a live one passes the SDK error code and message to
        // onAdLoadFailedCallback.
        outer.isResponded = true;
        if (outer.isExpired()) {
            outer.handleExpiredFailure();
        } else {
            outer.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    /**
     * Forwards the cached notice only when both listener and rewardCallBack exist, but reports a
     * FailureAdEvent on every call.
     */
    private void notifyCached() {
        if (listener != null) {
            if (rewardCallBack != null) {
                rewardCallBack.setRewardVideoCached(listener);
            }
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }
        // The event goes to reportAdRender marked as success, whether or not the listener branch
        // above ran.
        FailureAdEvent failureAdEvent = new FailureAdEvent(loadTime, adInfo);
        failureAdEvent.setSuccess();
        Tracker.getInstance().reportAdRender(outer.wrapper2.appContext, failureAdEvent);
    }
}
