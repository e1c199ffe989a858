package com.norrinix.loader.listener;

/**
 * 激励视频监听接口
 */
public interface RewardedVideoAdListener extends AdListener {
    /**
     * 激励视频缓存成功
     */
    void onRewardVideoCached();

    /**
     * 激励视频加载成功
     */
    void onRewardVideoAdLoad(RewardeVideoCallBack video);

    /**
     * 激励视频展示成功
     */
    void onAdShow();

    /**
     * 激励视频展示出错
     */
    void onAdShowError(String msg);

    /**
     * 点击激励视频bar
     */
    void onAdVideoBarClick();

    /**
     * 关闭激励视频
     */
    void onAdClose();

    /**
     * 激励视频播放完成
     */
    void onVideoComplete();

    /**
     * 激励视频播放出错
     */
    void onVideoError();

    /**
     * 激励视频是否符合奖励条件
     *
     * @param isVerify      是否符合奖励条件
     * @param amount        amount
     * @param rewardName   rewardName
     */
    void onRewardVerify(boolean isVerify, int amount, String rewardName);

    /**
     * 激励视频跳过时回调
     */
    void onSkippedVideo();
}
