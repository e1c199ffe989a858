/*
 * Receives the Baidu SDK's interaction events for one express feed ad. When the caller's
 * NativeExpressAdListener is present, each click, exposure or render event is forwarded to it on
 * the main thread through a dedicated task. The Tracker report for each event is made whether or
 * not that listener exists. On render success it computes the ad's display height into the
 * LayoutParams shared with ExpressFeedCallBack, before the caller is notified.
 */
package com.norrinix.wrapper;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

public class ExpressInteractionHandler implements ExpressResponse.ExpressInteractionListener {

    public final BaiduExpressAdLoadListener listener;
    /**
     * The ExpressFeedCallBack, which is handed to the caller's listener with every event so the
     * caller can tell which ad it concerns.
     */
    public final NativeExpressAdCallBack callBack;
    public final AdInfo2 adInfo2;
    public final FrameLayout.LayoutParams layoutParams;
    /**
     * Width from DimenUtils that the rendered height is scaled against.
     */
    public final int baseWidth;

    public ExpressInteractionHandler(BaiduExpressAdLoadListener listener,
                                     NativeExpressAdCallBack callBack,
                                     AdInfo2 adInfo2, FrameLayout.LayoutParams layoutParams,
                                     int baseWidth) {
        this.listener = listener;
        this.callBack = callBack;
        this.adInfo2 = adInfo2;
        this.layoutParams = layoutParams;
        this.baseWidth = baseWidth;
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClick");
        // A null listener only skips the caller notification; the click is still tracked below.
        if (listener.adListener != null) {
            ThreadUtils.runOnMainThread(new ClickCallbackTask(this));
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClick listener is null, " +
                    "not reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
        }
        ClickEvent event = new ClickEvent();
        ClickEvent clickEvent = event;
        event.adInfo = adInfo2;
        // Each click event counts one ad.
        event.adNum = 1;
        Tracker.getInstance().reportAdClick(listener.requester.outer.appContext, clickEvent);
    }

    @Override
    public void onAdExposed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onADExposed");
        if (listener.adListener != null) {
            ThreadUtils.runOnMainThread(new ShowCallbackTask(this));
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onADExposed listener is null, " +
                    "not reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
        }
        AdShowEvent event = new AdShowEvent();
        AdShowEvent showEvent = event;
        event.adInfo = adInfo2;
        event.adNum = 1;
        // An exposure is always reported as a successful display.
        event.setSuccess();
        Tracker.getInstance().reportAdDisplay(listener.requester.outer.appContext, showEvent);
    }

    @Override
    public void onAdRenderFail(View view, String msg, int code) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onAdRenderFail msg: "
                + msg + " , code: " + code);
        if (listener.adListener != null) {
            ThreadUtils.runOnMainThread(new RenderFailCallbackTask(this, msg, code));
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "listener is null, " +
                    "not reaper_callback onRenderFail. uuid: " + adInfo2.getUuid());
        }
        // The event takes its timing from the callback's start-render time and is marked failed
        // with the SDK message and the code as a string.
        FailureAdEvent renderEvent = new FailureAdEvent(callBack.getStartRenderTime(), adInfo2);
        renderEvent.fail(msg, String.valueOf(code));
        Tracker.getInstance().reportAdRender(listener.requester.outer.appContext, renderEvent);
    }

    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onAdRenderSuccess: "
                + width + ", " + height);
        // The rendered aspect ratio is kept at baseWidth: with baseWidth 1080 and a 360x200
        // render, the height becomes 1080*200/360 = 600, computed as a float and then truncated.
        layoutParams.height = (int)(baseWidth * height / width);
        // Records the SDK's rendered size, truncated to whole numbers, not the scaled size.
        adInfo2.setImgSize((int)width, (int)height);
        if (listener.adListener != null) {
            // Posted after the height is set, so the caller sees the final LayoutParams when it is
            // notified.
            ThreadUtils.runOnMainThread(new RenderSuccessCallbackTask(this));
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "listener is null, " +
                    "not reaper_callback onRenderSuccess. uuid: " + adInfo2.getUuid());
        }
        FailureAdEvent renderEvent = new FailureAdEvent(callBack.getStartRenderTime(), adInfo2);
        renderEvent.setSuccess();
        Tracker.getInstance().reportAdRender(listener.requester.outer.appContext, renderEvent);
    }

    @Override
    public void onAdUnionClick() {
        // Union clicks are only logged; they are neither forwarded nor tracked.
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onAdUnionClick");
    }
}
