/*
 * Forwards native ad render results, success or failure with a message, to a wrapped listener
 * until release() clears it. Each method logs the current listener and calls through only when it
 * is non-null, so release can be called at any time to stop delivery.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

/**
 * NativeAdRenderListener的代理类
 * 主要是为了防止在回调给外部后，外部又持有NativeAdRenderListener的强应用，导致泄漏
 */
public class NativeAdRenderListenerImpl implements ReleaseListener, NativeAdRenderListener{
    private static final String TAG = "NativeAdRenderListenerImpl";
    /**
     * Set in the constructor and cleared by release(). After release, render results are logged
     * and dropped rather than delivered.
     */
    private NativeAdRenderListener mNativeAdRenderListener;

    public NativeAdRenderListenerImpl(NativeAdRenderListener listener) {
        mNativeAdRenderListener = listener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // No method sets the listener again, so release is final for this proxy.
        mNativeAdRenderListener = null;
    }

    @Override
    public void onRenderFail(NativeAdCallBack nativeAdCallBack, String msg) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mNativeAdRenderListener: "
                + mNativeAdRenderListener);
        if (mNativeAdRenderListener != null) {
            // The message is passed on unchanged.
            mNativeAdRenderListener.onRenderFail(nativeAdCallBack, msg);
        }
    }

    @Override
    public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mNativeAdRenderListener: "
                + mNativeAdRenderListener);
        if (mNativeAdRenderListener != null) {
            mNativeAdRenderListener.onRenderSuccess(nativeAdCallBack);
        }
    }
}
