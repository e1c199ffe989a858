/*
 * Delays reporting a successful render until an inherited flag is set. setRenderSuccess starts
 * checkRenderSuccess, which re-posts itself every 200 ms through AsyncRewardVideoHandler while
 * neither mIsCallback nor mIsDiscard is set. It then either hands onRenderSuccess to
 * ThreadUtils.runOnMainThread or drops it.
 */
package com.norrinix.loader.listener;

import com.norrinix.AsyncRewardVideoHandler;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public abstract class GDTInteractionExpressAdCallBack extends InteractionExpressAdCallBack {
    private static final String TAG = "GDTInteractionExpressAdCallBack";

    private void checkRenderSuccess(final InteractionExpressAdListener interactionExpressAdListener) {
        // The flags are tested in this order, so mIsCallback wins if both are set. A discarded ad
        // gets no render callback, and the polling stops there.
        if (mIsCallback) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    LogUtil.logInfoIfDebug(TAG, "checkRenderSuccess reaper_callback " +
                            "onRenderSuccess. " + getAdInfo());
                    interactionExpressAdListener.onRenderSuccess(GDTInteractionExpressAdCallBack.this);
                }
            });
        } else if (mIsDiscard) {
            LogUtil.logInfoIfDebug(TAG, "checkRenderSuccess is discard. ignore");
        } else {
            AsyncRewardVideoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRenderSuccess(interactionExpressAdListener);
                }
            }, 200);
        }
    }

    public void setRenderSuccess(InteractionExpressAdListener interactionExpressAdListener) {
        LogUtil.logInfoIfDebug(TAG, "setRenderSuccess. " + getAdInfo());
        checkRenderSuccess(interactionExpressAdListener);
    }
}
