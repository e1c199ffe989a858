/*
 * Forwards splash click and show events from the SplashView to the app's SplashAdListener on the
 * main thread. It also reports them to Tracker as a ClickEvent or a successful AdShowEvent with
 * adNum 1, even when no listener is set. requestSplashAd attaches it through setAdDisplayListener,
 * separately from SplashLoadListener.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import com.norrinix.AdInfo2;
import com.norrinix.ClickEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;

public class SplashDisplayListener extends SplashAdDisplayListener {

    /**
     * Used only to reach the application context through wrapper4.
     */
    public final HWSDKWrapper.AdRequester2 requester;
    public final AdInfo2 adInfo;
    public final SplashAdListener listener;

    public SplashDisplayListener(HWSDKWrapper.AdRequester2 requester, AdInfo2 adInfo, SplashAdListener listener) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /**
     * 开屏广告点击回调
     */
    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(getLogTag(), "onAdClick. uuid: " + adInfo.getUuid());
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
        }
        // The click is counted on the calling thread, independent of the app listener.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(requester.wrapper4.appContext, clickEvent);
    }

    /**
     * 开屏广告展示回调
     */
    @Override
    public void onAdShowed() {
        LogUtil.logInfoIfDebug(getLogTag(), "onAdShowed. uuid: " + adInfo.getUuid());
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
        }
        // The display is reported here, in addition to the exposure event that showSplashAd sends
        // when the view is inserted.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(requester.wrapper4.appContext, adShowEvent);
    }
}
