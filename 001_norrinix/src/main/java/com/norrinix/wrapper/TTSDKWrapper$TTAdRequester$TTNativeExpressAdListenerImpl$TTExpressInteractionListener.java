package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

/**
 * Receives interaction events for one express ad. Each event is forwarded to the loader callback
 * on the main thread and then reported. The report happens even when no loader callback is set.
 */
public class TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener implements
            TTNativeExpressAd.ExpressAdInteractionListener {

        public final NativeExpressAdCallBack callBack;
        public final AdInfo2 adInfo;
        public final TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl listenerImpl;

        public TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener(
                TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl listenerImpl,
                NativeExpressAdCallBack callBack, AdInfo2 adInfo) {
            this.listenerImpl = listenerImpl;
            this.callBack = callBack;
            this.adInfo = adInfo;
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onAdClicked type = " + type);
            // A null loader callback skips only the forward. The click is still reported and the
            // keyguard check still runs.
            if (listenerImpl.callback != null) {
                // Posting is asynchronous, so the loader callback may run after the report below.
                ThreadUtils.runOnMainThread(
                        new TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                        + adInfo.getUuid());
            }
            // 点击上报.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            // Both click and show events from this listener carry type 1.
            clickEvent.adNum = 1;
            Tracker.getInstance().reportAdClick(listenerImpl.adRequester.outer.
                    appContext, clickEvent);
            // Runs after the click report, on every click.
            TTSDKWrapper.TTAdRequester.checkNeedUnlockKeyguardFor(listenerImpl.adRequester, adInfo);
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onAdShow");
            if (listenerImpl.callback != null) {
                ThreadUtils.runOnMainThread(
                        new TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                        + adInfo.getUuid());
            }
            // 展示上报.
            AdShowEvent adShowEvent = new AdShowEvent();
            adShowEvent.adInfo = adInfo;
            adShowEvent.adNum = 1;
            // The event is marked shown before it is reported.
            adShowEvent.setSuccess();
            Tracker.getInstance().reportAdDisplay(listenerImpl.adRequester.outer.
                    appContext, adShowEvent);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onRenderFail " +
                    "msg: " + msg + " , code: " + code);
            if (listenerImpl.callback != null) {
                ThreadUtils.runOnMainThread(
                        new TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressRenderFailTask(
                                this, msg, code));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onRenderFail. uuid: " +
                        adInfo.getUuid());
            }
            // 渲染上报.
            FailureAdEvent renderEvent =
                    new FailureAdEvent(callBack.getStartRenderTime(), adInfo);
            // Failure and success both go through reportAdRender, timed from getStartRenderTime().
            // They are told apart only by fail() versus markSuccess(). The code is sent as its
            // decimal string.
            renderEvent.fail(msg, String.valueOf(code));
            Tracker.getInstance().reportAdRender(listenerImpl.adRequester.outer.
                    appContext, renderEvent);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onRenderSuccess");
            if (listenerImpl.callback != null) {
                ThreadUtils.runOnMainThread(
                        new TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressRenderSuccessTask(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " +
                        adInfo.getUuid());
            }
            // 渲染上报.
            FailureAdEvent renderEvent =
                    new FailureAdEvent(callBack.getStartRenderTime(), adInfo);
            // The width and height passed in by the SDK are not used.
            renderEvent.setSuccess();
            Tracker.getInstance().reportAdRender(listenerImpl.adRequester.outer.
                    appContext, renderEvent);
        }
    }
