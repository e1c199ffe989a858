package com.norrinix.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.OpenConfig;
import com.norrinix.SkipBtnPosHelper;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.view.SplashSkipViewGroup;

/**
 * Shows one rendered splash ad from the SDK and handles its bidding callbacks.
 */
public class SplashCallBack extends SplashAdCallBack {
    public final SplashLoadListener loader;
    public final CSJSplashAd ad;
    public final AdInfo2 adInfo;

    public SplashCallBack(SplashLoadListener loader, CSJSplashAd ad, AdInfo2 adInfo) {
        this.loader = loader;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity() {
        return this.isAdValidity(180);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price +
                ", secondPrice: " + secondPrice);
        // The price is set on the ad before win() is sent with the second price.
        ad.setPrice((double) price);
        ad.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price +
                ", reason: " + reason + ", adnId: " + adnId);
        ad.loss((double) price, String.valueOf(reason), null);
    }

    @Override
    public void showSplashAd() {
        // Without an activity nothing is shown and the requester is notified instead.
        if (loader.activity == null) {
            LogUtil.logError(TTSDKWrapper.getTag(), "Activity has released");
            loader.adRequester.onActivityReleased(loader.activity);
            return;
        }
        // 4: download interaction type
        boolean interactionType4 = 4 == ad.
                getInteractionType();
        if (interactionType4) {
            adInfo.setActionType(2);
        }
        // The open config is chosen by whether the ad is a download type. If it is null, the tip
        // is an empty string.
        OpenConfig openConfig = adInfo.getAdSense().getOpenConfig(interactionType4);
        String tip = (openConfig != null ? openConfig.getTip() : "");
        ReaperSplashManager sm = ReaperSplashManager.getInstance();
        // 检查开屏容器是否有效
        sm.checkSplashViewValid(loader.activity, loader.policy, tip, adInfo);
        // 获取开发者传入的开屏container
        ViewGroup customSplashContainer = loader.policy.getAdContainer();
        // 获取跳过按钮参数
        boolean isShowSkipView = SkipBtnPosHelper.isShowSkipView(openConfig, adInfo);
        // The custom skip view is built before the container is checked. It is wired to listeners
        // only once the splash view is added.
        if (isShowSkipView) {
            String skipBtnPos = SkipBtnPosHelper.getSkipBtnPos(openConfig,
                    adInfo.getSkipBtnPos());
            String skipBtnSize = SkipBtnPosHelper.getSkipBtnSize(openConfig,
                    adInfo.getSkipBtnSize());
            boolean showCountDown = SkipBtnPosHelper.isShowCountDown(openConfig,
                    adInfo.getShowOpenCountDown());
            loader.skipView = SplashSkipViewGroup.get(loader.activity,
                    skipBtnPos, skipBtnSize);
            // 开屏时长
            loader.skipView.setCountNum(loader.policy.getSkipTime());
            // 设置view布局参数
            loader.skipView.initParams(adInfo, showCountDown);
        }
        // With no host container the ad is not shown, no splash listener is attached and the
        // action type stays unchanged.
        if (customSplashContainer != null) {
            View splashView = ad.getSplashView();
            if (splashView != null) {
                // The host container is cleared so the new splash is its only child.
                customSplashContainer.removeAllViews();
                // 添加开屏广告自身view
                FrameLayout splashContainer = new FrameLayout(loader.adRequester.
                        outer.appContext);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                splashContainer.setLayoutParams(layoutParams);
                customSplashContainer.addView(splashContainer);
                splashContainer.addView(splashView);
                if (isShowSkipView) {
                    // The SDK's own skip button is hidden while the custom skip view is in use, so
                    // only one skip control shows.
                    ad.hideSkipButton();
                    loader.skipView.setContainerViewParams(splashContainer);
                    loader.skipView.setSkipViewClickListener(new SplashSkipClickListener(this));
                    loader.skipView.beginCountDown(new SplashCountDownListener(this));
                }
                // onSplashAdPresent is called on the current thread, not posted, unlike the later
                // event callbacks.
                if(loader.listener != null){
                    loader.listener.onSplashAdPresent();
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSplashAdPresent. " +
                            "uuid: " + adInfo.getUuid());
                }
                Tracker.getInstance().reportAppAdDisplay(loader.adRequester.
                        outer.appContext, new AdExposureEvent(adInfo));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "ad splash view is null");
                if (loader.listener != null) {
                    // A missing splash view is reported to the host as a dismiss.
                    ThreadUtils.runOnMainThread(new SplashDismissRunnable(this));
                }
            }
            // The SDK listener is attached even when there is no splash view.
            ad.setSplashAdListener(new CsjSplashAdListener(this));
            // 绑定广告下载的监听
            if (ad.getInteractionType() == 4) {
                adInfo.setActionType(2);
                TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(loader.adRequester, adInfo, ad);
            } else {
                adInfo.setActionType(1);
            }
        }
    }
}
