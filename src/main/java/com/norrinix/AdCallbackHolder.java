/*
 * Parks one native ad callback and one rewarded video listener in static slots, so one place can
 * store a callback and another can collect it later.
 */
package com.norrinix;

import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;

public class AdCallbackHolder {

    public static NativeAdCallBack nativeAdCallback;

    public static void setNativeAdCallback(NativeAdCallBack adCallBack) {
        nativeAdCallback = adCallBack;
    }

    /**
     * Hands the stored callback out once. The slot is cleared, so a second take returns null until
     * set runs again.
     */
    public static NativeAdCallBack takeNativeAdCallback() {
        NativeAdCallBack temp = nativeAdCallback;
        nativeAdCallback = null;
        return temp;
    }

    public static RewardedVideoAdListener rewardedVideoListener;

    public static void setRewardedVideoListener(RewardedVideoAdListener rewardedVideoListener) {
        AdCallbackHolder.rewardedVideoListener = rewardedVideoListener;
    }

    public static RewardedVideoAdListener takeRewardedVideoListener() {
        RewardedVideoAdListener temp = rewardedVideoListener;
        rewardedVideoListener = null;
        return temp;
    }
}
