package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SplashAdCallBack;

/**
 * Wraps a rendered vivo splash view and its AdInfo2 for the caller. It handles bidding
 * notifications and adds the view to the container on show.
 */
public class SplashCallback
        extends SplashAdCallBack
{
    public final AdInfo2 adInfo;

    public final SplashAdRequestCallback outer;

    public final View view;

    public SplashCallback(SplashAdRequestCallback outer, View view, AdInfo2 adInfo)
    {
        this.outer = outer;
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity()
    {
        // The validity window passed to the base class is 60. The base class decides its unit.
        return super.isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice)
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestSplashAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);

        // A positive second price is sent in place of the winning price. For example, price 500
        // with secondPrice 300 sends 300, and secondPrice 0 sends 500.
        if (secondPrice > 0) {
            this.outer.splashAd.sendWinNotification(secondPrice);
        } else {
            this.outer.splashAd.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId)
    {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestSplashAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        // The reason is converted to this SDK's platform code. adnId is only logged.
        this.outer.splashAd.sendLossNotification(BiddingUtils.toPlatformCode(this.outer.requester.sdkWrapper.getSdkName(), reason), price);
    }

    @Override
    public void showSplashAd() {
        // This flag makes a later onAdFailed on the outer callback also send onSplashAdDismiss.
        this.outer.splashAdLoaded = true;
        // Clearing the container first leaves only this splash view in it.
        this.outer.container.removeAllViews();
        this.outer.container.addView(this.view);
        if (this.outer.listener != null) {
            ThreadUtils.runOnMainThread(new SplashPresentTask(this));
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdPresent. uuid: " + this.adInfo.getUuid());
        }

        // The exposure is reported whether or not a listener is set.
        Tracker.getInstance().reportAppAdDisplay(this.outer.requester.sdkWrapper.appContext, new AdExposureEvent(this.adInfo));
    }
}
