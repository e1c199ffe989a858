/*
 * Receives the SDK's click, exposure, error and status events for one native ad and relays them.
 * Click and exposure are forwarded to the app's NativeAdListener on the main thread, passing the
 * SimpleNativeAdCallBack, and are reported to the Tracker as one-ad events. The Tracker uses the
 * application context reached through the view callback's requester chain. For app ads, status
 * changes feed download progress to the wrapper's download callback.
 * NativeAdViewCallback.inflateAdView creates each instance and registers it on the ad data.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.DisplayUtils;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

/**
 * 广点通信息流广告事件监听器
 */
public class NativeAdEventListener implements NativeADEventListener {

    public final NativeAdViewCallback nativeAdViewCallback;
    public final AdInfo2 adInfo;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack adCallBack;
    public final NativeUnifiedADData adData;

    public NativeAdEventListener(NativeAdViewCallback nativeAdViewCallback,
                                 AdInfo2 adInfo,
                                 NativeAdListener listener,
                                 SimpleNativeAdCallBack adCallBack,
                                 NativeUnifiedADData adData) {
        this.nativeAdViewCallback = nativeAdViewCallback;
        this.adInfo = adInfo;
        this.listener = listener;
        this.adCallBack = adCallBack;
        this.adData = adData;
    }

    @Override
    public void onADClicked() {
        // Action type 1 triggers a keyguard check first. inflateAdView sets type 2 for app ads, so
        // app ads skip this check. The success callback is empty, so nothing waits on the result.
        if (adInfo.getActionType() == 1) {
            DisplayUtils.checkUnlockKeyguard(nativeAdViewCallback.unifiedAdLoadListener.requester.wrapper2.appContext, new DisplayUtils.UnlockCallback() {
                @Override
                public void success() {

                }
            });
        }

        // Listener delivery is posted to the main thread, while the Tracker report below runs on
        // the calling thread. The report may therefore run before the app callback.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdClick(adCallBack);
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(nativeAdViewCallback.unifiedAdLoadListener.requester.wrapper2.appContext, clickEvent);
    }

    @Override
    public void onADError(AdError adError) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADError :" + adError.getErrorCode() + " , " + adError.getErrorMsg());
    }

    @Override
    public void onADExposed() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADExposed");
        // Records the activity hosting gdtParent at exposure time. This can be null when the
        // layout is not inside an activity.
        adInfo.setDisplayActivity(ViewActivityUtils.getActivity(nativeAdViewCallback.gdtParent));
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdShow(adCallBack);
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        // Exposure events are always reported as successful. adNum is 1 because each listener
        // belongs to a single ad.
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(nativeAdViewCallback.unifiedAdLoadListener.requester.wrapper2.appContext, showEvent);
    }

    @Override
    public void onADStatusChanged() {
        // Only app ads are handled here, and other status changes are ignored. Status 4 reads the
        // current progress and passes it to the download callback. Status 8 runs a keyguard check
        // with no callback. Any other status does nothing.
        if (adData.isAppAd()) {
            if (adData.getAppStatus() == 4) {
                int progress = adData.getProgress();
                LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADStatusChanged AD_STATUS_CHANGED progress: " + progress);

                if (nativeAdViewCallback.unifiedAdLoadListener.requester.wrapper2.downloadCallback != null) {
                    nativeAdViewCallback.unifiedAdLoadListener.requester.wrapper2.downloadCallback.onDownloadProgress(adInfo, progress);
                } else {
                    LogUtil.logError(GDTSDKWrapper.getLogTag(), "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                }
            } else if (adData.getAppStatus() == 8) {
                LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADStatusChanged MEDIA_LOADED");
                DisplayUtils.checkUnlockKeyguard(nativeAdViewCallback.unifiedAdLoadListener.requester.wrapper2.appContext, null);
            }
        }
    }
}
