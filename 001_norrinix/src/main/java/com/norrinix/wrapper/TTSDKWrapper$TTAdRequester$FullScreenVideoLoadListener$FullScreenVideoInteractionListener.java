package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Interaction listener for one full-screen video ad. Show and bar click are forwarded and
 * reported. Close is only forwarded. Completion and skip are only logged.
 */
public class TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        public final AdInfo2 adInfo;
        public final TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener loadListener;

        public TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener(
                TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener loadListener, AdInfo2 adInfo) {
            this.loadListener = loadListener;
            this.adInfo = adInfo;
        }
        @Override
        public void onAdShow() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow");
            // A null loader callback skips the forward, but the show is still reported below.
            if (loadListener.callback != null) {
                ThreadUtils.runOnMainThread(
                        new TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow" +
                        " listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            // 展示上报.
            AdShowEvent adShowEvent = new AdShowEvent();
            adShowEvent.adInfo = adInfo;
            // Type 1, the same value the express listener uses for show events.
            adShowEvent.adNum = 1;
            adShowEvent.setSuccess();
            Tracker.getInstance().reportAdDisplay(loadListener.adRequester.outer.
                    appContext, adShowEvent);
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick");
            // The video bar click is the only event treated as a click here. It is reported and
            // followed by the keyguard check whether or not a callback is set.
            if (loadListener.callback != null) {
                ThreadUtils.runOnMainThread(
                        new TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick" +
                        " listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            // 点击上报.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.adNum = 1;
            Tracker.getInstance().
                    reportAdClick(loadListener.adRequester.outer.appContext, clickEvent);
            TTSDKWrapper.TTAdRequester.checkNeedUnlockKeyguardFor(loadListener.adRequester, adInfo);
        }

        @Override
        public void onAdClose() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose");
            // Close is forwarded only; no report event is produced for it.
            if (loadListener.callback != null) {
                ThreadUtils.runOnMainThread(
                        new TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenCloseTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose" +
                        " listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
            }
        }

        /**
         * Completion and skip reach neither the loader callback nor the reporter.
         */
        @Override
        public void onVideoComplete() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onVideoComplete");
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onSkippedVideo");
        }
    }
