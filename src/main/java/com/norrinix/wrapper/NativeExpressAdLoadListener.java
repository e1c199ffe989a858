/*
 * Receives the SDK's answer to one express-ad request and routes it to the requester. Both
 * callbacks set adRequester.isResponded before anything else. An error then goes to
 * handleExpiredFailure when the request has expired, or to onAdRequestFailedCallback when it is
 * still on time. A null or empty list goes to handleNoAd without any expiry check. Per-ad wiring
 * passes this instance to each ExpressInteractionListener, whose events then read listener and
 * adRequester from here.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;

import java.util.List;

/**
 * Handles one express ad load. Each returned ad becomes an AdInfo2 with its own
 * DrawFeedExpressAdCallBack and listeners. The batch then goes to adResponseListener, or is only
 * reported when the request has expired.
 */
public class NativeExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    /**
     * App listener for this request. It may be null, in which case ExpressInteractionListener
     * still reports to Tracker but notifies no one.
     */
    public final DrawFeedExpressAdListener listener;
    public final TTSDKWrapper.TTAdRequester adRequester;
    /**
     * Collects one AdInfo2 per loaded ad; it is built and delivered only on the on-time path.
     */
    public final AdResult.Builder adRequestWrapper;
    public final Activity activity;

    public NativeExpressAdLoadListener(TTSDKWrapper.TTAdRequester adRequester,
                                       Activity activity,
                                       DrawFeedExpressAdListener listener,
                                       AdResult.Builder adRequestWrapper) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.adRequestWrapper = adRequestWrapper;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + message);
        // Set first on both paths, whether or not the response turns out to be late.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
            return;
        }
        // On-time failure: the SDK code is passed as a string with its message, so code 5 becomes
        // "5".
        adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        adRequester.isResponded = true;
        // Null and empty lists are handled before the expiry check, so a late empty response never
        // reaches handleExpiredSuccess.
        if (ads == null || ads.isEmpty()) {
            adRequester.handleNoAd(activity);
            return;
        }

        // Read once and reused after the loop, so handleExpiredSuccess here and the reportRequest
        // branch below always agree, even if the loop takes time.
        final boolean expired = adRequester.isExpired();
        if (expired) {
            adRequester.handleExpiredSuccess();
        }

        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestDrawFeedExpressAd onNativeExpressAdLoad adSize : " + ads.size());
        for (TTNativeExpressAd expressAd : ads) {
            // Each ad gets its own AdInfo2 and callback. The anonymous callback captures this
            // expressAd, so win, loss, render and release all act on that ad alone.
            AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
            // Runs before adInfoBase.setParams(adInfo), so that call sees adInfo with the extra
            // info already added.
            adRequester.addMediaExtraInfo(adInfo, expressAd.getMediaExtraInfo());
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo);
            DrawFeedExpressAdCallBack callBack =
                    new DrawFeedExpressAdCallBack() {
                        @Override
                        public AdInfoBase getAdInfo() {
                            return adInfoBase;
                        }

                        @Override
                        public String getUUID() {
                            return adInfoBase.getUuid();
                        }

                        @Override
                        public boolean isAdValidity() {
                            // Delegates to the inherited overload with the argument 60, the same
                            // value NativeDrawFeedAdWrapper uses.
                            return isAdValidity(60);
                        }

                        @Override
                        public void resumeVideo() {

                        }

                        @Override
                        public void sendWinNotification(int price, int secondPrice) {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                    "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
                            // setPrice precedes win, and both int prices are widened to double.
                            expressAd.setPrice((double) price);
                            expressAd.win((double) secondPrice);
                        }

                        @Override
                        public void sendLossNotification(int price, int reason, String adnId) {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                    "sendLossNotification. price: " + price
                                            + ", reason: " + reason
                                            + ", adnId: " + adnId);
                            // The reason goes as its decimal string. adnId is only logged, and the
                            // third argument is always null.
                            expressAd.loss((double) price, String.valueOf(reason), null);
                        }

                        @Override
                        public View getExpressAdView() {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                    "requestDrawFeedExpressAd onNativeExpressAdLoad getExpressAdView");
                            // Once the callback is destroyed, callers get null and no exposure is
                            // reported.
                            if (isDestroyed()) {
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                        "requestDrawFeedExpressAd onNativeExpressAdLoad" +
                                                ".getExpressAdView isDestroyed, return null.");
                                return null;
                            }

                            // An exposure is reported on every call that is not destroyed, so two
                            // calls report twice.
                            final AdExposureEvent event = new AdExposureEvent(adInfo);
                            Tracker.getInstance().reportAppAdDisplay(
                                    adRequester.outer.appContext, event);
                            return expressAd.getExpressAdView();
                        }

                        @Override
                        public void renderView() {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                    "requestDrawFeedExpressAd onNativeExpressAdLoad renderView");
                            if (isDestroyed()) {
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                        "requestDrawFeedExpressAd onNativeExpressAdLoad.render isDestroyed, ignore.");
                                return;
                            }
                            // Starts rendering. The result comes back through
                            // ExpressInteractionListener.onRenderSuccess or onRenderFail.
                            expressAd.render();
                        }

                        @Override
                        public void releaseAd() {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                    "requestDrawFeedExpressAd onNativeExpressAdLoad releaseAd");
                            // Guarded like renderView, so destroy is not called once the callback
                            // reports itself destroyed.
                            if (isDestroyed()) {
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                        "requestDrawFeedExpressAd onNativeExpressAdLoad releaseAd isDestroyed, ignore.");
                                return;
                            }
                            expressAd.destroy();
                        }
                    };
            // Ties the callback to this ad's AdInfo2 before that AdInfo2 is added to the result.
            callBack.registerAdInfo(adInfo);
            // Video events are only logged; none of them reach the app listener or Tracker.
            expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onVideoLoad");
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onVideoError. errorCode: " + errorCode
                                    + ", extraCode: " + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onVideoAdStartPlay");
                }

                @Override
                public void onVideoAdPaused() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onVideoAdPaused");
                }

                @Override
                public void onVideoAdContinuePlay() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onVideoAdContinuePlay");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onProgressUpdate. current: " + current
                                    + ", duration: " + duration);
                }

                @Override
                public void onVideoAdComplete() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onVideoAdComplete");
                }

                @Override
                public void onClickRetry() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestDrawFeedExpressAd onClickRetry");
                }
            });
            // Video interruption is switched on for every ad; the app can later change it only
            // through the SDK object.
            expressAd.setCanInterruptVideoPlay(true);
            // Every ad in the batch shares this load listener, so their click, show and render
            // events use the same app listener and requester.
            expressAd.setExpressInteractionListener(
                    new ExpressInteractionListener(this, callBack, adInfo));
            // Interaction type 4 sets action type 2 on adInfo and binds a download listener; any
            // other type skips both steps.
            if (4 == expressAd.getInteractionType()) {
                adInfo.setActionType(2);
                adRequester.bindDownloadListener(adInfo, expressAd);
            }
            adRequester.outer.parseImageMode(expressAd.getImageMode(), adInfo);
            // Added on both paths, so an expired batch still carries every ad into reportRequest.
            adRequestWrapper.addAdInfo(adInfo);
        }

        // Late batch: it is reported, but never marked succeeded or delivered to
        // adResponseListener.
        if (expired) {
            adRequester.reportRequest(adRequestWrapper);
            return;
        }
        // For example, three ads arriving on time give one build() with three AdInfo2 entries and
        // a single onAdResponse call.
        adRequestWrapper.setSucceed(true);
        adRequester.adResponseListener.onAdResponse(activity, adRequestWrapper.build());
    }
}
