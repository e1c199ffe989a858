package com.norrinix.wrapper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * 插屏事件监听类
 */
public class InterstitialAdListener implements GMInterstitialAdListener {
    /**
     * Forwards GroMore interstitial events to the host listener on the main thread and reports
     * clicks and shows.
     */
    public final InterstitialLoadCallback2 loadCallback;
    public final InteractionExpressAdCallBack callBack;
    public final AdInfo2 adInfo;

    public InterstitialAdListener(InterstitialLoadCallback2 loadCallback, InteractionExpressAdCallBack callBack, AdInfo2 adInfo) {
        this.loadCallback = loadCallback;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    /**
     * Logged only; the host listener is not told.
     */
    @Override
    public void onAdLeftApplication() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onAdOpened");
    }

    @Override
    public void onInterstitialAdClick() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onInterstitialAdClick");
        // The null check guards the posted task, which dereferences the listener without checking.
        if (loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new AdClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }

        // The click is reported even when no host listener is set.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(loadCallback.adRequester.wrapper.appContext, clickEvent);
    }

    @Override
    public void onInterstitialClosed() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onInterstitialClosed");
        if (loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new AdCloseTask(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onInterstitialShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onInterstitialShow");
        if (loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new AdShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        // The show is reported even when no host listener is set.
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        // prepare runs before the event is handed to the reporter.
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(loadCallback.adRequester.wrapper.appContext, showEvent);
    }

    /**
     * A show failure is only logged; the host listener is not notified.
     */
    @Override
    public void onInterstitialShowFail(AdError adError) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onInterstitialShowFail " + adError);
    }
}
