package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the CSJ (TT) SDK's rewarded video ad.
 */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    void setDownloadListener(TTAppDownloadListener listener);

    void setPrice(double price);

    void win(double price);

    void loss(double price, String reason, String bidder);

    interface RewardAdInteractionListener {
        default void onAdShow() {
        }

        default void onAdVideoBarClick() {
        }

        default void onAdClose() {
        }

        default void onVideoComplete() {
        }

        default void onVideoError() {
        }

        default void onRewardVerify(boolean verify, int amount, String name, int code, String message) {
        }

        default void onRewardArrived(boolean isValid, int rewardType, Bundle extra) {
        }

        default void onSkippedVideo() {
        }
    }
}
