/*
 * Forwards onDislike reasons to a wrapped OnDislikeListener until release() sets it to null; after
 * that, or when constructed with null, each dislike is only logged.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

public class OnDislikeListenerImpl implements ReleaseListener, OnDislikeListener {
    private static final String TAG = "OnDislikeListenerImpl";
    private OnDislikeListener mOnDislikeListener;

    public OnDislikeListenerImpl(OnDislikeListener onDislikeListener) {
        mOnDislikeListener = onDislikeListener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mOnDislikeListener = null;
    }

    @Override
    public void onDislike(String reason) {
        LogUtil.logInfoIfDebug(TAG, "onDislike mOnDislikeListener" + mOnDislikeListener);
        // The reason string is passed through without a null or empty check.
        if (mOnDislikeListener != null) {
            mOnDislikeListener.onDislike(reason);
        }
    }
}
