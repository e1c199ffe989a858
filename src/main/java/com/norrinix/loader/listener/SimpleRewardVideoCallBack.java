/*
 * Delivers onRewardVideoCached to a listener on the main thread once the inherited mIsCallback
 * flag is set. Until then it polls every 500 ms via AsyncRewardVideoHandler, and it stops without
 * a callback if mIsDiscard becomes true.
 */
package com.norrinix.loader.listener;

import com.norrinix.AsyncRewardVideoHandler;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public abstract class SimpleRewardVideoCallBack extends RewardeVideoCallBack {
    private static final String TAG = "SimpleRewardVideoCallBack";
    private void checkRewardVideoCached(final RewardedVideoAdListener listener) {
        // Checked before mIsDiscard, so if both flags are set the cached callback still fires. If
        // the flag is set 1.2 s after the first check, checks run at about 0, 0.5, 1.0 and 1.5 s
        // and the callback fires on the last.
        if (mIsCallback) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    LogUtil.logInfoIfDebug(TAG,
                            "checkRewardVideoCached reaper_callback onRewardVideoCached. "
                                    + SimpleRewardVideoCallBack.this.getAdInfo());
                    listener.onRewardVideoCached();
                }
            });
        } else if (mIsDiscard) {
            LogUtil.logInfoIfDebug(TAG, "checkRewardVideoCached is discard. ignore");
            return;
        } else {
            // Poll again until the ad is called back or discarded
            AsyncRewardVideoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRewardVideoCached(listener);
                }
            }, 500L);
        }
    }

    public void setRewardVideoCached(final RewardedVideoAdListener listener) {
        LogUtil.logInfoIfDebug(TAG, "setRewardVideoCached. " + getAdInfo());
        checkRewardVideoCached(listener);
    }
}
