/*
 * Wraps one loaded Tanx splash express ad so the wrapper can settle its bid and show it. A won bid
 * gives the ad TanxBiddingInfo carrying the second price, and a lost bid gives it a false bid
 * result. showSplashAd uses the Activity, SplashPolicy container and listener of the
 * TanxSplashLoadListener that created it. It installs SplashAdListener2, validates the splash,
 * puts the ad view in a full-size FrameLayout, notifies the listener and reports an exposure to
 * Tracker.
 */
package com.norrinix.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.OpenConfig;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;

public class TanxSplashAdCallback extends SplashAdCallBack {

    public final TanxSplashLoadListener loadListener;
    public final ITanxSplashExpressAd ad;
    public final AdInfo2 adInfo;

    public TanxSplashAdCallback(TanxSplashLoadListener loadListener,
                         ITanxSplashExpressAd ad, AdInfo2 adInfo) {
        super();
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "sendWinNotification. price: " + price
                        + ", secondPrice: " + secondPrice);
        // The win price sent is secondPrice, not price. For example, price 500 with secondPrice
        // 420 sets 420.
        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        //竞价成功的价格
        biddingInfo.setWinPrice(secondPrice);
        ad.setBiddingResult(biddingInfo);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, String adnId) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "sendLossNotification. price: " + winnerPrice
                        + ", reason: " + lossReason + ", adnId: " + adnId);
        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        // winnerPrice, lossReason and adnId are only logged. The ad receives just a false bid
        // result.
        biddingInfo.setBidResult(false);
        ad.setBiddingResult(biddingInfo);
    }

    @Override
    public void showSplashAd() {
        // With no Activity, the requester gets onActivityReleased with that null value and nothing
        // is shown.
        if (loadListener.activity == null) {
            LogUtil.logError(TanxSDKWrapper.getTag(),
                    "Activity has released");
            loadListener.requester.onActivityReleased(loadListener.activity);
            return;
        }
        // Installed before the ad view is attached to the container.
        ad.setOnSplashAdListener(new SplashAdListener2(this));
        String sdk = "";
        // The open config's pos is passed to checkSplashViewValid when the config exists;
        // otherwise sdk keeps its initial value.
        OpenConfig adsenseConfig = adInfo.getAdSense().getOpenConf(true);
        if (adsenseConfig != null) {
            sdk = adsenseConfig.getPos();
        }
        ReaperSplashManager.getInstance().checkSplashViewValid(
                loadListener.activity,
                loadListener.policy,
                sdk,
                adInfo);

        ViewGroup container = loadListener.policy.getAdContainer();
        // With no container, nothing is shown, no listener is called and nothing is reported.
        if (container != null) {
            View splashView = ad.getAdView();
            if (splashView != null) {
                // Old children are cleared so the container holds only this ad's frame, which
                // fills it through MATCH_PARENT in both directions.
                container.removeAllViews();
                FrameLayout frameLayout =
                        new FrameLayout(loadListener.requester.outerWrapper.appContext);
                frameLayout.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(frameLayout);
                frameLayout.addView(splashView);
                com.norrinix.loader.listener.SplashAdListener listener =
                        loadListener.listener;
                // onSplashAdPresent is called directly on the current thread, while the dismiss
                // path below posts to the main thread.
                if (listener != null) {
                    listener.onSplashAdPresent();
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                            "reaper_callback onSplashAdPresent. uuid: " + adInfo.getUuid());
                } else {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                            "listener is null, not reaper_callback onSplashAdPresent. uuid: "
                                    + adInfo.getUuid());
                }
                // Reported even when listener is null.
                AdExposureEvent adExposureEvent = new AdExposureEvent(adInfo);
                Tracker.getInstance().reportAppAdDisplay(
                        loadListener.requester.outerWrapper.appContext, adExposureEvent);
            } else {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                        "ad splash view is null");
                if (loadListener.listener != null) {
                    // A null ad view posts SplashDismissTask only when a listener exists, and
                    // nothing is reported to Tracker.
                    ThreadUtils.runOnMainThread(new SplashDismissTask(this));
                }
            }
        }
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to SplashAdCallBack.isAdValidity with the fixed value 60.
        return super.isAdValidity(60);
    }
}
