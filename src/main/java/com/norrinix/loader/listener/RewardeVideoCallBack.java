/*
 * Abstract rewarded video base over BiddingAdCallBack; subclasses show the video and report local
 * availability, and server-side verification defaults to false unless overridden.
 */
package com.norrinix.loader.listener;

import android.app.Activity;

/**
 * 激励视频广告回调
 */
public abstract class RewardeVideoCallBack extends BiddingAdCallBack {
    /**
     * 展示激励视频
     */
    public abstract void showRewardedVideoAd(Activity activity);

    /**
     * 激励视频是否本地可用
     * @return true 可播放
     */
    public abstract boolean isRewardedVideoAdLoaded();
    
    public boolean isSupportServerSideVerification() {
        return false;
    }
}
