package com.huawei.hms.ads.reward;

/**
 * Stand-in for the Huawei ad SDK's Reward: the reward of a watched reward ad.
 */
public class Reward {
}
