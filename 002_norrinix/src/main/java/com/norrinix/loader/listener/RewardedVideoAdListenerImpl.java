package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

/**
 * Releasable wrapper around a RewardedVideoAdListener. All eleven callbacks, including onFailed
 * from AdListener, are forwarded unchanged while the delegate is set and ignored after release().
 */
public class RewardedVideoAdListenerImpl implements RewardedVideoAdListener, ReleaseListener {
    private static final String TAG = "RewardedVideoAdListenerImpl";
    private RewardedVideoAdListener mRewardedVideoAdListener;

    /**
     * A null delegate is accepted, and every callback is then a no-op.
     */
    public RewardedVideoAdListenerImpl(RewardedVideoAdListener rewardedVideoAdListener) {
        mRewardedVideoAdListener = rewardedVideoAdListener;
    }

    /**
     * After this, a late reward, completion or close event is dropped. Callers must not expect
     * them once they have released.
     */
    @Override
    public void release() {
        ReaperLog.logInfoTagged(TAG, "release");
        mRewardedVideoAdListener = null;
    }

    @Override
    public void onRewardVideoCached() {
        ReaperLog.logInfoTagged(TAG, "onRewardVideoCached mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onRewardVideoCached();
        }
    }

    /**
     * The loaded video object is handed over as is. After release it is not delivered, so the
     * caller never gets a handle to show it.
     */
    @Override
    public void onRewardVideoAdLoad(RewardeVideoCallBack advideo) {
        ReaperLog.logInfoTagged(TAG, "onRewardVideoAdLoad mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onRewardVideoAdLoad(advideo);
        }
    }

    @Override
    public void onAdShow() {
        ReaperLog.logInfoTagged(TAG, "onAdShow mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdShow();
        }
    }

    @Override
    public void onAdShowError(String msg) {
        ReaperLog.logInfoTagged(TAG, "onAdShowError mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdShowError(msg);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        ReaperLog.logInfoTagged(TAG, "onAdVideoBarClick mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdClose() {
        ReaperLog.logInfoTagged(TAG, "onAdClose mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        ReaperLog.logInfoTagged(TAG, "onVideoComplete mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        ReaperLog.logInfoTagged(TAG, "onVideoError mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onVideoError();
        }
    }

    /**
     * isVerify, amount and rewardName pass through untouched. This wrapper makes no reward
     * decision itself.
     */
    @Override
    public void onRewardVerify(boolean isVerify, int amount, String rewardName) {
        ReaperLog.logInfoTagged(TAG, "onRewardVerify mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onRewardVerify(isVerify, amount, rewardName);
        }
    }

    @Override
    public void onSkippedVideo() {
        ReaperLog.logInfoTagged(TAG, "onSkippedVideo mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onSkippedVideo();
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        ReaperLog.logInfoTagged(TAG, "onFailed mRewardedVideoAdListener: "
                + mRewardedVideoAdListener);
        if (mRewardedVideoAdListener != null) {
            mRewardedVideoAdListener.onFailed(requestId, errMsg);
        }
    }
}
