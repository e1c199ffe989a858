package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.ClickEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;
import com.huawei.hms.ads.AdListener;

/**
 * Event listener for one native ad. It shares adInfo with NativeLoadListener, so the reports carry
 * the parsed fields.
 */
public class NativeAdEventListener extends AdListener {
    public final HWSDKWrapper.AdRequester2 requester;
    public final Activity activity;
    public final NativeAdListener listener;
    public final AdInfo2 adInfo;

    public NativeAdEventListener(HWSDKWrapper.AdRequester2 requester, Activity activity, NativeAdListener listener, AdInfo2 adInfo) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdFailed(int errorCode) {
        // Only a code is available; it is logged as both code and message and forwarded as the
        // message string.
        LogUtil.logError(getLogTag(), "requestNativeAd onAdFailed, code : " + errorCode + " ,message : " + errorCode);
        requester.isResponded = true;
        // A late failure goes only to handleExpiredFailure, with no failure callback.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        requester.onAdLoadFailedCallback(activity, errorCode, String.valueOf(errorCode));
    }

    @Override
    public void onAdClicked() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdClicked");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // Passes whichever callback the most recent native load stored on the
                    // requester.
                    listener.onNativeAdClick(requester.nativeCallback);
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(requester.wrapper4.appContext, clickEvent);
    }

    @Override
    public void onAdImpression() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdImpression");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdShow(requester.nativeCallback);
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        // The show event is reported on the SDK impression whether or not an app listener is set.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(requester.wrapper4.appContext, adShowEvent);
    }

    /**
     * Load success is handled by NativeLoadListener, so this only logs.
     */
    @Override
    public void onAdLoaded() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdLoaded");
    }

    @Override
    public void onAdClosed() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdClosed");
    }

    @Override
    public void onAdOpened() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdOpened");
    }

    @Override
    public void onAdLeave() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdLeave");
    }
}
