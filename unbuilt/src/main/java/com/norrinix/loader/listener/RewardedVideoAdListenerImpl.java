/*
 * Passes each rewarded-video lifecycle event straight through to a wrapped
 * RewardedVideoAdListener, with arguments unchanged and in the order they arrive. release() nulls
 * the delegate, and every forwarding method checks for null first. As a result, the wrapper can
 * outlive the listener it guards: late events are logged and discarded instead of failing with a
 * null dereference.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

/**
 * 实现 {@link RewardedVideoAdListener}
 *
 */
public class RewardedVideoAdListenerImpl implements RewardedVideoAdListener, ReleaseListener {

    public static final String TAG = "RewardedVideoAdListenerImpl";

    /**
     * sdk端的RewardedVideoAdListener
     */
    public RewardedVideoAdListener mRewardedVideoAdListener;

    /**
     * A null listener is accepted; every callback then only logs.
     */
    public RewardedVideoAdListenerImpl(RewardedVideoAdListener rewardedVideoAdListener) {
        mRewardedVideoAdListener = rewardedVideoAdListener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // Clearing the delegate turns all the callbacks below into log-only calls; nothing queues
        // missed events for later.
        mRewardedVideoAdListener = null;
    }

    @Override
    public void onRewardVideoCached() {
        ReaperLog.logInfoIfDebug(TAG, "onRewardVideoCached mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        // The cached notification can also come from SimpleRewardVideoCallBack, which calls this
        // same interface method once its callback flag is set.
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onRewardVideoCached();
        }
    }

    @Override
    public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onRewardVideoAdLoad mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            // The load callback object is handed over as the same reference, so the receiver
            // drives playback through it directly.
            mRewardedVideoAdListener.onRewardVideoAdLoad(rewardeVideoCallBack);
        }
    }

    @Override
    public void onAdShow() {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdShow();
        }
    }

    @Override
    public void onAdShowError(String errMsg) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShowError mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        // The error text goes on untouched; only the delegate, not the message, is logged.
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdShowError(errMsg);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        ReaperLog.logInfoIfDebug(TAG, "onAdVideoBarClick mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdClose() {
        ReaperLog.logInfoIfDebug(TAG, "onAdClose mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        ReaperLog.logInfoIfDebug(TAG, "onVideoComplete mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        ReaperLog.logInfoIfDebug(TAG, "onVideoError mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onVideoError();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        ReaperLog.logInfoIfDebug(TAG, "onRewardVerify mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        // All three reward values are forwarded even when rewardVerify is false, so the receiver
        // must check the flag itself before granting anything.
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }
    }

    @Override
    public void onSkippedVideo() {
        ReaperLog.logInfoIfDebug(TAG, "onSkippedVideo mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onSkippedVideo();
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        // This is the only forwarded event that carries a request id, letting the receiver match
        // the failure to its request.
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onFailed(requestId, errMsg);
        }
    }

}
