/*
 * Null-safe relay for native template ad events. It forwards seven callbacks to the wrapped
 * NativeExpressAdListener: loaded, clicked, shown, render failure, render success, dislike and
 * failed. Each forwarder logs at debug level first and calls through only while the target is set.
 * release clears the target, after which every callback just logs.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

public class NativeExpressAdListenerImpl implements NativeExpressAdListener, ReleaseListener {
    public static final String TAG = "NativeExpressAdListenerImpl";

    /**
     * Public and nullable: it is null when the wrapper was built with null or after release, and
     * each forwarder checks it first.
     */
    public NativeExpressAdListener mNativeExpressAdListener;

    public NativeExpressAdListenerImpl(NativeExpressAdListener listener) {
        mNativeExpressAdListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        mNativeExpressAdListener = null;
    }

    @Override
    public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> nativeExpressAdList) {
        ReaperLog.logInfoIfDebug(TAG, "onNativeExpressAdLoaded mNativeExpressAdListener: " + mNativeExpressAdListener);
        if(mNativeExpressAdListener != null) {
            // The same list reference is passed on, unchanged.
            mNativeExpressAdListener.onNativeExpressAdLoaded(nativeExpressAdList);
        }
    }

    @Override
    public void onAdClicked(NativeExpressAdCallBack nativeExpressAd) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClicked mNativeExpressAdListener: " + mNativeExpressAdListener);
        if(mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onAdClicked(nativeExpressAd);
        }
    }

    @Override
    public void onAdShow(NativeExpressAdCallBack nativeExpressAd) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mNativeExpressAdListener: " + mNativeExpressAdListener);
        if(mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onAdShow(nativeExpressAd);
        }
    }

    @Override
    public void onRenderFail(NativeExpressAdCallBack nativeExpressAd, String error, int errorCode) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mNativeExpressAdListener: " + mNativeExpressAdListener);
        if(mNativeExpressAdListener != null) {
            // The error text and code are forwarded unchanged, in the order received.
            mNativeExpressAdListener.onRenderFail(nativeExpressAd, error, errorCode);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressAdCallBack nativeExpressAd) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mNativeExpressAdListener: " + mNativeExpressAdListener);
        if(mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onRenderSuccess(nativeExpressAd);
        }
    }

    @Override
    public void onDislike(NativeExpressAdCallBack nativeExpressAd, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onDislike mNativeExpressAdListener: " + mNativeExpressAdListener);
        if(mNativeExpressAdListener != null) {
            // The dislike message is passed through with the ad object.
            mNativeExpressAdListener.onDislike(nativeExpressAd, message);
        }
    }

    @Override
    public void onFailed(String id, String error) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mNativeExpressAdListener: " + mNativeExpressAdListener);
        if(mNativeExpressAdListener != null) {
            // Load failures carry only the id and error strings, with no ad object.
            mNativeExpressAdListener.onFailed(id, error);
        }
    }
}
