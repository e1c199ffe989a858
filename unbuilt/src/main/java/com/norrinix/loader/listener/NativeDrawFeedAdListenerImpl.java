/*
 * Null-safe relay for draw-feed ad events. It forwards five callbacks to the wrapped
 * NativeDrawFeedAdListener: loaded, clicked, creative click, shown and failed. Each one logs the
 * callback and current target first. release nulls the target, after which events are logged and
 * dropped.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

public class NativeDrawFeedAdListenerImpl implements ReleaseListener, NativeDrawFeedAdListener {

    public static final String TAG = "NativeDrawFeedAdListenerImpl";

    /**
     * Public and nullable; every forwarder checks it before calling.
     */
    public NativeDrawFeedAdListener mNativeDrawFeedAdListener;

    public NativeDrawFeedAdListenerImpl(NativeDrawFeedAdListener listener) {
        mNativeDrawFeedAdListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        mNativeDrawFeedAdListener = null;
    }

    @Override
    public void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> nativeDrawFeedAdCallBackList) {
        ReaperLog.logInfoIfDebug(TAG, "onDrawFeedExpressAdLoaded mNativeDrawFeedAdListener: " + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            // The loaded list is passed on as the same reference.
            mNativeDrawFeedAdListener.onDrawFeedExpressAdLoaded(nativeDrawFeedAdCallBackList);
        }
    }

    @Override
    public void onAdClicked(NativeDrawFeedAdCallBack nativeDrawFeedAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClicked mNativeDrawFeedAdListener: " + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            mNativeDrawFeedAdListener.onAdClicked(nativeDrawFeedAdCallBack);
        }
    }

    @Override
    public void onAdCreativeClick(NativeDrawFeedAdCallBack nativeDrawFeedAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdCreativeClick mNativeDrawFeedAdListener: " + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            // Creative clicks stay separate from plain clicks: each goes only to its own
            // counterpart on the wrapped listener.
            mNativeDrawFeedAdListener.onAdCreativeClick(nativeDrawFeedAdCallBack);
        }
    }

    @Override
    public void onAdShow(NativeDrawFeedAdCallBack nativeDrawFeedAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mNativeDrawFeedAdListener: " + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            mNativeDrawFeedAdListener.onAdShow(nativeDrawFeedAdCallBack);
        }
    }

    @Override
    public void onFailed(String id, String error) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mNativeDrawFeedAdListener: " + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            // Failures carry only the id and error strings.
            mNativeDrawFeedAdListener.onFailed(id, error);
        }
    }
}
