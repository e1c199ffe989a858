/*
 * Settles one Baidu reward video load and relays its playback events. onAdLoaded and onAdFailed
 * mark the requester responded and read isExpired to choose between live delivery and the
 * requester's expired handlers, while show, click, close, reward verify and completion go to the
 * loader listener. The ad object itself is the requester's rewardVideoAd, shared with the
 * BaiduRewardVideoCallBack created on load, which is kept so a later cache success can reach it.
 * Skip and cache failure are only logged.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

/**
 * Bridges Baidu reward video events for one AdInfo2 to the loader listener. Listener calls are
 * posted to the main thread. Display and click reports are sent even when there is no listener.
 */
public class BaiduRewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
    /**
     * Owns rewardVideoAd, the Baidu ad object read here on load and driven later by
     * BaiduRewardVideoCallBack; it also holds the responded flag and both delivery paths.
     */
    final BaiduSDKWrapper.BaiduAdRequester adRequester;
    private final Activity activity;
    /**
     * May be null; each playback event checks it and then only logs, while the tracker reports
     * still go out.
     */
    final RewardedVideoAdListener listener;
    /**
     * Receives adInfo once on load; it is built for adResponseListener, or handed to reportRequest
     * if the load is late.
     */
    private final AdResult.Builder adRequest;
    final AdInfo2 adInfo;
    private SimpleRewardVideoCallBack rewardCallBack;

    /**
     * activity is used only when reporting a load failure or delivering the loaded result.
     */
    public BaiduRewardVideoListener(BaiduSDKWrapper.BaiduAdRequester adRequester, RewardedVideoAdListener listener,
                                    AdInfo2 adInfo, AdResult.Builder adRequest, Activity activity) {
        this.adRequester = adRequester;
        this.listener = listener;
        this.adInfo = adInfo;
        this.adRequest = adRequest;
        this.activity = activity;
    }

    /**
     * 激励视频开始播放后回调
     */
    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdShow");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // The listener field is final, so the posted task sees the same non-null
                    // listener that was checked before posting.
                    listener.onAdShow();
                    LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                            "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        // One display is reported for each onAdShow, with or without a listener.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        // Each event covers this single ad, so the count is 1; the report is sent on the calling
        // thread, not posted to the main thread.
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(adRequester.outer.appContext, adShowEvent);
    }

    /**
     * 激励视频缓存成功
     */
    @Override
    public void onVideoDownloadSuccess() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd onVideoDownloadSuccess");
        if (listener != null) {
            // rewardCallBack exists only after onAdLoaded. A cache success that comes before it is
            // not forwarded.
            if (rewardCallBack != null) {
                // This listener is passed to the callback's setRewardVideoCached, and no
                // main-thread post is made here, unlike the other events.
                rewardCallBack.setRewardVideoCached(listener);
            }
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onRewardVideoCached.");
        }
    }

    /**
     * 激励视频素材缓存失败
     */
    @Override
    public void onVideoDownloadFailed() {
        // Only logged; the loader listener hears nothing of a failed cache.
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd onVideoDownloadFailed");
    }

    /**
     * 激励视频广告被点击
     */
    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdClick");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // Baidu's click is delivered as the loader's video bar click.
                    listener.onAdVideoBarClick();
                    LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                            "reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
        }
        // One click is reported for each onAdClick, with or without a listener.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(adRequester.outer.appContext, clickEvent);
    }

    /**
     * 方法说明：激励视频广告被关闭
     */
    @Override
    public void onAdClose(float percentage) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdClose : " + percentage);
        // The close percentage is only logged; the listener's onAdClose takes no argument, so a
        // skipped and a finished video close the same way.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdClose();
                    LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                            "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    /**
     * 方法说明：激励视频广告加载失败
     */
    @Override
    public void onAdFailed(String message) {
        LogUtil.logError(BaiduSDKWrapper.getLogTag(), "requestRewardVideoAd " +
                "onError, code :  ,message : " + message);
        // Marked responded before the expiry check, matching onAdLoaded, so a late failure still
        // counts as an answer.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            // Baidu gives no error code here, so -1 is passed.
            adRequester.onAdLoadFailedCallback(activity, -1, message);
        }
    }

    /**
     * 方法说明：激励视频广告被跳过
     */
    @Override
    public void onAdSkip(float percentage) {
        // Only logged; a skip is not forwarded, so the listener learns that playback ended only
        // from onAdClose.
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdSkip " + percentage);
    }

    /**
     * 方法说明：将奖励的发放结果返回给开发者
     */
    @Override
    public void onRewardVerify(final boolean rewardVerify) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd onRewardVerify. rewardVerify: " + rewardVerify);
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // Only Baidu's verify flag is forwarded. The reward amount is always 0 and the
                    // name is always empty.
                    listener.onRewardVerify(rewardVerify, 0, "");
                    LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                            "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback playCompletion. uuid: " + adInfo.getUuid());
        }
    }

    /**
     * 广告加载成功回调
     */
    @Override
    public void onAdLoaded() {
        // The price is parsed before the expiry check, so a late ad carries its price into the
        // loss report.
        String eCPMLevel = adRequester.rewardVideoAd.getECPMLevel();
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestRewardVideoAd onAdLoaded ECPMLevel: " + eCPMLevel);
        // rewardVideoAd is read here without a null check, so it must already be set on the
        // requester when Baidu calls back. An empty ECPM level leaves the price unset, and a late
        // ad then reports its loss without one.
        if (!TextUtils.isEmpty(eCPMLevel)) {
            int price = Integer.valueOf(eCPMLevel);
            adInfo.setBiddingPrice(price);
        }
        // Set after the price is parsed but before the expiry check, so both the late and the live
        // path treat the request as answered.
        adRequester.isResponded = true;
        boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            // Runs for every late load; only the loss notice below depends on the base-price flag.
            adRequester.handleExpiredSuccess();
            // As on the full-screen and splash paths, the late-ad loss notice is sent only when the
            // ad sense's base price comes from bidding.
            if (adRequester.adRequest.getReaperAdSense().isBasePriceNoBidding()) {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestRewardVideoAd onAdLoaded " +
                        "biddingFail ECPMLevel: " + eCPMLevel);
                // Code 101 is mapped for Baidu here and also carried in the AdLossEvent, together
                // with the price already set on adInfo.
                adRequester.rewardVideoAd.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(adRequester.outer.getSdkName(), 101)));
                Tracker.getInstance().reportAdBidding(adRequester.outer.appContext, new AdLossEvent(adInfo, 101));
            }
        }

        // Made on late loads too, so a late result carries a registered callback just as a live
        // one does.
        BaiduRewardVideoCallBack rewardVideoCallBack = new BaiduRewardVideoCallBack(this);
        // Kept so onVideoDownloadSuccess can mark the video as cached.
        rewardCallBack = rewardVideoCallBack;
        // Registration comes before addAdInfo, so adInfo is bound to the callback before the
        // result holds it.
        rewardVideoCallBack.registerAdInfo(adInfo);
        adRequest.addAdInfo(adInfo);
        // Results that arrive after expiry go only to reportRequest and never to
        // adResponseListener.
        if (isExpired) {
            adRequester.reportRequest(adRequest);
        } else {
            adRequest.setSucceed(true);
            adRequester.adResponseListener.onAdResponse(activity, adRequest.build());
        }
    }

    /**
     * 激励视频播放完成回调
     */
    @Override
    public void playCompletion() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd playCompletion");
        // Baidu's playCompletion is delivered as the loader's onVideoComplete, with the same null
        // check and main-thread post as the other playback events.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onVideoComplete();
                    LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                            "reaper_callback playCompletion. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback playCompletion. uuid: " + adInfo.getUuid());
        }
    }
}
