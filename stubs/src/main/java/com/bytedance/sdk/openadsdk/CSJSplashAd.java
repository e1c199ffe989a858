package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for the CSJ (TT) SDK's splash ad.
 */
public interface CSJSplashAd {
    View getSplashView();

    void hideSkipButton();

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    void setSplashAdListener(SplashAdListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setPrice(double price);

    void win(double price);

    void loss(double price, String reason, String bidder);

    /**
     * Empty default bodies here; in the CSJ SDK each must be implemented.
     */
    interface SplashAdListener {
        default void onSplashAdShow(CSJSplashAd ad) {
        }

        default void onSplashAdClick(CSJSplashAd ad) {
        }

        default void onSplashAdClose(CSJSplashAd ad, int closeType) {
        }
    }
}
