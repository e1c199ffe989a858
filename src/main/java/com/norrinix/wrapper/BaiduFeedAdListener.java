/*
 * Receives Baidu's feed load result for one native request and settles it through the requester.
 * Success and failure both mark the requester responded first, then read isExpired to choose
 * between live delivery to adResponseListener and the requester's expired handlers. Each
 * BaiduNativeAdCallBack made here keeps this listener and reads the requester, activity and loader
 * listener back through it. Video download and landing page events are only logged.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.List;

/**
 * Turns one Baidu feed result into an AdInfo2 and a BaiduNativeAdCallBack per response, all
 * collected in adRequest.
 */
public class BaiduFeedAdListener implements BaiduNativeManager.FeedAdListener {
    /**
     * Shared with every callback built here; it holds the responded flag, the expiry check and
     * both delivery paths.
     */
    final BaiduSDKWrapper.BaiduAdRequester adRequester;
    final Activity activity;
    /**
     * Not called here; each callback passes it to NativeAdViewHolder when rendering.
     */
    final NativeAdListener listener;
    /**
     * Collects the AdInfo2 of every response in the batch; it is built once for the live listener,
     * or passed whole to reportRequest when the result is late.
     */
    protected final AdResult.Builder adRequest;

    BaiduFeedAdListener(BaiduSDKWrapper.BaiduAdRequester adRequester, Activity activity, NativeAdListener listener, AdResult.Builder adRequest) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.adRequest = adRequest;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // Marked responded before any branch, including an empty or null list, which goes to
        // handleNoAd.
        adRequester.isResponded = true;
        if (list != null && !list.isEmpty()) {
            // 需要校验adRequester的有效性
            boolean isExpired = adRequester.isExpired();
            if (isExpired) {
                // Called once per batch, not once per response.
                adRequester.handleExpiredSuccess();
            }
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "requestNativeAd onNativeLoad adSize : " + list.size());
            for (NativeResponse responseDatum : list) {
                NativeResponse nativeAd = responseDatum;
                // Each response gets its own AdInfo2 from this call, which is then passed to
                // parseNativeAd together with the response.
                final AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
                // Only ads that need an app download get app info; for the rest, null is passed on
                // to parseNativeAd and to the callback.
                ReaperAppMiitInfoImpl appMiitInfo = nativeAd.isNeedDownloadApp() ?
                        new ReaperAppMiitInfoImpl() : null;
                BaiduSDKWrapper.BaiduAdRequester.parseNativeAd(adRequester, nativeAd, adInfo, appMiitInfo);

                String eCPMLevel = nativeAd.getECPMLevel();
                // With debug logging on, a system property can replace the price, and the SDK's
                // value is passed as its default.
                if (LogUtil.debugLogFlag) {
                    eCPMLevel = Device.getSystemProperty("debug.reaper.bd.price", eCPMLevel);
                }
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestNativeAd onNativeLoad ECPMLevel: " + eCPMLevel);
                if (!TextUtils.isEmpty(eCPMLevel)) {
                    // eCPMLevel must be a decimal integer string. An empty one leaves no bidding
                    // price set.
                    int price = Integer.valueOf(eCPMLevel);
                    adInfo.setBiddingPrice(price);
                    // An ad that arrives after expiry is still priced and collected. Baidu is told
                    // at once that it lost, and the loss is reported.
                    if (isExpired) {
                        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestNativeAd onNativeLoad " +
                                " biddingFail ECPMLevel: " + eCPMLevel);
                        // The same code 101 is mapped for Baidu here and carried in the loss
                        // event; unlike the reward video path, this notice is not gated on
                        // isBasePriceNoBidding.
                        nativeAd.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(adRequester.outer.getSdkName(), 101)));
                        Tracker.getInstance().reportAdBidding(adRequester.outer.appContext, new AdLossEvent(adInfo, 101));
                    }
                }

                // A callback is made for every response, priced or not, and adInfo is registered
                // with it before adInfo joins the result.
                BaiduNativeAdCallBack adCallBack = new BaiduNativeAdCallBack(this, nativeAd, adInfo, appMiitInfo);
                adCallBack.registerAdInfo(adInfo);
                adRequest.addAdInfo(adInfo);
            }

            // Results that arrive after expiry go only to reportRequest. adResponseListener never
            // receives them.
            if (isExpired) {
                adRequester.reportRequest(adRequest);
            } else {
                adRequest.setSucceed(true);
                adRequester.adResponseListener.onAdResponse(activity, adRequest.build());
            }
        } else {
            // A null or empty list counts as no ad; unlike onNativeFail, no expiry check is made
            // on this path.
            adRequester.handleNoAd(activity);
        }
    }

    @Override
    public void onNativeFail(int code, String message) {
        LogUtil.logError(BaiduSDKWrapper.getLogTag(), "requestNativeAd onNativeFail, ErrorCode : " + code + ", msg : " + message);
        // Set before the expiry check, as on the load path, so the requester counts this request
        // answered either way.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestNativeAd onVideoDownloadSuccess");
    }

    @Override
    public void onVideoDownloadFailed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestNativeAd onVideoDownloadFailed");
    }

    @Override
    public void onLpClosed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestNativeAd onLpClosed");
    }

    @Override
    public void onNoAd(int i, String s) {
        LogUtil.logError(BaiduSDKWrapper.getLogTag(), "requestNativeAd onNoAd, ErrorCode : " + i + ", msg : " + s);
        // No-ad is handled exactly like a load failure.
        this.onNativeFail(i, s);
    }
}
