/*
 * Forwards the ad SDK's interaction callbacks for one native ad to the app's NativeAdListener and
 * to Tracker. On click and on show, the app callback is posted to the main thread when a listener
 * exists. Afterwards an event built from the same AdInfo2 is reported in every case, so reporting
 * does not depend on the app listener. Errors are only logged.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.ClickEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ViewActivityUtils;
import com.norrinix.ThreadUtils;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

/**
 * 原生广告交互监听
 */
public class NativeInteractListener implements INativeAdvanceInteractListener {
    /**
     * May be null. Both callbacks check it before posting, and the app is then simply not told.
     */
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack back;
    public final AdInfo2 adInfo;
    public final OPPOSDKWrapper.OPPOAdRequester.NativeAdCallBack render;

    public NativeInteractListener(OPPOSDKWrapper.OPPOAdRequester.NativeAdCallBack render,
                                            NativeAdListener listener,
                                            SimpleNativeAdCallBack back,
                                            AdInfo2 adInfo) {
        this.render = render;
        this.listener = listener;
        this.back = back;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            // The app callback is posted to the main thread rather than run on the thread that
            // delivered onClick. The report below is made right away, so it may happen before the
            // app callback runs.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdClick(back);
                    LogUtil.logInfoIfDebug(
                            OPPOSDKWrapper.getTag(),
                            "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        // 原生广告点击组件 event
        ClickEvent clickEvent = new ClickEvent();
        // nativeClickEvent points to the same object as clickEvent, so the fields set below are
        // the ones that get reported.
        ClickEvent nativeClickEvent = clickEvent;
        clickEvent.adInfo = adInfo;
        // Each event counts the single ad this listener was built for.
        clickEvent.adNum = 1;
        // Reports through the wrapper's application context, reached through the requester, so no
        // Activity is needed for the report.
        Tracker.getInstance()
                .reportAdClick(render.requester.wrapper.appContext, nativeClickEvent);
    }

    @Override
    public void onError(int i, String s) {
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "onError :" + i + " , " + s);
    }

    @Override
    public void onShow() {
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "onADExposed");
        // The display Activity is stored on adInfo before the show callback is posted and before
        // the report, so both see it.
        adInfo.setDisplayActivity(ViewActivityUtils.getActivity(render.gdtParent));
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdShow(back);
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(),
                            "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        // 原生广告显示 event
        AdShowEvent showEvent = new AdShowEvent();
        AdShowEvent nativeShowEvent = showEvent;
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        // The show is marked as succeeded before it is reported. onError only logs, so errors
        // produce no display event.
        showEvent.setSuccess();
        Tracker.getInstance()
                .reportAdDisplay(render.requester.wrapper.appContext, nativeShowEvent);
    }
}
