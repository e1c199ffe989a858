/*
 * Wraps one loaded TTNativeExpressAd as the host's banner ad handle. Bidding results go straight
 * to the SDK ad. Fetching the view, rendering and dislike binding are skipped once the base class
 * reports the ad destroyed, while releaseAd always destroys the SDK ad. Dislike choices flow
 * through a DislikeCallback that gets this wrapper as both owner and reported handle.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * The host's handle on one loaded TT express banner: renders, shows and releases the SDK ad and
 * binds its dislike dialog to DislikeCallback.
 */
public class ExpressBannerAdWrapper extends BannerExpressAdCallBack {
    /**
     * The load listener; DislikeCallback reads its listener to report dislike choices.
     */
    public final ExpressAdLoadListener outer;
    public final TTNativeExpressAd ad;
    public final AdInfo2 adInfo;
    public final AdInfoBase adInfoBase;

    public ExpressBannerAdWrapper(ExpressAdLoadListener outer, TTNativeExpressAd ad, AdInfo2 adInfo,
                                  AdInfoBase adInfoBase) {
        this.outer = outer;
        this.ad = ad;
        this.adInfo = adInfo;
        this.adInfoBase = adInfoBase;
    }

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
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // setPrice gets price before win gets secondPrice; with price 150 and secondPrice 120 the
        // SDK sees setPrice(150) then win(120.0).
        ad.setPrice(price);
        ad.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " + reason);
        // reason goes as decimal text, so 3 becomes "3"; adnId is only logged.
        ad.loss((double) price, String.valueOf(reason), null);
    }

    @Override
    public View getExpressAdView() {
        return isDestroyed() ? null : ad.getExpressAdView();
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressBannerAd renderView");
        if (!isDestroyed()) {
            ad.render();
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressBannerAd releaseAd");
        // There is no destroyed check here, unlike in renderView and getExpressAdView.
        ad.destroy();
    }

    @Override
    public void setDislikeContext(Activity activity) {
        setDislikeContext(activity, null);
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener dislikeListener) {
        // A null activity or a destroyed ad binds nothing; every other call binds a fresh
        // DislikeCallback.
        if (activity != null && !isDestroyed()) {
            ad.setDislikeCallback(activity, new DislikeCallback(this, dislikeListener, this));
        }
    }
}
