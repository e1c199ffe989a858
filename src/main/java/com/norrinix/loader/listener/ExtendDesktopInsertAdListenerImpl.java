/*
 * Every method except release() writes a log line through logInfoIfDebug naming the callback and
 * the listener, then forwards its arguments untouched to the wrapped ExtendDesktopInsertAdListener
 * when one is held. release() is the hook through which the owner detaches the caller. After it,
 * load results, closes, clicks, shows, render results and failures all stop here. No state besides
 * the one reference is kept, so callbacks reach the listener in whatever order this wrapper is
 * called.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

/**
 * 转发插屏广告的回调, release后释放对ExtendDesktopInsertAdListener的引用
 */
public class ExtendDesktopInsertAdListenerImpl implements ExtendDesktopInsertAdListener, ReleaseListener {
    private static final String TAG = "ExtendDesktopInsertAdListenerImpl";

    /**
     * Sole state: the caller's listener, or null once released or if none was given; there is no
     * setter to replace it.
     */
    private ExtendDesktopInsertAdListener mExtendDesktopInsertAdListener;

    public ExtendDesktopInsertAdListenerImpl(ExtendDesktopInsertAdListener listener) {
        mExtendDesktopInsertAdListener = listener;
    }

    /**
     * Repeating it has no further effect beyond another log line, and the wrapped listener is not
     * told it was detached.
     */
    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mExtendDesktopInsertAdListener = null;
    }

    @Override
    public void onExtendInsertAdLoaded(List<NativeAdCallBack> nativeAdCallBackList) {
        LogUtil.logInfoIfDebug(TAG, "onExtendInsertAdLoaded mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        // Reading the field into a local once means the null test and the forwarded call act on
        // one reference, so a release() between them cannot cause a NullPointerException; the
        // other callbacks here follow this pattern.
        ExtendDesktopInsertAdListener listener = mExtendDesktopInsertAdListener;
        if (listener != null) {
            listener.onExtendInsertAdLoaded(nativeAdCallBackList);
        }
    }

    @Override
    public void onAdClosed(NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdClosed mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        ExtendDesktopInsertAdListener listener = mExtendDesktopInsertAdListener;
        if (listener != null) {
            listener.onAdClosed(nativeAdCallBack);
        }
    }

    @Override
    public void onAdClicked(NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdClicked mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        ExtendDesktopInsertAdListener listener = mExtendDesktopInsertAdListener;
        if (listener != null) {
            listener.onAdClicked(nativeAdCallBack);
        }
    }

    @Override
    public void onAdShow(NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        ExtendDesktopInsertAdListener listener = mExtendDesktopInsertAdListener;
        if (listener != null) {
            listener.onAdShow(nativeAdCallBack);
        }
    }

    @Override
    public void onRenderFail(NativeAdCallBack nativeAdCallBack, String msg) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        ExtendDesktopInsertAdListener listener = mExtendDesktopInsertAdListener;
        if (listener != null) {
            listener.onRenderFail(nativeAdCallBack, msg);
        }
    }

    @Override
    public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        ExtendDesktopInsertAdListener listener = mExtendDesktopInsertAdListener;
        if (listener != null) {
            listener.onRenderSuccess(nativeAdCallBack);
        }
    }

    /**
     * onFailed is declared by AdListener, not by the insert-ad interface, and is forwarded the
     * same way with its request id and message.
     */
    @Override
    public void onFailed(String reqId, String msg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        ExtendDesktopInsertAdListener listener = mExtendDesktopInsertAdListener;
        if (listener != null) {
            listener.onFailed(reqId, msg);
        }
    }
}
