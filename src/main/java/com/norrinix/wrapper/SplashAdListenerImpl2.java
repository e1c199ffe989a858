/*
 * Adapts JADSplash splash-ad callbacks into the wrapper's own request, display and tracking flow.
 * Load and render failures mark the requester as responded, then either run its expired-failure
 * handling or report a failure. Render success records the ad's size and price and registers a
 * SplashAdCallBack that later mounts the ad view into the policy's container. It then hands the
 * AdResult builder to the requester. Click, exposure and close callbacks are posted to the
 * optional SplashAdListener on the main thread, and click and exposure also send tracking reports.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.OpenConfig;
import com.norrinix.ThreadUtils;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.view.SplashSkipViewGroup;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

/**
 * 开屏广告监听。
 *
 */
public class SplashAdListenerImpl2 implements JADSplashListener {
    /**
     * Its isResponded flag and expiry check decide which path each load or render outcome takes,
     * and its wrapper supplies the app context for every tracking report.
     */
    private final JDSDKWrapper.JDAdRequester requester;
    /**
     * Mutated here (image size, bidding price), then added to the result builder and attached to
     * every tracking event this listener sends.
     */
    private final AdInfo2 adInfo;
    private final Activity activity;
    private final SplashAdSize splashSize;
    private final JADSplash splashAd;
    private final SplashPolicy policy;
    private final SplashAdListener listener;
    /**
     * Collects adInfo on render success, then is either reported as a late request or built into
     * the on-time response.
     */
    private final AdResult.Builder adRequestWrapper;

    public SplashSkipViewGroup skipView;

    public SplashAdListenerImpl2(final JDSDKWrapper.JDAdRequester requester,
                                 final AdInfo2 adInfo,
                                 final Activity activity,
                                 final SplashAdSize splashSize,
                                 final JADSplash splashAd,
                                 final SplashPolicy policy,
                                 final SplashAdListener listener,
                                 final AdResult.Builder adRequestWrapper) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.activity = activity;
        this.splashSize = splashSize;
        this.splashAd = splashAd;
        this.policy = policy;
        this.listener = listener;
        this.adRequestWrapper = adRequestWrapper;
    }

    @Override
    public void onLoadSuccess() {
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(), "requestSplashAd#onLoadSuccess. "
                        + "uuid: " + adInfo.getUuid());
    }

    @Override
    public void onLoadFailure(int code, String error) {
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(),
                "requestSplashAd#onLoadFailure code: " + code + ", error: " + error);
        // The flag is set before branching, so both the expired and the on-time paths see the
        // request as answered.
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            // The SDK's numeric code is passed as a string alongside its message, under the same
            // fixed reason key that onRenderFailure uses.
            requester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code), error);
        }
    }

    @Override
    public void onRenderSuccess(final View adView) {
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(),
                "\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
        // The recorded image size is the requested splash size, not the measured size of adView.
        adInfo.setImgWidth(splashSize.getWidth());
        adInfo.setImgHeight(splashSize.getHeight());

        // As on failure, the responded flag is set before the expiry check. When the request has
        // expired, the late-success handling runs here and the result goes through
        // reportRequest below instead of onAdResponse.
        requester.isResponded = true;

        // Remembered so that the end of the method can choose reportRequest over onAdResponse
        // after the shared steps have run.
        boolean expired = false;
        if (requester.isExpired()) {
            expired = true;
            requester.handleExpiredSuccess();
        }

        // Only a positive price overrides the bidding price, so a price of 0 or below leaves
        // whatever value adInfo already held.
        final int ecpm = splashAd.getJADExtra().getPrice();
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(), "requestSplashAd"
                        + " onRenderSuccess. ECPM: " + ecpm);
        if (ecpm > 0) {
            adInfo.setBiddingPrice(ecpm);
        }
        // The callback is registered against adInfo rather than run now; showSplashAd runs when
        // the caller later displays this ad, and isAdValidity reports it as valid unconditionally.
        new SplashAdCallBack() {
            @Override
            public void showSplashAd() {
                // activity is a final field, so it is null here only if it was null at
                // construction; onActivityReleased then receives null and nothing is shown.
                if (activity == null) {
                    LogUtil.logError(JDSDKWrapper.getLogTag(), "Activity has released");
                    requester.onActivityReleased(activity);
                    return;
                }

                // With no container, showSplashAd does nothing at all: no view is added and no
                // listener is called.
                ViewGroup container = policy.getAdContainer();
                if (container != null) {
                    // 容器不为空
                    if (null != adView) {
                        String appRegion = "";
                        // appRegion stays empty when the ad sense has no open config; it is passed
                        // with the policy to checkSplashViewValid before the container is touched.
                        OpenConfig openConfig = adInfo.getAdSense().getOpenConf(true);
                        if (openConfig != null) {
                            appRegion = openConfig.getPos();
                        }
                        ReaperSplashManager.getInstance().checkSplashViewValid(activity,
                                policy, appRegion, adInfo);

                        // Emptying the container first leaves the new full-size FrameLayout, which
                        // holds adView, as its only child.
                        container.removeAllViews();
                        final FrameLayout layout = new FrameLayout(activity);
                        layout.setLayoutParams(
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT));
                        container.addView(layout);
                        layout.addView(adView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        if (listener != null) {
                            // Called directly on the current thread, unlike the other listener
                            // calls here, which are posted through ThreadUtils.runOnMainThread.
                            listener.onSplashAdPresent();
                            LogUtil.logInfoIfDebug(
                                    JDSDKWrapper.getLogTag(), "reaper_callback onSplashAdPresent. "
                                            + "uuid: " + adInfo.getUuid());
                        }
                        // The display report is sent even when listener is null.
                        Tracker.getInstance().reportAppAdDisplay(requester.wrapper.appContext,
                                new AdExposureEvent(adInfo));
                    } else {
                        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "ad splash view is null");
                        // A null adView leads to a posted dismiss instead of a present, so the
                        // host's splash flow still receives an ending callback.
                        if (listener != null) {
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    listener.onSplashAdDismiss();
                                    LogUtil.logInfoIfDebug(
                                            JDSDKWrapper.getLogTag(),
                                            "reaper_callback onSplashAdDismiss. "
                                                    + "uuid: " + adInfo.getUuid());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public boolean isAdValidity() {
                return true;
            }
        }.registerAdInfo(adInfo);

        // adInfo is added on both paths, but only the on-time path marks the builder succeeded and
        // builds it for onAdResponse.
        adRequestWrapper.addAdInfo(adInfo);
        if (expired) {
            requester.reportRequest(adRequestWrapper);
        } else {
            adRequestWrapper.setSucceed(true);
            requester.adResponseListener.onAdResponse(
                    activity, adRequestWrapper.build());
        }
    }

    @Override
    public void onRenderFailure(int code, String error) {
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(),
                "requestSplashAd#onRenderFailure code: " + code + ", error: " + error);
        // Follows the same flow as onLoadFailure, using the same reason key for render failures.
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code), error);
        }
    }

    @Override
    public void onClick() {
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(),
                "requestSplashAd#onClick");

        // listener is optional; the callback is posted through ThreadUtils.runOnMainThread rather
        // than called on the SDK's calling thread.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(), "reaper_callback onSplashAdClick. "
                                    + "uuid: " + adInfo.getUuid());
                }
            });
        }

        // The click report is sent whether or not a listener exists, counting a single ad.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(requester.wrapper.appContext, clickEvent);
    }

    @Override
    public void onExposure() {
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(),
                "requestSplashAd#onExposure");

        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(), "reaper_callback onSplashAdShow. "
                                    + "uuid: " + adInfo.getUuid());
                }
            });
        }

        // The show event counts one ad and is marked successful before being reported, independent
        // of the listener.
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        showEvent.setSuccess();

        Tracker.getInstance().reportAdDisplay(requester.wrapper.appContext, showEvent);
    }

    @Override
    public void onClose() {
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(),
                "requestSplashAd#onClose");

        // onClose only notifies the listener; unlike click and exposure, it sends no tracking
        // report.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdDismiss();
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(), "reaper_callback onSplashAdDismiss. "
                                    + "uuid: " + adInfo.getUuid());
                }
            });
        }
    }
}
