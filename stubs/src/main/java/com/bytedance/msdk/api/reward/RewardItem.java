package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the reward of a watched video.
 */
public class RewardItem {
    private final boolean verify;
    private final float amount;
    private final String name;

    public RewardItem(boolean verify, float amount, String name) {
        this.verify = verify;
        this.amount = amount;
        this.name = name;
    }

    public boolean rewardVerify() {
        return verify;
    }

    public float getAmount() {
        return amount;
    }

    public String getRewardName() {
        return name;
    }
}
