package com.huawei.hms.ads.reward;

/**
 * Stand-in for the Huawei ad SDK's RewardAdStatusListener: show events the code overrides.
 */
public class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }
}
