/*
 * Receives Mimo SDK events for a shown template ad and turns them into caller callbacks and
 * tracking events. It reaches the caller's NativeExpressAdListener, the AdInfo2 and the requester
 * through the MimoTemplateAdCallBack it was built with. Show and click events are posted to the
 * main thread and tracked. A render failure is only tracked, and dismissal is passed to the caller
 * as onDislike.
 */
package com.norrinix.wrapper;

import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;

public class MimoTemplateInteractionListener implements TemplateAd.TemplateAdInteractionListener {
    public final MimoTemplateAdCallBack callBack;

    public MimoTemplateInteractionListener(MimoTemplateAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd onADExposure adInfo: " + callBack.adInfo);
        // The null check runs on the SDK thread, so the posted task calls the listener without
        // checking again.
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callBack.loadListener.listener.onAdShow(callBack.expressCallBack);
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onAdShow. uuid: " + callBack.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + callBack.adInfo.getUuid());
        }
        // The display is tracked even when the caller has no listener.
        AdShowEvent e = new AdShowEvent();
        e.adInfo = callBack.adInfo;
        e.adNum = 1;
        e.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                callBack.loadListener.mimoRequester.wrapper.appContext, e);
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd onAdClicked adInfo: " + callBack.adInfo);
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callBack.loadListener.listener.onAdClicked(callBack.expressCallBack);
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onAdClicked. uuid: " + callBack.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClicked. uuid: " + callBack.adInfo.getUuid());
        }
        // The click is tracked whether or not the caller was notified.
        ClickEvent e = new ClickEvent();
        e.adInfo = callBack.adInfo;
        e.adNum = 1;
        Tracker.getInstance().reportAdClick(
                callBack.loadListener.mimoRequester.wrapper.appContext, e);
    }

    @Override
    public void onAdRenderFailed(int code, String msg) {
        // Nothing is sent to the caller on a render failure, since renderView already reported
        // success; only the tracker hears of it.
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd onRenderFail msg: " + msg
                        + " , code: " + code + ", adInfo: " + callBack.adInfo);
        // 上报渲染失败结果
        FailureAdEvent failureAdEvent = new FailureAdEvent(
                callBack.expressCallBack.getStartRenderTime(), callBack.adInfo);
        failureAdEvent.fail(msg, String.valueOf(code));
        Tracker.getInstance().reportAdRender(
                callBack.loadListener.mimoRequester.wrapper.appContext,
                failureAdEvent);
    }
    // SDK的关闭事件以onDislike回调给接入方
    @Override
    public void onAdDismissed() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd onAdDismissed adInfo: " + callBack.adInfo);
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // The dislike reason sent to the caller is an empty string.
                    callBack.loadListener.listener.onDislike(callBack.expressCallBack, "");
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onDislike. uuid: " + callBack.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onDislike. uuid: " + callBack.adInfo.getUuid());
        }
    }
}
