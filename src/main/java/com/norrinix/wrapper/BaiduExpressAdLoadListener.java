/*
 * Handles the Baidu SDK's result for one express feed ad request. On success, each returned
 * response becomes an AdInfo2, which is wrapped in an ExpressFeedCallBack and an
 * ExpressInteractionHandler that share one LayoutParams, and then added to the shared result
 * builder. No ad and native failure both go to the requester's failure path. The load and failure
 * callbacks first mark the requester as responded. The requester's expiry state then decides
 * whether results reach the response listener or are only reported.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.DimenUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.List;

public class BaiduExpressAdLoadListener implements BaiduNativeManager.ExpressAdListener {

    public final Activity activity;
    public final BaiduSDKWrapper.BaiduAdRequester requester;
    /**
     * Size key passed to DimenUtils to compute the width that every ad view from this load is laid
     * out with.
     */
    public final int adSize;
    public final NativeExpressAdListener adListener;
    /**
     * Collects the AdInfo2 of every response in one load; it is either delivered to the response
     * listener or reported, depending on expiry.
     */
    public final AdResult.Builder resultBuilder;

    public BaiduExpressAdLoadListener(BaiduSDKWrapper.BaiduAdRequester requester,
                                      Activity activity, int adSize,
                                      NativeExpressAdListener adListener,
                                      AdResult.Builder resultBuilder) {
        this.requester = requester;
        this.activity = activity;
        this.adSize = adSize;
        this.adListener = adListener;
        this.resultBuilder = resultBuilder;
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        // Set before any branch, so an empty or null list still counts as a response.
        requester.isResponded = true;
        // A null or empty list is treated as no fill through handleNoAd, not as a failure through
        // onNativeFail.
        if (list == null || list.isEmpty()) {
            requester.handleNoAd(activity);
            return;
        }

        // Read once, so every response in the list and the final dispatch below see the same
        // expiry state.
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onADLoaded adSize : " + list.size());
        for (ExpressResponse response : list) {
            // Each response gets its own AdInfo2, built from the request and then filled from the
            // response; the AdInfoBase wraps that same object.
            final AdInfo2 adInfo2 = requester.adRequest.toAdRequestBuilder();
            requester.parseExpressAdData(response, adInfo2);
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo2);
            String ecpmLevel = response.getECPMLevel();
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onNativeLoad ECPMLevel: " + ecpmLevel);
            // An empty ECPM level leaves no bidding price set; otherwise the level is parsed as an
            // integer price, so "350" becomes 350.
            if (!TextUtils.isEmpty(ecpmLevel)) {
                adInfo2.setBiddingPrice(Integer.valueOf(ecpmLevel));
                // 已过期的请求：通知竞价失败并上报
                if (expired) {
                    LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onNativeLoad  biddingFail ECPMLevel: " + ecpmLevel);
                    // The SDK is sent loss reason 101 mapped to this SDK's platform code, while
                    // the tracker event keeps the raw 101.
                    response.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(requester.outer.getSdkName(), 101)));
                    AdLossEvent adLossEvent = new AdLossEvent(adInfo2, 101);
                    Tracker.getInstance().reportAdBidding(requester.outer.appContext, adLossEvent);
                }
            }
            // Height starts as WRAP_CONTENT and is later set by
            // ExpressInteractionHandler.onAdRenderSuccess on this same LayoutParams object.
            int baseWidth = DimenUtils.getExpressAdWidth(requester.outer.appContext, adSize);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(baseWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ExpressFeedCallBack expressFeedCallBack = new ExpressFeedCallBack(this,
                    adInfoBase, response, adInfo2, layoutParams);
            // The handler holds the feed callback so that the caller's listener receives it with
            // click, show and render events.
            response.setInteractionListener(new ExpressInteractionHandler(this, expressFeedCallBack,
                    adInfo2, layoutParams, baseWidth));
            expressFeedCallBack.registerAdInfo(adInfo2);
            resultBuilder.addAdInfo(adInfo2);
        }
        // For an expired request the collected ads are only reported and the response listener is
        // never called; otherwise the builder is marked succeeded and delivered.
        if (expired) {
            requester.reportRequest(resultBuilder);
        } else {
            resultBuilder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, resultBuilder.build());
        }
    }

    @Override
    public void onNoAd(int errorCode, String msg) {
        LogUtil.logError(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onNoAD, code : " + errorCode + " ,message : " + msg);
        // No ad is handled exactly like a native failure, with the same code and message.
        onNativeFail(errorCode, msg);
    }

    @Override
    public void onNativeFail(int errorCode, String msg) {
        LogUtil.logError(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onNativeFail, ErrorCode : "
                + errorCode + ", msg : " + msg);
        requester.isResponded = true;
        // After expiry, a failure is handled internally only; the load-failed callback fires only
        // while the request is still live.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, errorCode, msg);
        }
    }

    /**
     * The video and landing-page callbacks below only log.
     */
    @Override
    public void onVideoDownloadSuccess() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onVideoDownloadSuccess");
    }

    @Override
    public void onVideoDownloadFailed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onVideoDownloadFailed");
    }

    @Override
    public void onLpClosed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onLpClosed");
    }
}
