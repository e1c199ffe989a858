/*
 * Adapts native render callbacks to banner callbacks through default methods. A render success
 * reports the ad view's width and height, or 0 for both when the view is null. Any render failure
 * becomes onAdError(0) and the message is dropped.
 */
package com.norrinix.loader.listener;

import android.view.View;

import java.util.Map;

/**
 * 横幅位广告的交互监听；作为渲染监听交给原生广告时，渲染结果转成 onRenderSuccess(宽, 高) / onAdError
 */
public interface BannerPositionInteractionListener extends NativeAdRenderListener {
    void onAdClick();

    void onAdError(int error);

    void onAdShow();

    void onRenderSuccess(float width, float height);

    void onDislikeEventClick(Map<String, String> data);

    @Override
    default void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
        View view = nativeAdCallBack.getAdView();
        // getWidth and getHeight return 0 before layout, so a view not yet measured also reports 0
        // by 0.
        onRenderSuccess(view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
    }

    @Override
    default void onRenderFail(NativeAdCallBack nativeAdCallBack, String msg) {
        onAdError(0);
    }
}
