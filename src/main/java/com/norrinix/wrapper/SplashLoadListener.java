/*
 * Handles the splash load result for one AdRequester2 request and keeps everything needed to show
 * it later. On load it creates a SplashAdCallback, registers adInfo on it and adds adInfo to the
 * shared AdResult.Builder. It then answers the response listener, or only reports the request when
 * it has expired. The SplashView is not on screen after loading; SplashAdCallback.showSplashAd
 * clears adContainer and inserts it. onAdDismissed forwards the dismissal to the app listener.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrinix.AdResult;
import com.norrinix.AdInfo2;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.LogUtil;
import com.norrinix.OpenConfig;
import com.norrinix.ThreadUtils;
import com.huawei.hms.ads.splash.SplashView;
import com.norrinix.AdExposureEvent;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.Tracker;

public class SplashLoadListener extends SplashView.SplashAdLoadListener {

    public final HWSDKWrapper.AdRequester2 requester;
    public final AdInfo2 adInfo;
    public final Activity activity;
    public final SplashAdListener listener;
    /**
     * May be null; showSplashAd then passes an empty position string to checkSplashViewValid.
     */
    public final OpenConfig config;
    public final SplashPolicy policy;
    public final ViewGroup adContainer;
    /**
     * The view that ran the load, inserted into adContainer only by showSplashAd.
     */
    public final SplashView view;
    public final AdResult.Builder builder;

    public SplashLoadListener(HWSDKWrapper.AdRequester2 requester, AdInfo2 adInfo, Activity activity, SplashAdListener listener, OpenConfig config, SplashPolicy policy, ViewGroup adContainer, SplashView view, AdResult.Builder builder) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.activity = activity;
        this.listener = listener;
        this.config = config;
        this.policy = policy;
        this.adContainer = adContainer;
        this.view = view;
        this.builder = builder;
    }

    /**
     * 开屏广告失败回调
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        requester.isResponded = true;
        // Logged after the assignment, so this line always prints true.
        LogUtil.logInfoIfDebug(getLogTag(), "onAdFailedToLoad has response " + requester.isResponded);
        // An expired request goes to handleExpiredFailure and gets no failure callback.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        LogUtil.logInfoIfDebug(getLogTag(), "onNoAD. uuid: " + adInfo.getUuid() + ", errorCode:" + errorCode);
        requester.onAdLoadFailedCallback(activity, errorCode, String.valueOf(errorCode));
    }

    /**
     * 开屏广告关闭回调
     */
    @Override
    public void onAdDismissed() {
        // The dismissal is forwarded only to the app listener; nothing is reported to Tracker.
        LogUtil.logInfoIfDebug(getLogTag(), "onAdDismissed. uuid: " + adInfo.getUuid());
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdDismiss();
                    if (adInfo != null) {
                        LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
                    }
                }
            });
        } else {
            if (adInfo != null) {
                LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
            }
        }
    }

    /**
     * 开屏广告加载成功回调
     */
    @Override
    public void onAdLoaded() {
        // Sets isResponded before the expiry check. Only a timely load is marked succeeded and
        // delivered to adResponseListener. An expired one calls handleExpiredSuccess and
        // reportRequest(builder), though the callback is still created and adInfo is still added.
        requester.isResponded = true;
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(getLogTag(), "requestSplashAd onADLoad. ");
        // The callback is not kept in a field here; registerAdInfo is the only call in this code
        // that receives it.
        SplashAdCallback splashCallback = new SplashAdCallback(this);
        splashCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        if (expired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    public static class SplashAdCallback extends SplashAdCallBack {
        public final SplashLoadListener splashLoadListener;

        public SplashAdCallback(SplashLoadListener splashLoadListener) {
            this.splashLoadListener = splashLoadListener;
        }

        /**
         * Delegates to the base-class overload with 60.
         */
        @Override
        public boolean isAdValidity() {
            return isAdValidity(60);
        }


        /**
         * Calls ReaperSplashManager.checkSplashViewValid first, then empties adContainer and adds
         * the view, so the container holds only the splash. Because removeAllViews detaches the
         * view first, a second call on the same container re-adds it instead of hitting the
         * IllegalStateException Android throws for a child that already has a parent. The
         * container changes run on the calling thread; only the app notification is posted to the
         * main thread, and the exposure event is reported last.
         */
        @Override
        public void showSplashAd() {
            String posId = "";
            if (splashLoadListener.config != null) {
                posId = splashLoadListener.config.getPos();
            }
            ReaperSplashManager.getInstance().checkSplashViewValid(splashLoadListener.activity, splashLoadListener.policy, posId, splashLoadListener.adInfo);
            splashLoadListener.adContainer.removeAllViews();
            splashLoadListener.adContainer.addView(splashLoadListener.view);
            if (splashLoadListener.listener != null) {
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        splashLoadListener.listener.onSplashAdPresent();
                        LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + splashLoadListener.adInfo.getUuid());
                    }
                });
            } else {
                LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onSplashAdPresent. uuid: " + splashLoadListener.adInfo.getUuid());
            }
            Tracker.getInstance().reportAppAdDisplay(splashLoadListener.requester.wrapper4.appContext, new AdExposureEvent(splashLoadListener.adInfo));
        }
    }
}
