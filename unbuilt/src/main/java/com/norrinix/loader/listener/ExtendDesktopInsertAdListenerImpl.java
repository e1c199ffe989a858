/*
 * Wraps a caller's ExtendDesktopInsertAdListener and forwards each event for the native ads it
 * loads to that listener, logging every event with the current target. The wrapper's only state is
 * the listener reference; once release clears it, events are still logged but no longer delivered.
 * Nothing in this class sets the reference again, so release is final for a wrapper.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

/**
 * 为加载类回调进行统一处理，便于接入方处理回收等操作
 */
public class ExtendDesktopInsertAdListenerImpl implements ExtendDesktopInsertAdListener, ReleaseListener {

    public static final String TAG = "ExtendDesktopInsertAdListenerImpl";
    public ExtendDesktopInsertAdListener mExtendDesktopInsertAdListener;

    public ExtendDesktopInsertAdListenerImpl(ExtendDesktopInsertAdListener listener) {
        // A null listener is accepted; every forward then does nothing.
        mExtendDesktopInsertAdListener = listener;
    }

    //释放对外部listener的引用
    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // After this, ads still holding the wrapper no longer reach the caller's listener.
        mExtendDesktopInsertAdListener = null;
    }

    //加载的广告类返回
    @Override
    public void onExtendInsertAdLoaded(List<NativeAdCallBack> list) {
        // The target is logged before the null check, so the log shows load results that arrived
        // after release.
        ReaperLog.logInfoIfDebug(TAG, "onExtendInsertAdLoaded mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        if (mExtendDesktopInsertAdListener != null) {
            // The list of native ads is passed on as received, with no copy or filtering.
            mExtendDesktopInsertAdListener.onExtendInsertAdLoaded(list);
        }
    }

    @Override
    public void onFailed(String adId, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        if (mExtendDesktopInsertAdListener != null) {
            // Failures carry only the ad id and a message, with no callback object.
            mExtendDesktopInsertAdListener.onFailed(adId, message);
        }
    }

    @Override
    public void onAdShow(NativeAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        if (mExtendDesktopInsertAdListener != null) {
            mExtendDesktopInsertAdListener.onAdShow(callBack);
        }
    }

    @Override
    public void onAdClicked(NativeAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClicked mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        if (mExtendDesktopInsertAdListener != null) {
            mExtendDesktopInsertAdListener.onAdClicked(callBack);
        }
    }

    @Override
    public void onAdClosed(NativeAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClosed mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        if (mExtendDesktopInsertAdListener != null) {
            // Close is forwarded like the other events; the wrapper does not release itself here.
            mExtendDesktopInsertAdListener.onAdClosed(callBack);
        }
    }

    @Override
    public void onRenderSuccess(NativeAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        if (mExtendDesktopInsertAdListener != null) {
            // Render success passes only the callback, with no view.
            mExtendDesktopInsertAdListener.onRenderSuccess(callBack);
        }
    }

    @Override
    public void onRenderFail(NativeAdCallBack callBack, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mExtendDesktopInsertAdListener: " + mExtendDesktopInsertAdListener);
        if (mExtendDesktopInsertAdListener != null) {
            // Unlike the other wrappers' render failures, this one carries a message but no error
            // code.
            mExtendDesktopInsertAdListener.onRenderFail(callBack, message);
        }
    }
}
