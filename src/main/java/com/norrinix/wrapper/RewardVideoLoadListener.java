/*
 * Loads one rewarded video through the TT SDK and adapts it to this SDK's RewardedVideoAdListener.
 * When the load succeeds, onRewardVideoAdLoad stamps the caller's AdInfo2 and builds a
 * SimpleRewardVideoCallBack that exposes validity, bidding and show operations on the TT ad. It
 * then attaches a RewardVideoInteractionListener and delivers the AdResult, unless the request has
 * expired. Playback events are tracked through Tracker and, when a listener was given, forwarded
 * to it on the main thread through small task objects. The cached signal reaches the listener only
 * if onRewardVideoAdLoad has already created rewardCallBack.
 */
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
import android.os.Bundle;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.ThreadUtils;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final TTAdRequester requester;

    /**
     * The single AdInfo2 supplied by the caller; this path fills and returns exactly one entry,
     * unlike the native and stream paths.
     */
    public final AdInfo2 adInfo;

    public final AdResult.Builder adResultBuilder;

    /**
     * Stays 0 until onRewardVideoAdLoad stores the current time; onRewardVideoCached passes it to
     * FailureAdEvent for the render report.
     */
    public long loadTimeMillis;

    public final Activity activity;

    /**
     * May be null; in that case playback events are still logged and tracked but not forwarded.
     */
    public final RewardedVideoAdListener listener;

    /**
     * Null until onRewardVideoAdLoad builds it, and onRewardVideoCached forwards the cached signal
     * only when it is set.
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
        // Marked as responded before the expiry check, so an error that arrives after expiry goes
        // to handleExpiredFailure instead of the caller's failure callback.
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
        // Both the listener and rewardCallBack must exist before setRewardVideoCached is called;
        // otherwise the caller gets no cached notice.
        if (listener != null) {
           if (rewardCallBack != null) {
                rewardCallBack.setRewardVideoCached(listener);
           }
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRewardVideoCached.");
        }

        // The render report is sent whether or not a listener exists, and it is marked as a
        // success with the load timestamp.
        FailureAdEvent fe = new FailureAdEvent(loadTimeMillis, adInfo);
        fe.setSuccess();
        Tracker.getInstance().reportAdRender(requester.outer.appContext, fe);
    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardVideoAdLoad");
        // The timestamp is taken before the expiry check, so an expired load still records the
        // time that the render report later uses.
        loadTimeMillis = System.currentTimeMillis();
        requester.isResponded = true;
        // Expiry is read once and reused at the end, so the delivery branch agrees with the
        // handleExpiredSuccess call.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }
        // Content type and media extra info are written before the callback is built, so
        // registerAdInfo later sees an AdInfo2 that is already filled.
        adInfo.setContentType(4);
        requester.addMediaExtraInfo(adInfo, ad.getMediaExtraInfo());
        // The anonymous callback captures this load's TT ad and adInfo, so each of its methods
        // acts on that one ad.
        rewardCallBack = new SimpleRewardVideoCallBack() {
            @Override
            public boolean isAdValidity() {
                // Delegates to the inherited isAdValidity overload with a fixed argument of 60.
                return isAdValidity(60);
            }

            @Override
            public void sendWinNotification(int price, int secondPrice) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
                // The bid price is set on the TT ad before win reports the second price; for
                // example, price 500 and secondPrice 450 lead to setPrice(500.0) and then
                // win(450.0).
                ad.setPrice((double) price);
                ad.win((double) secondPrice);
            }

            @Override
            public void sendLossNotification(int price, int lossReason, String winAdType) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "sendLossNotification. price: " + price + ", reason: "
                                + lossReason + ", adnId: " + winAdType);
                // The loss reason is sent as its decimal string, for example 2 becomes "2";
                // winAdType appears only in the log and the third argument is null.
                ad.loss((double) price, String.valueOf(lossReason), null);
            }

            @Override
            public void showRewardedVideoAd(Activity callBackActivity) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "requestRewardVideoAd showRewardedVideoAd. uuid: "
                                + adInfo.getUuid());
                ad.showRewardVideoAd(callBackActivity);
                // The display is reported as soon as showRewardVideoAd is called, apart from the
                // AdShowEvent that onAdShow sends later.
                Tracker.getInstance().reportAppAdDisplay(requester.outer.appContext,
                        new AdExposureEvent(adInfo));
            }

            @Override
            public boolean isRewardedVideoAdLoaded() {
                // ad was already dereferenced above, so every callback built here answers true.
                return ad != null;
            }

            @Override
            public boolean isSupportServerSideVerification() {
                return true;
            }
        };

        // Playback events reach the caller through RewardVideoInteractionListener, which reads
        // listener, adInfo and requester back from this object.
        ad.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));

        // Only interaction type 4 changes adInfo's action type to 2 and binds a download listener;
        // other types keep the action type adInfo already has.
        if (4 == ad.getInteractionType()) {
            // APP类广告需要设置下载监听
            adInfo.setActionType(2);
            requester.bindDownloadListener(adInfo, ad);
        }
        // The callback is linked to adInfo before adInfo joins the result.
        rewardCallBack.registerAdInfo(adInfo);
        adResultBuilder.addAdInfo(adInfo);
        // An expired load is only passed to reportRequest; a live one is marked succeeded and
        // delivered to adResponseListener.
        if (isExpired) {
            requester.reportRequest(adResultBuilder);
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

    /**
     * Each event is logged first. When the caller's listener is non-null, a task is posted through
     * ThreadUtils.runOnMainThread, so the caller's callbacks run on the main thread. Show and
     * click are also reported to Tracker whether or not a listener exists.
     */
    public static class RewardVideoInteractionListener
            implements TTRewardVideoAd.RewardAdInteractionListener {
        public final RewardVideoLoadListener loadListener;

        public RewardVideoInteractionListener(RewardVideoLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onAdShow() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onAdShow");
            // The tasks call listener without checking it, so this null check made before posting
            // is what guards them.
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new AdShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onAdShow. uuid: " + loadListener.adInfo.getUuid());
            }

            // The display is counted as one successful ad, whether or not a listener was notified.
            AdShowEvent ade = new AdShowEvent();
            ade.adInfo = loadListener.adInfo;
            ade.adNum = 1;
            ade.setSuccess();
            Tracker.getInstance().reportAdDisplay(loadListener.requester.outer.appContext, ade);

        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onAdVideoBarClick");
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new AdVideoBarClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + loadListener.adInfo.getUuid());
            }

            // The click is tracked even without a listener, and the keyguard check runs after the
            // report for the same adInfo.
            ClickEvent ce = new ClickEvent();
            ce.adInfo = loadListener.adInfo;
            ce.adNum = 1;
            Tracker.getInstance().reportAdClick(loadListener.requester.outer.appContext, ce);

            loadListener.requester.checkNeedUnlockKeyguard(loadListener.adInfo);
        }

        @Override
        public void onAdClose() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onAdClose");
            // Close, complete, error and skip only forward to the caller and send no Tracker
            // report.
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new AdCloseTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onAdClose. uuid: " + loadListener.adInfo.getUuid());
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onVideoComplete");
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new VideoCompleteTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onVideoComplete. uuid: " + loadListener.adInfo.getUuid());
            }
        }

        @Override
        public void onVideoError() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onVideoError");
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new VideoErrorTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onVideoError. uuid: " + loadListener.adInfo.getUuid());
            }
        }

        @Override
        public void onRewardVerify(boolean verify, int amount, String rewardName,
                                   int errorCode, String errorMsg) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onRewardVerify"
                            + "verify:" + verify
                            + ", amount:" + amount
                            + ", name:" + rewardName
                            + ", errorCode:" + errorCode
                            + ", errorMsg:" + errorMsg);
            // errorCode and errorMsg are only logged; the task carries verify, amount and
            // rewardName to the caller.
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(
                        new RewardVerifyTask(
                                this, verify, amount, rewardName));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onRewardVerify. uuid: " + loadListener.adInfo.getUuid());
            }
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType,
                                    Bundle extraInfo) {
            // Reward arrival is only logged; nothing is forwarded or tracked.
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onRewardArrived"
                            + "isRewardValid:" + isRewardValid
                            + ", rewardType:" + rewardType
                            + ", extraInfo:" + extraInfo);
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestRewardVideoAd onSkippedVideo");
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new SkippedVideoTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onSkippedVideo. uuid: " + loadListener.adInfo.getUuid());
            }
        }


        /**
         * Runs on the main thread and reaches the caller's listener through the interaction
         * listener when it runs, relying on the null check made before the task was posted.
         */
        public static class AdCloseTask implements ThreadUtils.Callback {

            public final RewardVideoInteractionListener interactionListener;

            public AdCloseTask(RewardVideoInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                interactionListener.loadListener.listener.onAdClose();
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: " +
                        interactionListener.loadListener.adInfo.getUuid());
            }
        }

        public static class AdShowTask implements ThreadUtils.Callback {

            public final RewardVideoInteractionListener interactionListener;

            public AdShowTask(RewardVideoInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                interactionListener.loadListener.listener.onAdShow();
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " +
                        interactionListener.loadListener.adInfo.getUuid());
            }
        }

        /**
         * Copies the verification values when the event arrives, so the main-thread call delivers
         * the values of this event.
         */
        public static class RewardVerifyTask implements ThreadUtils.Callback {

            public final boolean verified;
            public final int amount;
            public final String rewardName;

            public final RewardVideoInteractionListener interactionListener;

            public RewardVerifyTask(RewardVideoInteractionListener interactionListener, boolean verified,
                             int amount, String rewardName) {
                this.interactionListener = interactionListener;
                this.verified = verified;
                this.amount = amount;
                this.rewardName = rewardName;
            }

            @Override
            public void run() {
                interactionListener.loadListener.listener.onRewardVerify(verified, amount,
                        rewardName);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: " +
                        interactionListener.loadListener.adInfo.getUuid());
            }
        }

        public static class VideoCompleteTask implements ThreadUtils.Callback {
            public final RewardVideoInteractionListener interactionListener;

            public VideoCompleteTask(RewardVideoInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                interactionListener.loadListener.listener.onVideoComplete();
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: " +
                        interactionListener.loadListener.adInfo.getUuid());
            }
        }

        public static class VideoErrorTask implements ThreadUtils.Callback {
            public final RewardVideoInteractionListener interactionListener;

            public VideoErrorTask(RewardVideoInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                interactionListener.loadListener.listener.onVideoError();
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onVideoError. uuid: " +
                        interactionListener.loadListener.adInfo.getUuid());
            }
        }
    }
}
