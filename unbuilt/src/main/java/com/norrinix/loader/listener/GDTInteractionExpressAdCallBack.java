/*
 * Holds back the render-success notice for an interaction express ad until the ad is marked as
 * called back. setRenderSuccess starts a check that reads the mIsCallback and mIsDiscard flags
 * from AdCallBack and repeats every 200 ms. The notice is posted to the main thread at most once
 * per setRenderSuccess call, and the checking stops if the ad is discarded first.
 */
package com.norrinix.loader.listener;

import com.norrinix.AsyncRewardVideoHandler;
import com.norrinix.ReaperLog;
import com.norrinix.ThreadUtils;

public abstract class GDTInteractionExpressAdCallBack extends InteractionExpressAdCallBack {

    public static final String TAG = "GDTInteractionExpressAdCallBack";

    // 等待回调标记后再通知渲染成功，未标记时每200ms重试一次，被丢弃则停止
    private void checkRenderSuccess(final InteractionExpressAdListener interactionExpressAdListener) {
        // The callback flag is checked before the discard flag, so an ad that is both called back
        // and discarded still reports success.
        if (mIsCallback) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                @Override
                public void run() {
                    ReaperLog.logInfoIfDebug(TAG, "checkRenderSuccess reaper_callback onRenderSuccess. " + getAdInfo());
                    interactionExpressAdListener.onRenderSuccess(GDTInteractionExpressAdCallBack.this);
                }
            });
        } else {
            if (mIsDiscard) {
                ReaperLog.logInfoIfDebug(TAG, "checkRenderSuccess is discard. ignore");
            } else {
                // Rechecks after 200 ms through the handler; the loop continues until one of the
                // two flags is set.
                AsyncRewardVideoHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkRenderSuccess(interactionExpressAdListener);
                    }
                }, 200L);
            }
        }

    }

    public void setRenderSuccess(final InteractionExpressAdListener interactionExpressAdListener) {
        ReaperLog.logInfoIfDebug(TAG, "setRenderSuccess. " + getAdInfo());
        checkRenderSuccess(interactionExpressAdListener);
    }
}
