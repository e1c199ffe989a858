/*
 * Null-safe relay for native ad events. It forwards load, click, dismiss, show and failure
 * callbacks to the wrapped NativeAdListener while one is set, logging each with the current
 * target. release nulls the target, so later events are logged and then dropped.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

public class NativeAdListenerImpl implements ReleaseListener, NativeAdListener {
    public static final String TAG = "NativeAdListenerImpl";
    /**
     * Public and nullable; every forwarder checks it before calling, so null from construction or
     * from release makes callbacks no-ops.
     */
    public NativeAdListener mNativeAdListener;

    /**
     * A null listener is accepted as-is.
     */
    public NativeAdListenerImpl(NativeAdListener listener) {
        mNativeAdListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        mNativeAdListener = null;
    }

    @Override
    public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBackList) {
        ReaperLog.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            // The loaded list is handed on as the same reference.
            mNativeAdListener.onAdLoadedNative(nativeAdCallBackList);
        }
    }

    @Override
    public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onNativeAdClick mNativeAdListener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdClick(nativeAdCallBack);
        }
    }

    @Override
    public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdDismiss(nativeAdCallBack);
        }
    }

    @Override
    public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdShow(nativeAdCallBack);
        }
    }

    @Override
    public void onFailed(String id, String error) {
        ReaperLog.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            // The id and error strings pass through untouched.
            mNativeAdListener.onFailed(id, error);
        }
    }
}
