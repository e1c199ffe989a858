/*
 * Receives the ad SDK's playback events for one loaded interstitial and turns show, click and
 * close into host-listener calls. Each call goes through ThreadUtils.runOnMainThread as a small
 * task object that reads this listener's fields. Show and click are also reported to Tracker with
 * an adNum of 1, using the app context reached through loadCallback.requester.wrapper. The other
 * events (show failure, leaving the app, opening, video error, completion, skip and reward verify)
 * are only logged. InterstitialLoadCallback creates one instance for each successful load and
 * attaches it to the ad.
 */
package com.norrinix.wrapper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InterstitialFullAdListener implements GMInterstitialFullAdListener {
    /**
     * Set by InterstitialLoadCallback to the InterstitialAdCallback built for the same adInfo, and
     * passed back to the host in every relayed event.
     */
    public final InteractionExpressAdCallBack callback;
    public final AdInfo2 adInfo;
    public final InterstitialLoadCallback loadCallback;

    public InterstitialFullAdListener(InterstitialLoadCallback interstitialLoadCallback, InteractionExpressAdCallBack interactionExpressAdCallBack, AdInfo2 adInfo2) {
        this.loadCallback = interstitialLoadCallback;
        this.callback = interactionExpressAdCallBack;
        this.adInfo = adInfo2;
    }

    public void onInterstitialFullShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onInterstitialFullShow");
        // This check protects the task, whose run dereferences the listener directly; the Tracker
        // report below still runs when the listener is null.
        if (this.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new InterstitialShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds listener is null, not reaper_callback onAdShow. uuid: " + this.adInfo.getUuid());
        }
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = this.adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        // The app context is reached through the load callback's requester and its wrapper, so all
        // three must be set by the time the ad is shown.
        Tracker.getInstance().reportAdDisplay(this.loadCallback.requester.wrapper.appContext, adShowEvent);
    }

    public void onInterstitialFullShowFail(AdError adError) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onInterstitialFullShowFail " + adError);
    }

    public void onInterstitialFullClick() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onInterstitialFullClick");
        if (this.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new InterstitialClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds listener is null, not reaper_callback onAdClicked. uuid: " + this.adInfo.getUuid());
        }
        // Unlike the show event, the click event is reported without calling setSuccess.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = this.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(this.loadCallback.requester.wrapper.appContext, clickEvent);
    }

    public void onInterstitialFullClosed() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onInterstitialFullClosed");
        // A close is not reported to Tracker; only the host listener hears about it.
        if (this.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new InterstitialCloseTask(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds listener is null, not reaper_callback onAdClose. uuid: " + this.adInfo.getUuid());
        }
    }

    public void onAdLeftApplication() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onAdLeftApplication");
    }

    public void onAdOpened() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onAdOpened");
    }

    public void onVideoError() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onVideoError");
    }

    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onVideoComplete");
    }

    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onSkippedVideo");
    }

    public void onRewardVerify(RewardItem rewardItem) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onRewardVerify " + rewardItem);
    }
}
