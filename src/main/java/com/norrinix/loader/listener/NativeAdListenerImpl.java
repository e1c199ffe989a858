/*
 * Wraps a caller's native ad listener and forwards each load, click, dismiss, show and failure
 * event to it until release() is called. Every forwarding method logs the current wrapped listener
 * first, then calls through only if that field is non-null. The proxy keeps no other state, and
 * release is one-way, since no method sets the field again.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

/**
 * NativeAdListener的代理类
 * 主要是为了防止在回调给外部后，外部又持有NativeAdListener的强应用，导致泄漏
 */
public class NativeAdListenerImpl implements ReleaseListener, NativeAdListener {
    private static final String TAG = "NativeAdListenerImpl";
    /**
     * Cleared by release(). After that, events are only logged and dropped, so the caller's
     * listener is not held through this proxy.
     */
    private NativeAdListener mNativeAdListener;

    /**
     * A null listener is accepted here and behaves like an already released proxy, so events are
     * logged and dropped.
     */
    public NativeAdListenerImpl(NativeAdListener listener) {
        mNativeAdListener = listener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // Any event after this point is logged with a null listener and not delivered.
        mNativeAdListener = null;
    }

    @Override
    public void onAdLoadedNative(List<NativeAdCallBack> call) {
        LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: "
                + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onAdLoadedNative(call);
        }
    }

    @Override
    public void onNativeAdClick(NativeAdCallBack callBack) {
        LogUtil.logInfoIfDebug(TAG, "onNativeAdClick mNativeAdListener: "
                + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdClick(callBack);
        }
    }

    @Override
    public void onNativeAdDismiss(NativeAdCallBack callBack) {
        // This log and the next two reuse the onAdLoadedNative label. Only the forwarded method
        // differs.
        LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: "
                + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdDismiss(callBack);
        }
    }

    @Override
    public void onNativeAdShow(NativeAdCallBack callBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: "
                + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdShow(callBack);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative mNativeAdListener: "
                + mNativeAdListener);
        // Load failures go through the same null check, so an error arriving after release is seen
        // only in the log.
        if (mNativeAdListener != null) {
            mNativeAdListener.onFailed(errorCode, errorMessage);
        }
    }
}
