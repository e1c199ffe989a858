/*
 * Forwards native ad render success and failure to a wrapped NativeAdRenderListener until release
 * clears it; after that, both callbacks only log.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

public class NativeAdRenderListenerImpl implements ReleaseListener, NativeAdRenderListener {
    public static final String TAG = "NativeAdRenderListenerImpl";

    /**
     * Null after release or when built with null; both forwarders check it first.
     */
    public NativeAdRenderListener mNativeAdRenderListener;

    public NativeAdRenderListenerImpl(NativeAdRenderListener listener) {
        mNativeAdRenderListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        mNativeAdRenderListener = null;
    }

    @Override
    public void onRenderFail(NativeAdCallBack nativeAdCallBack, String error) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mNativeAdRenderListener: " + mNativeAdRenderListener);
        if (mNativeAdRenderListener != null) {
            // The error string is forwarded unchanged, with the same callback object.
            mNativeAdRenderListener.onRenderFail(nativeAdCallBack, error);
        }
    }

    @Override
    public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mNativeAdRenderListener: " + mNativeAdRenderListener);
        if (mNativeAdRenderListener != null) {
            mNativeAdRenderListener.onRenderSuccess(nativeAdCallBack);
        }
    }
}
