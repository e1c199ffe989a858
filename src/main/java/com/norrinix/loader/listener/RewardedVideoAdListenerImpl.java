/*
 * Guards a caller's RewardedVideoAdListener by logging each rewarded video callback with the
 * current delegate and then relaying it with its arguments unchanged. The callbacks run from
 * caching and loading through show, bar click, completion, reward verification, skip, close and
 * failure. release() sets the delegate to null, after which every callback is still logged but
 * goes nowhere, so events fired late cannot reach a caller that has released. Nothing here
 * enforces an order between callbacks; each is relayed in whatever order this wrapper is called.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

public class RewardedVideoAdListenerImpl implements RewardedVideoAdListener, ReleaseListener {
    private static final String TAG = "RewardedVideoAdListenerImpl";
    /**
     * Null if constructed with null or after release(); every method checks it before use.
     */
    private RewardedVideoAdListener mRewardedVideoAdListener;

    public RewardedVideoAdListenerImpl(RewardedVideoAdListener rewardedVideoAdListener) {
        mRewardedVideoAdListener = rewardedVideoAdListener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // Only the reference is cleared; the listener object itself is not told about the release.
        mRewardedVideoAdListener = null;
    }

    @Override
    public void onRewardVideoCached() {
        LogUtil.logInfoIfDebug(TAG, "onRewardVideoCached mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onRewardVideoCached();
        }
    }

    @Override
    public void onRewardVideoAdLoad(RewardeVideoCallBack advideo) {
        LogUtil.logInfoIfDebug(TAG, "onRewardVideoAdLoad mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            // The RewardeVideoCallBack is passed by reference, so the caller receives the same
            // object it can later use to show the video.
            mRewardedVideoAdListener.onRewardVideoAdLoad(advideo);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdShow();
        }
    }

    @Override
    public void onAdShowError(String msg) {
        LogUtil.logInfoIfDebug(TAG, "onAdShowError mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdShowError(msg);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtil.logInfoIfDebug(TAG, "onAdVideoBarClick mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdClose() {
        LogUtil.logInfoIfDebug(TAG, "onAdClose mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(TAG, "onVideoComplete mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        LogUtil.logInfoIfDebug(TAG, "onVideoError mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onVideoError();
        }
    }

    @Override
    public void onRewardVerify(boolean isVerify, int amount, String rewardName) {
        LogUtil.logInfoIfDebug(TAG, "onRewardVerify mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            // isVerify, amount and rewardName are forwarded as received; e.g. (true, 10, coins)
            // reaches the delegate as exactly those values.
            mRewardedVideoAdListener.onRewardVerify(isVerify, amount, rewardName);
        }
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(TAG, "onSkippedVideo mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onSkippedVideo();
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        // onFailed comes from AdListener and carries the request id plus message, unlike
        // onVideoError, which has no arguments.
        LogUtil.logInfoIfDebug(TAG, "onFailed mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onFailed(requestId, errMsg);
        }
    }
}
