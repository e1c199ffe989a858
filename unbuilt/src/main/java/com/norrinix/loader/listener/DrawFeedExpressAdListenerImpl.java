/*
 * Wraps a caller's DrawFeedExpressAdListener and forwards each draw-feed ad event to it, logging
 * every event with the current target. Its only state is that reference; release sets it to null,
 * after which events are logged but not delivered. Nothing in this class sets the reference again,
 * so release is final.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

public class DrawFeedExpressAdListenerImpl implements DrawFeedExpressAdListener, ReleaseListener {

    public static final String TAG = "DrawFeedExpressAdListenerImpl";
    public DrawFeedExpressAdListener mDrawFeedExpressAdListener;

    public DrawFeedExpressAdListenerImpl(DrawFeedExpressAdListener listener) {
        // A null listener is accepted; every forward then does nothing.
        mDrawFeedExpressAdListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // Drops the reference to the caller's listener so ads that still hold this wrapper stop
        // reaching the caller.
        mDrawFeedExpressAdListener = null;
    }

    @Override
    public void onAdClicked(DrawFeedExpressAdCallBack callBack) {
        // The target is logged before the null check, so the log shows events that arrived after
        // release.
        ReaperLog.logInfoIfDebug(TAG, "onAdClicked mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        if (mDrawFeedExpressAdListener != null) {
            mDrawFeedExpressAdListener.onAdClicked(callBack);
        }
    }

    @Override
    public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> list) {
        ReaperLog.logInfoIfDebug(TAG, "onDrawFeedExpressAdLoaded mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        if (mDrawFeedExpressAdListener != null) {
            // The loaded list is passed on as received, with no copy or filtering.
            mDrawFeedExpressAdListener.onDrawFeedExpressAdLoaded(list);
        }
    }

    @Override
    public void onFailed(String adId, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        if (mDrawFeedExpressAdListener != null) {
            // Failures carry only the ad id and a message, with no callback object.
            mDrawFeedExpressAdListener.onFailed(adId, message);
        }
    }

    @Override
    public void onAdShow(DrawFeedExpressAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        if (mDrawFeedExpressAdListener != null) {
            mDrawFeedExpressAdListener.onAdShow(callBack);
        }
    }

    @Override
    public void onRenderSuccess(DrawFeedExpressAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        if (mDrawFeedExpressAdListener != null) {
            // Render success passes only the callback, with no view.
            mDrawFeedExpressAdListener.onRenderSuccess(callBack);
        }
    }

    @Override
    public void onRenderFail(DrawFeedExpressAdCallBack callBack, String message, int code) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        if (mDrawFeedExpressAdListener != null) {
            // Message and code are passed through unchanged.
            mDrawFeedExpressAdListener.onRenderFail(callBack, message, code);
        }
    }
}
