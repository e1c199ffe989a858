/*
 * Null-safe relay for interstitial template ad events. It wraps an InteractionExpressAdListener
 * and forwards each of its seven callbacks unchanged, logging the callback name and current target
 * at debug level. release drops the wrapped listener, after which every callback still logs but
 * reaches no one. The wrapper needs no call order: release may come at any time, and events that
 * arrive after it are simply dropped.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

public class InteractionExpressAdListenerImpl implements ReleaseListener, InteractionExpressAdListener {
    public static final String TAG = "InteractionExpressAdListenerImpl";

    /**
     * Public and nullable: it is null when the wrapper was built with null or after release, and
     * every forwarder checks it before calling.
     */
    public InteractionExpressAdListener mInteractionExpressAdListener;

    /**
     * A null listener is accepted without a check and makes every callback a logged no-op.
     */
    public InteractionExpressAdListenerImpl(InteractionExpressAdListener listener) {
        mInteractionExpressAdListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        mInteractionExpressAdListener = null;
    }

    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> interactionExpressAdList) {
        ReaperLog.logInfoIfDebug(TAG, "onInteractionExpressAdLoaded mInteractionExpressAdListener: " + mInteractionExpressAdListener);
        if(mInteractionExpressAdListener != null) {
            // The same list reference is passed on; it is not copied or filtered.
            mInteractionExpressAdListener.onInteractionExpressAdLoaded(interactionExpressAdList);
        }
    }

    @Override
    public void onAdClosed(InteractionExpressAdCallBack interactionExpressAd) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClosed mInteractionExpressAdListener: " + mInteractionExpressAdListener);
        if(mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdClosed(interactionExpressAd);
        }
    }

    @Override
    public void onAdClicked(InteractionExpressAdCallBack interactionExpressAd) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClicked mInteractionExpressAdListener: " + mInteractionExpressAdListener);
        if(mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdClicked(interactionExpressAd);
        }
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack interactionExpressAd) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mInteractionExpressAdListener: " + mInteractionExpressAdListener);
        if(mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdShow(interactionExpressAd);
        }
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack interactionExpressAd, String msg, int errCode) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mInteractionExpressAdListener: " + mInteractionExpressAdListener);
        if(mInteractionExpressAdListener != null) {
            // The message and error code are forwarded unchanged, in the order received.
            mInteractionExpressAdListener.onRenderFail(interactionExpressAd, msg, errCode);
        }
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack interactionExpressAd) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mInteractionExpressAdListener: " + mInteractionExpressAdListener);
        if(mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onRenderSuccess(interactionExpressAd);
        }
    }

    @Override
    public void onFailed(String id, String error) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mInteractionExpressAdListener: " + mInteractionExpressAdListener);
        if(mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onFailed(id, error);
        }
    }
}
