package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

/**
 * Releasable wrapper. onViewOut and onViewIn are forwarded until release() nulls the delegate,
 * then dropped without error.
 */
public class ReaperViewListenerImpl implements ReleaseListener, ReaperViewListener{
    private static final String TAG = "ReaperViewListenerImpl";
    private ReaperViewListener mReaperViewListener;

    public ReaperViewListenerImpl(ReaperViewListener reaperViewListener) {
        mReaperViewListener = reaperViewListener;
    }

    /**
     * Clearing the reference frees the caller's listener even if this wrapper stays registered.
     */
    @Override
    public void release() {
        ReaperLog.logInfoTagged(TAG, "release");
        mReaperViewListener = null;
    }

    @Override
    public void onViewOut() {
        ReaperLog.logInfoTagged(TAG, "onViewOut mReaperViewListener" + mReaperViewListener);
        if (mReaperViewListener != null) {
            mReaperViewListener.onViewOut();
        }
    }

    @Override
    public void onViewIn() {
        ReaperLog.logInfoTagged(TAG, "onViewIn mReaperViewListener" + mReaperViewListener);
        if (mReaperViewListener != null) {
            mReaperViewListener.onViewIn();
        }
    }
}
