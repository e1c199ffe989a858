/*
 * Relays view-in and view-out visibility events to a wrapped ReaperViewListener, with release()
 * detaching it. Both callbacks log the current delegate and forward only while it is non-null.
 * Events after release, or with a null delegate passed in, are therefore ignored.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

/**
 * 实现 {@link ReaperViewListener}
 *
 */
public class ReaperViewListenerImpl implements ReleaseListener, ReaperViewListener {

    public static final String TAG = "ReaperViewListenerImpl";

    /**
     * sdk端的ReaperViewListener
     */
    public ReaperViewListener mReaperViewListener;

    public ReaperViewListenerImpl(ReaperViewListener listener) {
        mReaperViewListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // Every event after this point is dropped.
        mReaperViewListener = null;
    }

    @Override
    public void onViewOut() {
        ReaperLog.logInfoIfDebug(TAG, "onViewOut mReaperViewListener" + mReaperViewListener);
        if (mReaperViewListener != null) {
            mReaperViewListener.onViewOut();
        }
    }

    @Override
    public void onViewIn() {
        ReaperLog.logInfoIfDebug(TAG, "onViewIn mReaperViewListener" + mReaperViewListener);
        if (mReaperViewListener != null) {
            mReaperViewListener.onViewIn();
        }
    }

}
