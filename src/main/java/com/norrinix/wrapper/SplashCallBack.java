/*
 * Gives the loader a SplashAdCallBack for a splash ad loaded through SplashListener, reaching the
 * SDK splashAd and the requester through outer.outer. Validity and win/loss calls go straight to
 * the SDK ad, with the loss reason mapped by BiddingUtils. showSplashAd marks the requester as
 * having received an ad, checks the splash view with ReaperSplashManager and clears the container
 * before the SDK draws into it. It then posts SplashPresentRunnable when an app listener exists
 * and reports an exposure to the Tracker.
 */
package com.norrinix.wrapper;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;

import java.util.HashMap;
import java.util.Map;

public class SplashCallBack extends SplashAdCallBack {
    public final SplashListener outer;

    public SplashCallBack(SplashListener splashListener) {
        super();
        outer = splashListener;
    }

    @Override
    public boolean isAdValidity() {
        return outer.outer.splashAd.isValid();
    }

    @Override
    public void sendWinNotification(int biddingPrice, int secondPrice) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestSplashAd#sendWinNotification price: " + biddingPrice + ", secondPrice: " + secondPrice);
        // 按照规则组装该数据
        Map<String, Object> map = new HashMap<>();
        // 本次竞胜的广告的价格
        map.put("expectCostPrice", biddingPrice);
        // 第二名的竞败价格
        map.put("highestLossPrice", secondPrice);
        outer.outer.splashAd.sendWinNotification(map);
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, String adnId) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestSplashAd#sendLossNotification price: " + winPrice
                + ", reason: " + lossReason + ", adnId: " + adnId);
        // 按照规则组装该数据
        Map<String, Object> map = new HashMap<>();
        // 竞胜的价格
        map.put("winPrice", winPrice);
        // 该竞败原因对接对应表格
        map.put("lossReason", BiddingUtils.toPlatformCode(outer.outer.wrapper2.getSdkName(), lossReason));
        // 胜出方 ID
        map.put("adnId", adnId);
        // 开屏广告
        outer.outer.splashAd.sendLossNotification(map);
    }

    @Override
    public void showSplashAd() {
        // Set before display so that a later onNoAD in SplashListener still sends the dismiss
        // notice for a splash already shown.
        outer.outer.adReceived = true;

        // Stays empty when openConfig is null; otherwise the config's pos value is used.
        String appId = "";
        if (outer.openConfig != null) {
            appId = outer.openConfig.getPos();
        }
        ReaperSplashManager.getInstance().checkSplashViewValid(outer.activity,
                outer.policy, appId, outer.adInfo);
        // Earlier content is cleared so that it does not remain in the container with the ad.
        outer.viewGroup.removeAllViews();
        outer.outer.splashAd.showAd(outer.viewGroup);
        if (outer.listener != null) {
            ThreadUtils.runOnMainThread(new SplashPresentRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onSplashAdPresent. uuid: " + outer.adInfo.getUuid());
        }
        AdExposureEvent adExposureEvent = new AdExposureEvent(outer.adInfo);
        Tracker.getInstance().reportAppAdDisplay(outer.outer.wrapper2.appContext, adExposureEvent);
    }
}
