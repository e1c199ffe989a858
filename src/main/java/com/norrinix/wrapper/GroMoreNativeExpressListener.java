/*
 * Receives the SDK's click, show and render events for one feed ad and passes each on twice. The
 * first goes to the app's NativeExpressAdListener through a task queued with
 * ThreadUtils.runOnMainThread, when the load callback has one. The second goes to Tracker as an
 * analytics event. The Tracker report happens whatever the listener state, so events are counted
 * even when no app listener is set. The tasks read the load callback, the callback object and
 * adInfo from this instance when they run.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.norrinix.AdInfo2;
import com.norrinix.ClickEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

/**
 * Gro More信息流监听
 */
public class GroMoreNativeExpressListener implements GMNativeExpressAdListener {
    /**
     * This is the per-ad callback passed to app listener methods. It also supplies the render
     * start time for render reports.
     */
    public final NativeExpressAdCallBack callBack;
    public final AdInfo2 adInfo;
    public final GroMoreNativeAdLoadCallback loadCallback;

    public GroMoreNativeExpressListener(
            GroMoreNativeAdLoadCallback loadCallback,
            NativeExpressAdCallBack nativeExpressAdCallBack,
            AdInfo2 adInfo) {
        this.loadCallback = loadCallback;
        this.callBack = nativeExpressAdCallBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClicked");
        if (null != loadCallback.listener) {
            // The task is queued only when the listener is non-null, because the task calls it
            // without checking.
            ThreadUtils.runOnMainThread(new ClickedTaskRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null,"
                    + " not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        // 广告点击上报
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = this.adInfo;
        // One event is sent per SDK click, with adNum fixed at 1.
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(
                loadCallback.requester.wrapper.appContext, clickEvent);
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd onAdShow");
        if (null != loadCallback.listener) {
            ThreadUtils.runOnMainThread(new ShowTaskRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null,"
                    + " not reaper_callback onAdShow. uuid: "
                    + adInfo.getUuid());
        }
        // 广告展示上报
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = this.adInfo;
        adShowEvent.adNum = 1;
        // Show events are always reported as successful.
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                loadCallback.requester.wrapper.appContext, adShowEvent);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "onRenderFail msg: " + msg
                + " , code: " + code);
        if (null != loadCallback.listener) {
            // msg and code are captured in the task now, because the task runs later.
            ThreadUtils.runOnMainThread(
                    new RenderFailTaskRunnable(
                            this, msg, code));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null,"
                    + " not reaper_callback onRenderFail. uuid: "
                    + adInfo.getUuid());
        }
        // 广告渲染失败上报
        FailureAdEvent failureAdEvent = new FailureAdEvent(
                callBack.getStartRenderTime(), adInfo);
        failureAdEvent.adInfo = adInfo;
        // The int code is reported as a string, for example 3 becomes "3", together with the SDK
        // message; timing comes from callBack.getStartRenderTime().
        failureAdEvent.fail(msg, String.valueOf(code));
        Tracker.getInstance().reportAdRender(
                loadCallback.requester.wrapper.appContext, failureAdEvent);
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "onRenderSuccess");
        if (null != loadCallback.listener) {
            ThreadUtils.runOnMainThread(new RenderSuccessTaskRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null,"
                    + " not reaper_callback onRenderSuccess. uuid: "
                    + adInfo.getUuid());
        }
        // 广告渲染成功上报
        FailureAdEvent successAdEvent = new FailureAdEvent(
                callBack.getStartRenderTime(), adInfo);
        successAdEvent.adInfo = adInfo;
        // Success uses the same FailureAdEvent type as failure, marked with setSuccess instead of
        // fail, and goes to the same reportAdRender call.
        successAdEvent.setSuccess();
        Tracker.getInstance().reportAdRender(
                loadCallback.requester.wrapper.appContext, successAdEvent);
    }

}
