/*
 * Callbacks for a banner ad request: one delivers the loaded list, the rest report click, show,
 * render result or dislike for one BannerExpressAdCallBack, with onRenderSuccess also passing the
 * rendered View; request failure comes through the inherited onFailed.
 */
package com.norrinix.loader.listener;

import android.view.View;

import java.util.List;

public interface BannerAdListener extends AdListener {
    /**
     * 广告加载成功回调
     */
    void onBannerExpressAdLoaded(List<BannerExpressAdCallBack> bannerExpressAd);

    /**
     * 广告点击回调
     */
    void onBannerAdClick(BannerExpressAdCallBack bannerAd);

    /**
     * 广告展示回调
     */
    void onBannerAdShow(BannerExpressAdCallBack bannerAd);

    /**
     * 渲染失败
     */
    void onRenderFail(BannerExpressAdCallBack bannerAd, String msg, int code);

    /**
     * 渲染成功
     */
    void onRenderSuccess(BannerExpressAdCallBack bannerAd, View view);

    /**
     * 广告不喜欢按钮点击回调
     */
    void onDislike(BannerExpressAdCallBack bannerAd, String value);
}
