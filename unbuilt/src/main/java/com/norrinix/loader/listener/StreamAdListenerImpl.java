/*
 * Wraps a StreamAdListener and forwards feed-ad load, click, show, render and failure events to it
 * while it is attached. release() nulls the delegate, and each callback logs it before a null
 * check. Late events are dropped rather than delivered to a released listener. Per-ad events carry
 * the StreamAdCallBack for the ad concerned, while loading hands over the whole list at once.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

/**
 * 实现 {@link StreamAdListener}
 *
 */
public class StreamAdListenerImpl implements StreamAdListener, ReleaseListener {

    public static final String TAG = "StreamAdListenerImpl";

    /**
     * sdk端的 StreamAdListener
     */
    public StreamAdListener mStreamAdListener;

    public StreamAdListenerImpl(StreamAdListener streamAdListener) {
        mStreamAdListener = streamAdListener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // All six forwarding methods turn into log-only calls once this runs.
        mStreamAdListener = null;
    }

    @Override
    public void onStreamAdLoaded(List<StreamAdCallBack> streamAdCallBackList) {
        ReaperLog.logInfoIfDebug(TAG, "onStreamAdLoaded mStreamAdListener: "
                + mStreamAdListener);
        if (mStreamAdListener != null) {
            // The list goes on as the same reference; this wrapper never reads it, so empty or
            // null lists pass straight through.
            mStreamAdListener.onStreamAdLoaded(streamAdCallBackList);
        }
    }

    @Override
    public void onAdClicked(StreamAdCallBack streamAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClicked mStreamAdListener: "
                + mStreamAdListener);
        if (mStreamAdListener != null) {
            // The clicked ad is identified by its callback object, which is passed along
            // unchanged.
            mStreamAdListener.onAdClicked(streamAdCallBack);
        }
    }

    @Override
    public void onAdShow(StreamAdCallBack streamAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mStreamAdListener: "
                + mStreamAdListener);
        if (mStreamAdListener != null) {
            mStreamAdListener.onAdShow(streamAdCallBack);
        }
    }

    @Override
    public void onRenderFail(StreamAdCallBack streamAdCallBack, String msg, int code) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mStreamAdListener: "
                + mStreamAdListener);
        if (mStreamAdListener != null) {
            // The message and numeric code are forwarded in the same argument order as received.
            mStreamAdListener.onRenderFail(streamAdCallBack, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(StreamAdCallBack streamAdCallBack) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mStreamAdListener: "
                + mStreamAdListener);
        if (mStreamAdListener != null) {
            mStreamAdListener.onRenderSuccess(streamAdCallBack);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed StreamAdListenr: "
                + mStreamAdListener);
        if (mStreamAdListener != null) {
            // Unlike the per-ad callbacks, this one reports a failure for the whole request by its
            // id, not for a single ad.
            mStreamAdListener.onFailed(requestId, errMsg);
        }
    }
}
