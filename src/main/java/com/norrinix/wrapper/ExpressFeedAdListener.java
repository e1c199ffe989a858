/*
 * Connects the GDT native express feed SDK's listener events to the host's NativeExpressAdListener
 * and to Tracker reporting. When a load succeeds, onADLoaded puts each returned view in a
 * GdtFrameLayout, builds an AdInfo2 and a GdtExpressFeedAdCallBackImpl for it, and stores both on
 * the view under GDTSDKWrapper's tag ids. It also adds each AdInfo2 to the shared
 * AdResult.Builder. The later per-view events (click, close, exposure, render, leave-app) read
 * those tags back, so they assume onADLoaded has already handled that view. Calls to the host
 * listener are posted to the main thread, while tracking reports run on whichever thread the SDK
 * uses for the callback. The requester's expiry state decides whether the result goes to
 * adResponseListener or only to reportRequest.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.DisplayUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.view.GdtFrameLayout;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressFeedAdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Request state shared with the wrapper: the responded flag, the expiry check, wrapper2
     * (contexts and SDK name), adRequest and adResponseListener.
     */
    public final GDTSDKWrapper.GdtAdRequester requester;
    public final NativeExpressAdListener listener;
    public final Activity activity;
    /**
     * Collects the AdInfo2 of every loaded view, in list order, and is built at most once, in the
     * non-expired branch of onADLoaded.
     */
    public final AdResult.Builder adResultBuilder;

    public ExpressFeedAdListener(GDTSDKWrapper.GdtAdRequester requester, NativeExpressAdListener listener,
                          Activity activity, AdResult.Builder adResultBuilder) {
        this.requester = requester;
        this.listener = listener;
        this.activity = activity;
        this.adResultBuilder = adResultBuilder;
    }

    /**
     * 广告点击反馈
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // The tags were set in onADLoaded, and adInfo2 must not be null because getUuid() is
        // called on it below.
        final AdInfo2 adInfo2 = (AdInfo2) nativeExpressADView.getTag(GDTSDKWrapper.adInfoTagId);

        final NativeExpressAdCallBack callBack =
                (NativeExpressAdCallBack) nativeExpressADView.getTag(GDTSDKWrapper.callbackTagId);
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "requestExpressFeedAd onAdClicked adInfo: " + adInfo2);
        if (listener != null) {
            // Only the host callback is posted. The click report further down runs right away on
            // the SDK's thread, so it can be sent before the host sees the click.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdClicked(callBack);
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClicked. uuid: " +
                            adInfo2.getUuid());
        }

        // 上报点击事件
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo2;
        // Each callback concerns exactly one view, so the count is 1.
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(requester.wrapper2.appContext, clickEvent);
    }

    /**
     * 广告关闭反馈
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        final AdInfo2 adInfo2 = (AdInfo2) nativeExpressADView.getTag(GDTSDKWrapper.adInfoTagId);
        final NativeExpressAdCallBack callBack =
                (NativeExpressAdCallBack) nativeExpressADView.getTag(GDTSDKWrapper.callbackTagId);
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "requestExpressFeedAd onADClosed adInfo: " + adInfo2);

        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // A close is passed to the host as a dislike with an empty reason string.
                    listener.onDislike(callBack, "");
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onDislike. uuid: " + adInfo2.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onDislike. uuid: " +
                            adInfo2.getUuid());
        }
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        final AdInfo2 adInfo2 = (AdInfo2) nativeExpressADView.getTag(GDTSDKWrapper.adInfoTagId);
        // This is cast to the concrete class because reSize exists only there. onADLoaded always
        // stores a GdtExpressFeedAdCallBackImpl under this tag.
        final GdtExpressFeedAdCallBackImpl callBack =
                (GdtExpressFeedAdCallBackImpl) nativeExpressADView.getTag(GDTSDKWrapper.callbackTagId);
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "requestExpressFeedAd onADExposure adInfo: " + adInfo2);

        // Copies the ad view's current width and height into the container's layout params before
        // the host is told the ad was shown. If the container has no params yet, nothing changes.
        callBack.reSize(nativeExpressADView.getWidth(), nativeExpressADView.getHeight());

        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdShow(callBack);
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " +
                            adInfo2.getUuid());
        }

        // 上报展示事件
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo2;
        showEvent.adNum = 1;
        // Exposure is always reported as a successful display.
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(requester.wrapper2.appContext, showEvent);
    }

    /**
     * 广告离开应用回调
     */
    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        AdInfo2 adInfo2 = (AdInfo2) nativeExpressADView.getTag(GDTSDKWrapper.adInfoTagId);
        NativeExpressAdCallBack callBack =
                (NativeExpressAdCallBack) nativeExpressADView.getTag(GDTSDKWrapper.callbackTagId);
        // Called with the application context and a null second argument whenever the ad takes the
        // user out of the app.
        DisplayUtils.checkUnlockKeyguard(requester.wrapper2.appContext, null);
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "requestExpressFeedAd onADLeftApplication adInfo: " + adInfo2);
    }

    /**
     * onRenderFail：广告渲染失败回调
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AdInfo2 adInfo2 = (AdInfo2) nativeExpressADView.getTag(GDTSDKWrapper.adInfoTagId);
        NativeExpressAdCallBack callBack =
                (NativeExpressAdCallBack) nativeExpressADView.getTag(GDTSDKWrapper.callbackTagId);
        // This callback carries no error detail, so a fixed message and the code "0" are reported.
        String errMsg = "GDT onRenderFail, unknown reason";
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestExpressFeedAd onRenderFail msg: "
                + errMsg + " , code: " + 0 + ", adInfo: " + adInfo2);

        // 上报渲染失败事件
        FailureAdEvent failEvent = new FailureAdEvent(callBack.getStartRenderTime(), adInfo2);
        failEvent.fail(errMsg, String.valueOf(0));
        Tracker.getInstance().reportAdRender(requester.wrapper2.appContext, failEvent);
    }

    /**
     * onRenderSuccess：广告渲染成功回调
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdInfo2 adInfo2 = (AdInfo2) nativeExpressADView.getTag(GDTSDKWrapper.adInfoTagId);
        NativeExpressAdCallBack callBack =
                (NativeExpressAdCallBack) nativeExpressADView.getTag(GDTSDKWrapper.callbackTagId);
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd onRenderSuccess adInfo: " + adInfo2);

        // 上报渲染成功
        FailureAdEvent failEvent = new FailureAdEvent(callBack.getStartRenderTime(), adInfo2);
        // A successful render is the same FailureAdEvent with setSuccess instead of fail.
        failEvent.setSuccess();
        Tracker.getInstance().reportAdRender(requester.wrapper2.appContext, failEvent);
    }

    /**
     * 广告加载后调用
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViewList) {
        // Set before any other check, so even an empty list counts as the network having
        // responded.
        requester.isResponded = true;
        if (null == nativeExpressADViewList || nativeExpressADViewList.isEmpty()) {
            // A null or empty list is handled as no fill, and nothing is added to the builder.
            requester.handleNoAd(activity);
            return;
        }

        // 判断当前请求是否已经过期
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd onADLoaded adSize : " + nativeExpressADViewList.size());
        List<NativeExpressAdCallBack> callbacks = new ArrayList<>(nativeExpressADViewList.size());
        for (final NativeExpressADView adView : nativeExpressADViewList) {
            // 容器view
            final GdtFrameLayout layout = new GdtFrameLayout(requester.wrapper2.getContext(activity));
            layout.setOnAttachedToWindowListener(new GdtFrameLayout.AttachedToWindowListener() {
                // Per-container flag so render() runs only on the first attach. Rendering waits
                // until the container is in a window, and re-attaching does not render again.
                public boolean attached = false;

                @Override
                public void onAttachedToWindow() {
                    if (!attached) {
                        attached = true;
                        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                                "requestExpressFeedAd onADLoaded#onAttachedToWindow. render");
                        adView.render();
                    }
                }

                @Override
                public void onDetachedFromWindow() {

                }
            });

            // NativeExpressADView添加到内部容器view上
            layout.addView(adView);

            // A fresh AdInfo2 from the request for each view, then filled with that view's own
            // data.
            AdInfo2 adInfo2 = requester.adRequest.toAdRequestBuilder();
            requester.wrapper2.fillExpressAdInfo(adView, adInfo2);

            AdInfoBase baseInfo = new AdInfoBase();
            // baseInfo is what the host reads through getAdInfo and getUUID.
            baseInfo.setParams(adInfo2);

            // 尝试获取ecpm
            int ecpm = adView.getECPM();
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                "requestExpressFeedAd onADLoaded. ECPM: " + ecpm);
            // A price is recorded only when ecpm is positive; 0 or a negative value leaves the
            // bidding price unset. For example, ecpm 350 gives bidding price 350, and if the
            // request is expired a loss notice is sent with winPrice 350 and reason 101, mapped
            // through toPlatformCode.
            if (ecpm > 0) {
                adInfo2.setBiddingPrice(ecpm);
                if (isExpired) {
                    // ecpm上报曝光合作方竞价失败
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                        "requestExpressFeedAd onADLoaded. sendLossNotification ECPM: " + ecpm);
                    Map<String, Object> lossNoticeInfo = new HashMap<>();
                    lossNoticeInfo.put("winPrice", ecpm);  // 赢家出价
                    lossNoticeInfo.put("lossReason", BiddingUtils.toPlatformCode(requester.wrapper2.
                            getSdkName(), 101));  // 告知Gdt我方的损失原因
                    lossNoticeInfo.put("adnId", "");  //竞胜方adnid，ADN不明可给""
                    adView.sendLossNotification(lossNoticeInfo);

                    // 曝光上报LossEvent
                    AdLossEvent lossEvent = new AdLossEvent(adInfo2, 101);
                    Tracker.getInstance().reportAdBidding(requester.wrapper2.appContext, lossEvent);
                }
            }

            // The callback keeps this listener so it can later reach requester, wrapper2 and the
            // host listener.
            GdtExpressFeedAdCallBackImpl callBack = new GdtExpressFeedAdCallBackImpl(
                    ExpressFeedAdListener.this, layout, baseInfo, adView, adInfo2);
            callBack.registerAdInfo(adInfo2);

            // These tags must be in place before any view event arrives, because every event
            // handler reads them back.
            adView.setTag(GDTSDKWrapper.adInfoTagId, adInfo2);
            adView.setTag(GDTSDKWrapper.callbackTagId, callBack);
            callbacks.add(callBack);

            adResultBuilder.addAdInfo(adInfo2);
        }

        // 如果统一请求超时，走超时回调流程
        if (isExpired) {
            // The expired path hands the builder to reportRequest without calling
            // setSucceed(true) or onAdResponse.
            requester.reportRequest(adResultBuilder);
        } else {
            // Not expired: the result is marked succeeded and delivered once to the response
            // listener with every collected ad.
            adResultBuilder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity,
                    adResultBuilder.build());
        }
    }

    /**
     * 广告加载失败回调
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtil.logError(GDTSDKWrapper.getLogTag(),
            "requestExpressFeedAd onNoAD, code : " + adError.getErrorCode() + " ,message : " +
                adError.getErrorMsg());
        // A failure also counts as a response. An expired request goes to handleExpiredFailure,
        // and the host failure callback is skipped.
        requester.isResponded = true;

        // 判断当前请求是否已经过期
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        // 广告加载失败回调给appFighter
        requester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
    }
}
