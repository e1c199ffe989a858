/*
 * Waits until the inherited callback flag becomes set, then reports the rewarded video as cached
 * to the given listener from inside a task passed to ThreadUtils.runOnMainThread.
 * setRewardVideoCached starts a check that re-posts itself every 500 ms while neither mIsCallback
 * nor mIsDiscard is set. A discard ends the polling without notifying.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;
import com.norrinix.AsyncRewardVideoHandler;
import com.norrinix.ThreadUtils;

/**
 * 用于通知激励视频缓存完成
 *
 */
public abstract class SimpleRewardVideoCallBack extends RewardeVideoCallBack {

    public static final String TAG = "SimpleRewardVideoCallBack";

    /**
     * mIsCallback is tested before mIsDiscard, so if both are set the listener is still notified.
     */
    private void checkRewardVideoCached(final RewardedVideoAdListener rewardedVideoAdListener) {
        if (mIsCallback) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                @Override
                public void run() {
                    ReaperLog.logInfoIfDebug(TAG, "checkRewardVideoCached reaper_callback " +
                            "onRewardVideoCached. " + getAdInfo());
                    // The listener is not null-checked; a null argument only fails later, inside
                    // the posted task, once the flag is set.
                    rewardedVideoAdListener.onRewardVideoCached();
                }
            });
        } else {
            if (mIsDiscard) {
                ReaperLog.logInfoIfDebug(TAG, "checkRewardVideoCached is discard. ignore");
                return;
            }
            // 尚未回调且未丢弃，500ms 后再次检查
            AsyncRewardVideoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRewardVideoCached(rewardedVideoAdListener);
                }
            }, 500L);
        }
    }

    /**
     * Each call starts its own polling chain, so calling twice before the flag is set yields two
     * cached notifications.
     */
    public void setRewardVideoCached(RewardedVideoAdListener rewardedVideoAdListener) {
        ReaperLog.logInfoIfDebug(TAG, "setRewardVideoCached. " + getAdInfo());
        checkRewardVideoCached(rewardedVideoAdListener);
    }

}
