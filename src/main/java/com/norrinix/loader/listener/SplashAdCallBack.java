/*
 * Splash ad handle with bidding support and one display method.
 */
package com.norrinix.loader.listener;

/**
 * 开屏广告，加载成功后由SDK调用 showSplashAd 展示
 */
public abstract class SplashAdCallBack extends BiddingAdCallBack {
    public abstract void showSplashAd();
}
