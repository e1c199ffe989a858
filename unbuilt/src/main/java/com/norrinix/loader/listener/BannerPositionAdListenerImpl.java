/*
 * Wraps a caller's BannerPositionAdListener and forwards load, failure, show, click, dislike and
 * render events to it, logging each event with the current target. The wrapper's only state is the
 * listener reference; after release sets it to null, every event is still logged but no longer
 * delivered. Nothing in this class restores the reference, so a released wrapper stays silent.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import java.util.List;

public class BannerPositionAdListenerImpl implements BannerPositionAdListener, ReleaseListener {

    public static final String TAG = "BannerPositionAdListenerImpl";
    public BannerPositionAdListener mBannerPositionAdListener;

    public BannerPositionAdListenerImpl(BannerPositionAdListener listener) {
        // A null listener is accepted; every forward then does nothing.
        mBannerPositionAdListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // Drops the reference to the caller's listener so objects still holding this wrapper stop
        // reaching the caller.
        mBannerPositionAdListener = null;
    }

    @Override
    public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> list) {
        // Logging the target before the null check shows whether a load result arrived after
        // release.
        ReaperLog.logInfoIfDebug(TAG, "onBannerPositionAdLoaded mBannerPositionAdListener: " + mBannerPositionAdListener);
        if (mBannerPositionAdListener != null) {
            // The list of loaded ads is passed on as received, with no copy or filtering.
            mBannerPositionAdListener.onBannerPositionAdLoaded(list);
        }
    }

    @Override
    public void onFailed(String adId, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mBannerPositionAdListener: " + mBannerPositionAdListener);
        if (mBannerPositionAdListener != null) {
            // Failures carry only the ad id and a message, with no callback object.
            mBannerPositionAdListener.onFailed(adId, message);
        }
    }

    @Override
    public void onAdShow(BannerPositionAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdShow mBannerPositionAdListener: " + mBannerPositionAdListener);
        if (mBannerPositionAdListener != null) {
            mBannerPositionAdListener.onAdShow(callBack);
        }
    }

    @Override
    public void onAdClicked(BannerPositionAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onAdClicked mBannerPositionAdListener: " + mBannerPositionAdListener);
        if (mBannerPositionAdListener != null) {
            mBannerPositionAdListener.onAdClicked(callBack);
        }
    }

    @Override
    public void onDislike(BannerPositionAdCallBack callBack, String message) {
        ReaperLog.logInfoIfDebug(TAG, "onDislike mBannerPositionAdListener: " + mBannerPositionAdListener);
        if (mBannerPositionAdListener != null) {
            mBannerPositionAdListener.onDislike(callBack, message);
        }
    }

    @Override
    public void onRenderSuccess(BannerPositionAdCallBack callBack) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderSuccess mBannerPositionAdListener: " + mBannerPositionAdListener);
        if (mBannerPositionAdListener != null) {
            // Unlike the plain banner wrapper, render success here passes no view, only the
            // callback.
            mBannerPositionAdListener.onRenderSuccess(callBack);
        }
    }

    @Override
    public void onRenderFail(BannerPositionAdCallBack callBack, String message, int code) {
        ReaperLog.logInfoIfDebug(TAG, "onRenderFail mBannerPositionAdListener: " + mBannerPositionAdListener);
        if (mBannerPositionAdListener != null) {
            // Message and code are passed through unchanged.
            mBannerPositionAdListener.onRenderFail(callBack, message, code);
        }
    }
}
