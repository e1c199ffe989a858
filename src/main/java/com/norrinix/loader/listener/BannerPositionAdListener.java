/*
 * Callbacks for a banner-position ad request: the loaded list arrives in one call, and click,
 * show, render result and dislike are reported per BannerPositionAdCallBack; request failure comes
 * through the inherited onFailed.
 */
package com.norrinix.loader.listener;

import java.util.List;

/**
 * banner广告回调
 */
public interface BannerPositionAdListener extends AdListener {
    void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> bannerPositionAd);

    void onAdClicked(BannerPositionAdCallBack bannerPositionAd);

    void onAdShow(BannerPositionAdCallBack bannerPositionAd);

    void onRenderFail(BannerPositionAdCallBack bannerPositionAd, String msg, int code);

    void onRenderSuccess(BannerPositionAdCallBack bannerPositionAd);

    void onDislike(BannerPositionAdCallBack bannerPositionAd, String value);
}
