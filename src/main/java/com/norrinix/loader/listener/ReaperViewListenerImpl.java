/*
 * Relays onViewOut and onViewIn to a wrapped ReaperViewListener, logging each call first;
 * release() drops the delegate so later view events become logged no-ops.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

public class ReaperViewListenerImpl implements ReleaseListener, ReaperViewListener{
    private static final String TAG = "ReaperViewListenerImpl";
    private ReaperViewListener mReaperViewListener;

    public ReaperViewListenerImpl(ReaperViewListener reaperViewListener) {
        mReaperViewListener = reaperViewListener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mReaperViewListener = null;
    }

    @Override
    public void onViewOut() {
        // No separator precedes the delegate, so an event after release() logs e.g. onViewOut
        // mReaperViewListenernull.
        LogUtil.logInfoIfDebug(TAG, "onViewOut mReaperViewListener" + mReaperViewListener);
        if (mReaperViewListener != null) {
            mReaperViewListener.onViewOut();
        }
    }

    @Override
    public void onViewIn() {
        LogUtil.logInfoIfDebug(TAG, "onViewIn mReaperViewListener" + mReaperViewListener);
        if (mReaperViewListener != null) {
            mReaperViewListener.onViewIn();
        }
    }
}
