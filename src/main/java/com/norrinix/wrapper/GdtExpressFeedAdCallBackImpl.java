/*
 * Per-ad handle given to the host for one GDT express feed ad. It hands out the container layout,
 * answers info and validity queries, and forwards bidding win and loss notices to the wrapped
 * NativeExpressADView. Most entry points return early once the inherited isDestroyed() reports
 * true. renderView only tells the host that rendering succeeded. The actual SDK render starts when
 * the container is first attached to a window, as set up by ExpressFeedAdListener.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.BiddingUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.view.GdtFrameLayout;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;

/**
 * 广点通信息流模板广告统计回调
 */
public class GdtExpressFeedAdCallBackImpl extends NativeExpressAdCallBack {
    public final NativeExpressADView expressAdView;
    /**
     * The container that holds expressAdView, returned from getExpressAdView and resized by
     * reSize.
     */
    public final GdtFrameLayout layout;
    public final AdInfo2 adInfo2;
    /**
     * Host-facing ad info, and the source of getUUID.
     */
    public final AdInfoBase base;
    public final ExpressFeedAdListener expressFeedAdListener;

    public GdtExpressFeedAdCallBackImpl(ExpressFeedAdListener expressFeedAdListener,
                                        GdtFrameLayout layout, AdInfoBase base,
                                        NativeExpressADView expressAdView,
                                        AdInfo2 adInfo2) {
        this.expressFeedAdListener = expressFeedAdListener;
        this.layout = layout;
        this.base = base;
        this.expressAdView = expressAdView;
        this.adInfo2 = adInfo2;
    }

    @Override
    public void setDislikeContext(Activity activity) {
        // Delegates with no dislike listener.
        setDislikeContext(activity, null);
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener listener) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext" +
                    " isDestroyed ignore");
            return;
        }
    }

    /**
     * Called from onADExposure with the ad view's size in pixels. It edits the container's
     * existing layout params in place, and drops the values if the container has none.
     */
    public void reSize(int width, int height) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd nativeExpressAdCallBack.reSize width: " + width
                + ", height: " + height);
        ViewGroup.LayoutParams layoutParams = (((FrameLayout) layout)).getLayoutParams();
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd nativeExpressAdCallBack.reSize layoutParams: " + layoutParams);
        if (null != layoutParams) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }

    @Override
    public View getExpressAdView() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
        // Once destroyed, the method returns null and records no exposure.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView" +
                            " isDestroyed, return null.");
            return null;
        }

        // 应用层上报添加广告曝光事件
        Tracker.getInstance().reportAppAdDisplay(expressFeedAdListener.requester.wrapper2.appContext,
                new AdExposureEvent(adInfo2));

        return layout;
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.render" +
                            " isDestroyed ignore");
            return;
        }

        // The host's onRenderSuccess is posted to the main thread; the SDK render itself is
        // triggered by the container's attach listener.
        if (expressFeedAdListener.listener != null) {
            ThreadUtils.runOnMainThread(new RenderSuccessTask(this, this));
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onRenderSuccess. uuid: " +
                            adInfo2.getUuid());
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.releaseAd" +
                            " isDestroyed ignore");
            return;
        }

        // Releases the SDK view. A later call is skipped only if isDestroyed() reports true.
        expressAdView.destroy();
    }

    @Override
    public AdInfoBase getAdInfo() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return base;
    }

    @Override
    public String getUUID() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return base.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        return expressAdView.isValid();
    }

    @Override
    public void sendWinNotification(int expectCostPrice, int secondPrice) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd#sendWinNotification price: " + expectCostPrice
                + ", secondPrice: " + secondPrice);
        // Builds the map keys for the SDK's bidding notice. For example, (500, 420) is sent as
        // {expectCostPrice=500, highestLossPrice=420}.
        Map<String, Object> winNoticeInfo = new HashMap<>();
        winNoticeInfo.put("expectCostPrice", expectCostPrice); // 竞胜价格
        winNoticeInfo.put("highestLossPrice", secondPrice); // 次高价格
        expressAdView.sendWinNotification(winNoticeInfo);
    }

    @Override
    public void sendLossNotification(int priceForWin, int lossReason, String adnIdForWin) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd#sendLossNotification price: " + priceForWin
                + ", reason: " + lossReason + ", adnId: " + adnIdForWin);
        Map<String, Object> lossNoticeInfo = new HashMap<>();
        lossNoticeInfo.put("winPrice", priceForWin);  // 赢家出价
        // The host's loss reason is converted to this SDK's own code, based on the wrapper's SDK
        // name.
        lossNoticeInfo.put("lossReason", BiddingUtils.toPlatformCode(expressFeedAdListener.requester.
                wrapper2.getSdkName(), lossReason));  // 告知Gdt我方的损失原因
        lossNoticeInfo.put("adnId", adnIdForWin);  //竞胜方adnid，ADN不明可给""
        expressAdView.sendLossNotification(lossNoticeInfo);
    }

    /**
     * 广点通模版渲染成功回调任务
     */
    public static class RenderSuccessTask implements ThreadUtils.Callback {

        /**
         * In renderView both fields refer to the same object. callbackImpl gives access to the
         * listener and the uuid, and adCallBack is what the host receives.
         */
        public final GdtExpressFeedAdCallBackImpl callbackImpl;
        public final NativeExpressAdCallBack adCallBack;

        public RenderSuccessTask(
                GdtExpressFeedAdCallBackImpl callbackImpl,
                NativeExpressAdCallBack adCallBack) {
            this.callbackImpl = callbackImpl;
            this.adCallBack = adCallBack;
        }

        @Override
        public void run() {
            // The listener is read again when the task runs, after renderView found it non-null at
            // posting time.
            callbackImpl.expressFeedAdListener.listener.onRenderSuccess(adCallBack);
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: "
                    + callbackImpl.adInfo2.getUuid());
        }
    }
}
