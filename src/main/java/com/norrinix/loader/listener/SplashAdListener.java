/*
 * Splash ad callbacks extending AdListener; SplashAdListenerImpl forwards each one to a wrapped
 * instance, and onAdInfo carries ad metadata as a JSONObject.
 */
package com.norrinix.loader.listener;

import org.json.JSONObject;

/**
 * 开屏广告事件回调接口
 */
public interface SplashAdListener extends AdListener {
    /**
     * 开屏广告成功展示
     */
    void onSplashAdShow();

    /**
     * 开屏广告广告关闭
     */
    void onSplashAdDismiss();

    /**
     * 开屏广告点击回调
     */
    void onSplashAdClick();

    /**
     * 开屏广告跳过
     */
    void onJumpClicked();

    void onSplashAdPresent();

    /**
     * 广告物料信息的回调
     *
     * @param adInfo 广告元数据
     */
    void onAdInfo(JSONObject adInfo);
}
