/*
 * Wraps one stream feed ad from the ad SDK behind the shared native-ad callback.
 * StreamAdLoadListener builds one instance per ad in a loaded batch and gives each the same batch
 * list. Rendering and negative feedback go back through that listener's requester, while win, loss
 * and destroy calls go straight to the wrapped ad. A view is produced only while the ad is neither
 * destroyed nor already shown.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo2;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.LogUtil;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.util.List;

/**
 * 巨量广告的信息流(requestStreamAd)广告结果获取回调
 */
public class StreamAdCallback extends SimpleNativeAdCallBack {
    /**
     * Listener that loaded this ad; its requester and policy are reused when rendering and
     * handling feedback.
     */
    public final StreamAdLoadListener owner;

    public final AdInfo2 adData;
    /**
     * The whole batch list from the same load, shared by every callback built from it rather than
     * holding only this ad.
     */
    public final List ads;
    public final ReaperAppMiitInfoImpl complianceInfo;
    public final TTFeedAd ttAd;

    public StreamAdCallback(StreamAdLoadListener owner,
                          AdInfo2 adData,
                          TTFeedAd nativeAd,
                          List ads,
                          ReaperAppMiitInfoImpl complianceInfo) {
        this.owner= owner;

        this.adData = adData;
        this.ttAd = nativeAd;
        this.ads = ads;
        this.complianceInfo = complianceInfo;
    }

    @Override
    public void negativeFeedback() {
        //负反馈回调
        owner.requester.showNegativeFeedback(getAdView(), adData, ttAd);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // Own price is set before the win is reported with the runner-up price; e.g. price 800 and
        // secondPrice 600 give setPrice(800.0) then win(600.0).
        ttAd.setPrice((double) price);
        ttAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "sendLossNotification. price: " + price
                        + ", reason: " + reason
                        + ", adnId: " + adnId);
        // The int reason is sent as text, e.g. 1 becomes "1"; adnId appears only in the log and
        // the third argument is null.
        ttAd.loss((double) price, String.valueOf(reason), null);
    }

    @Override
    public boolean isAdValidity() {
        // Every ad of this type is judged by the inherited overload with the same fixed argument,
        // 60.
        return isAdValidity(60);
    }

    @Override
    public View renderAdView(Context context,
                             NativeViewBinder nativeViewBinder,
                             NativeAdRenderListener renderListener) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestStreamAd renderAdView");
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        // 检测是否已销毁
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestStreamAd renderAdView isDestroyed return null");
            return null;
        }

        // 检测广告是否已展示
        if (isAdShown) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "requestStreamAd renderAdView isAdShown return null");
            return null;
        }

        // Reached only while the ad is live and unshown; the requester inflates the view using the
        // owning listener's policy and also receives this callback and the render listener.
        return owner.requester.inflateNativeAdView(context, ttAd, owner.policy, adData,
                        nativeViewBinder, this, renderListener);
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // Checks the shared batch, so it reflects the whole load rather than this single ad.
        return ads != null && ads.size() > 0;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return complianceInfo;
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "releaseAd nothing");
        // Frees only the wrapped SDK ad; the shared batch list and its other ads are not touched.
        ttAd.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        // Only logs; nothing is forwarded to the SDK ad.
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "resumeVideo nothing");
    }
}
