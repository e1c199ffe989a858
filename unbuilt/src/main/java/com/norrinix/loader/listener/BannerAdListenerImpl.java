/*
 * Wraps a caller's BannerAdListener and forwards each banner event to it, logging every event
 * together with the current target. The only state is that one reference: once release clears it,
 * every later event is logged with a null target and dropped. Nothing in this class sets the
 * target again, so release is final for a wrapper.
 */
package com.norrinix.loader.listener;

import android.view.View;

import com.norrinix.ReaperLog;

import java.util.List;

public class BannerAdListenerImpl implements BannerAdListener, ReleaseListener {

    public static final String TAG = "BannerPositionAdListenerImpl";
    public BannerAdListener mBannerAdListener;

    public BannerAdListenerImpl(BannerAdListener listener) {
        // A null listener is accepted; every forward then does nothing.
        mBannerAdListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // Clears the only reference this wrapper holds to the caller's listener, so ads that still
        // hold the wrapper no longer reach the caller.
        mBannerAdListener = null;
    }

    @Override
    public void onBannerExpressAdLoaded(List<BannerExpressAdCallBack> list) {
        // The target is printed even when null, which shows in the log whether an event arrived
        // after release.
        ReaperLog.logInfoIfDebug(TAG, "onBannerExpressAdLoaded mBannerAdListener: " + mBannerAdListener);
        if (mBannerAdListener != null) {
            // The list is passed on as received, with no copy or filtering.
            mBannerAdListener.onBannerExpressAdLoaded(list);
        }
    }

    @Override
    public void onFailed(String adId, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mBannerAdListener: " + mBannerAdListener);
        if (mBannerAdListener != null) {
            // Failures carry only the ad id and a message, with no callback object.
            mBannerAdListener.onFailed(adId, message);
        }
    }

    @Override
    public void onBannerAdShow(BannerExpressAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onBannerAdShow mBannerAdListener: " + mBannerAdListener);
        if (mBannerAdListener != null) {
            mBannerAdListener.onBannerAdShow(callBack);
        }
    }

    @Override
    public void onBannerAdClick(BannerExpressAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onBannerAdClick mBannerAdListener: " + mBannerAdListener);
        if (mBannerAdListener != null) {
            mBannerAdListener.onBannerAdClick(callBack);
        }
    }

    @Override
    public void onDislike(BannerExpressAdCallBack callBack, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onDislike mBannerAdListener: " + mBannerAdListener);
        if (mBannerAdListener != null) {
            mBannerAdListener.onDislike(callBack, message);
        }
    }

    @Override
    public void onRenderSuccess(BannerExpressAdCallBack callBack, View view) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mBannerAdListener: " + mBannerAdListener);
        if (mBannerAdListener != null) {
            // The rendered view is handed on with its callback; this wrapper neither attaches nor
            // keeps it.
            mBannerAdListener.onRenderSuccess(callBack, view);
        }
    }

    @Override
    public void onRenderFail(BannerExpressAdCallBack callBack, String message, int code) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mBannerAdListener: " + mBannerAdListener);
        if (mBannerAdListener != null) {
            // The message and code are passed through unchanged.
            mBannerAdListener.onRenderFail(callBack, message, code);
        }
    }
}
