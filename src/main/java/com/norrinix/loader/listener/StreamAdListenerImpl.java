/*
 * Wraps a StreamAdListener and forwards each stream-ad callback to it until release() is called.
 * After that the wrapped reference is null, so every callback is only logged and dropped. Each
 * override logs the current delegate and null-checks it before delegating, so callbacks that
 * arrive after release cannot reach the old listener. Because the class also implements
 * ReleaseListener, whatever holds the wrapper can cut the link to the caller's listener without
 * touching the ad objects themselves.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

public class StreamAdListenerImpl implements StreamAdListener, ReleaseListener {
    private static final String TAG = "StreamAdListenerImpl";

    /**
     * Delegate that receives forwarded callbacks; it is set by the constructor and cleared by
     * release(), so every reader must null-check it.
     */
    private StreamAdListener mStreamAdListener;

    /**
     * A null listener is accepted; every callback then behaves as it does after release().
     */
    public StreamAdListenerImpl(StreamAdListener listener) {
        mStreamAdListener = listener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // Dropping the reference lets the delegate be collected and turns every later callback
        // into a log-only no-op.
        mStreamAdListener = null;
    }

    @Override
    public void onStreamAdLoaded(List<StreamAdCallBack> list) {
        LogUtil.logInfoIfDebug(TAG, "onStreamAdLoaded mStreamAdListener: " + mStreamAdListener);
        if (mStreamAdListener != null) {
            mStreamAdListener.onStreamAdLoaded(list);
        }
    }

    @Override
    public void onAdClicked(StreamAdCallBack ad) {
        LogUtil.logInfoIfDebug(TAG, "onAdClicked mStreamAdListener: " + mStreamAdListener);
        if (mStreamAdListener != null) {
            mStreamAdListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdShow(StreamAdCallBack ad) {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mStreamAdListener: " + mStreamAdListener);
        if (mStreamAdListener != null) {
            mStreamAdListener.onAdShow(ad);
        }
    }

    @Override
    public void onRenderFail(StreamAdCallBack ad, String msg, int code) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mStreamAdListener: " + mStreamAdListener);
        if (mStreamAdListener != null) {
            mStreamAdListener.onRenderFail(ad, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(StreamAdCallBack ad) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mStreamAdListener: " + mStreamAdListener);
        if (mStreamAdListener != null) {
            mStreamAdListener.onRenderSuccess(ad);
        }
    }

    @Override
    public void onFailed(String requestId, String errorMsg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed StreamAdListenr: " + mStreamAdListener);
        if (null != mStreamAdListener) {
            mStreamAdListener.onFailed(requestId, errorMsg);
        }
    }
}
