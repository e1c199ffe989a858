/*
 * Wraps a caller's NativeExpressAdListener and relays each native express ad event to it
 * unchanged, after logging the event with the current delegate. The events are load, click, show,
 * render result, dislike and failure. release() sets the delegate to null, so later events are
 * logged and dropped and the wrapper stops referencing the caller. Nothing re-attaches it.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

public class NativeExpressAdListenerImpl implements NativeExpressAdListener, ReleaseListener {
    private static final String TAG = "NativeExpressAdListenerImpl";
    /**
     * Null if constructed with null or after release(); every method checks it before forwarding.
     */
    private NativeExpressAdListener mNativeExpressAdListener;

    public NativeExpressAdListenerImpl(NativeExpressAdListener nativeExpressAdListener) {
        mNativeExpressAdListener = nativeExpressAdListener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // Calling release() again just writes null again.
        mNativeExpressAdListener = null;
    }

    @Override
    public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> ads) {
        // Concatenation prints the delegate's toString(), or null after release(), e.g.
        // onNativeExpressAdLoaded mNativeExpressAdListener: null.
        LogUtil.logInfoIfDebug(TAG, "onNativeExpressAdLoaded mNativeExpressAdListener: "
                + mNativeExpressAdListener);
        // This check is what makes events after release() no-ops; every forwarding method repeats
        // it.
        if (mNativeExpressAdListener != null) {
            // The ads list is passed by reference, so the caller gets the same list instance.
            mNativeExpressAdListener.onNativeExpressAdLoaded(ads);
        }
    }

    @Override
    public void onAdClicked(NativeExpressAdCallBack nativeExpressAdData) {
        LogUtil.logInfoIfDebug(TAG, "onAdClicked mNativeExpressAdListener: "
                + mNativeExpressAdListener);
        if (mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onAdClicked(nativeExpressAdData);
        }
    }

    @Override
    public void onAdShow(NativeExpressAdCallBack nativeExpressAdData) {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mNativeExpressAdListener: "
                + mNativeExpressAdListener);
        if (mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onAdShow(nativeExpressAdData);
        }
    }

    @Override
    public void onRenderFail(NativeExpressAdCallBack nativeExpressAdData, String errMsg,
            int errCode) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mNativeExpressAdListener: "
                + mNativeExpressAdListener);
        if (mNativeExpressAdListener != null) {
            // errMsg and errCode pass through untouched; the wrapper neither checks nor maps them.
            mNativeExpressAdListener.onRenderFail(nativeExpressAdData, errMsg, errCode);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressAdCallBack nativeExpressAdData) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mNativeExpressAdListener: "
                + mNativeExpressAdListener);
        if (mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onRenderSuccess(nativeExpressAdData);
        }
    }

    @Override
    public void onDislike(NativeExpressAdCallBack nativeExpressAdData, String value) {
        LogUtil.logInfoIfDebug(TAG, "onDislike mNativeExpressAdListener: "
                + mNativeExpressAdListener);
        if (mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onDislike(nativeExpressAdData, value);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mNativeExpressAdListener: " + mNativeExpressAdListener);
        if (mNativeExpressAdListener != null) {
            mNativeExpressAdListener.onFailed(requestId, errMsg);
        }
    }
}
