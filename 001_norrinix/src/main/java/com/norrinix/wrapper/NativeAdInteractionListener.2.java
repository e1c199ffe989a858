package com.norrinix.wrapper;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

/**
 * Forwards GroMore click and show events for one native ad to the host listener on the main
 * thread, and reports each one to the tracker.
 */
public class NativeAdInteractionListener implements GMNativeAdListener {
    public final NativeAdCallback nativeAdCallback;
    public final GMNativeAd nativeAd;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callBack;
    public final AdInfo2 adInfo;

    public NativeAdInteractionListener(NativeAdCallback nativeAdCallback, GMNativeAd nativeAd, NativeAdListener listener,
                                       SimpleNativeAdCallBack callBack, AdInfo2 adInfo) {
        this.nativeAdCallback = nativeAdCallback;
        this.nativeAd = nativeAd;
        this.listener = listener;
        this.callBack = callBack;
        this.adInfo = adInfo;

    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdClick");
        // The host callback and the tracker report happen only when the ad object is present. The
        // keyguard check after this block runs on every click.
        if (nativeAd != null) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdClicked Title: " + nativeAd.getTitle());
            if (listener != null) {
                // The host listener is always called through the main thread, whatever thread the
                // SDK uses to deliver the click.
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onNativeAdClick(callBack);
                        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo
                                .getUuid());
                    }
                });
            } else {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            // The click is reported whether or not a host listener is set.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.adNum = 1;
            Tracker.getInstance().reportAdClick(nativeAdCallback.loadCallback.requester.wrapper3.appContext, clickEvent);
        }
        // This also runs when nativeAd is null and nothing was reported. Show events get no such
        // check.
        GroMoreSDKWrapper.GroMoreAdRequester.checkNeedUnlockKeyguard(nativeAdCallback.loadCallback.requester, adInfo);
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdShow");
        if (nativeAd != null) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdShow Title: " + nativeAd.getTitle());
            if (listener != null) {
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onNativeAdShow(callBack);
                        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            // Unlike the click event, the show event is prepared before it is reported.
            AdShowEvent showEvent = new AdShowEvent();
            showEvent.adInfo = adInfo;
            showEvent.adNum = 1;
            showEvent.setSuccess();
            Tracker.getInstance().reportAdDisplay(nativeAdCallback.loadCallback.requester.wrapper3.appContext, showEvent);
        }
    }
}
