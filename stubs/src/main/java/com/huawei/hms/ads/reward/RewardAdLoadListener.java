package com.huawei.hms.ads.reward;

/**
 * Stand-in for the Huawei ad SDK's RewardAdLoadListener: load events the code overrides.
 */
public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
