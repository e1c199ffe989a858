/*
 * Wraps a NativeDrawFeedAdListener so the SDK can drop its reference to the app's listener. Every
 * event is logged with the current delegate and forwarded unchanged while the delegate is set.
 * After release(), events are only logged.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

/**
 * NativeDrawFeedAdListener的代理类
 * 主要是为了防止在回调给外部后，外部又持有NativeDrawFeedAdListener的强应用，导致泄漏
 */
public class NativeDrawFeedAdListenerImpl implements ReleaseListener, NativeDrawFeedAdListener {
    private static final String TAG = "NativeDrawFeedAdListenerImpl";
    /**
     * The app's listener. It is null after release() or when null was passed in, and each
     * forwarding method tests for that.
     */
    private NativeDrawFeedAdListener mNativeDrawFeedAdListener;

    public NativeDrawFeedAdListenerImpl(NativeDrawFeedAdListener listener) {
        mNativeDrawFeedAdListener = listener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // After this, no setter restores the delegate, so every later event is dropped for good.
        mNativeDrawFeedAdListener = null;
    }

    @Override
    public void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> callList) {
        LogUtil.logInfoIfDebug(TAG, "onDrawFeedExpressAdLoaded mNativeDrawFeedAdListener: "
                + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            mNativeDrawFeedAdListener.onDrawFeedExpressAdLoaded(callList);
        }
    }

    @Override
    public void onAdClicked(NativeDrawFeedAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdClicked mNativeDrawFeedAdListener: "
                + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            mNativeDrawFeedAdListener.onAdClicked(adCallBack);
        }
    }

    /**
     * Creative clicks go to their own delegate method rather than onAdClicked, so the app can tell
     * the two kinds of click apart.
     */
    @Override
    public void onAdCreativeClick(NativeDrawFeedAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdCreativeClick mNativeDrawFeedAdListener: "
                + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            mNativeDrawFeedAdListener.onAdCreativeClick(adCallBack);
        }
    }

    @Override
    public void onAdShow(NativeDrawFeedAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mNativeDrawFeedAdListener: "
                + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            mNativeDrawFeedAdListener.onAdShow(adCallBack);
        }
    }

    /**
     * A failure arriving after release is logged but lost.
     */
    @Override
    public void onFailed(String errorCode, String errorMessage) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mNativeDrawFeedAdListener: "
                + mNativeDrawFeedAdListener);
        if (mNativeDrawFeedAdListener != null) {
            mNativeDrawFeedAdListener.onFailed(errorCode, errorMessage);
        }
    }

}
