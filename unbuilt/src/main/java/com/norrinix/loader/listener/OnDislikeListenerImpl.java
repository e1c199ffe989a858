/*
 * Forwards dislike events to a wrapped OnDislikeListener until release() nulls it; after that,
 * onDislike only logs and returns.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

/**
 * 实现 {@link OnDislikeListener}
 */
public class OnDislikeListenerImpl implements ReleaseListener, OnDislikeListener {

    public static final String TAG = "OnDislikeListenerImpl";

    /**
     * sdk端的OnDislikeListener
     */
    public OnDislikeListener mOnDislikeListener;

    /**
     * The listener is stored as given, including null.
     */
    public OnDislikeListenerImpl(OnDislikeListener listener) {
        mOnDislikeListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        mOnDislikeListener = null;
    }

    @Override
    public void onDislike(String value) {
        ReaperLog.logInfoIfDebug(TAG, "onDislike mOnDislikeListener" + mOnDislikeListener);
        // This check covers both a null constructor argument and a released wrapper.
        if (mOnDislikeListener != null) {
            mOnDislikeListener.onDislike(value);
        }
    }

}
