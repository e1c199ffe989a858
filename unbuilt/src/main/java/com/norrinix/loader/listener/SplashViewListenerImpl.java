/*
 * Relays splash view events to a wrapped SplashViewListener until release() detaches it. Every
 * method logs the current delegate and forwards only while it is non-null. Once released, or when
 * built with null, clicks, skips, dismissals, failures, presents, shows and ad info are logged and
 * dropped. Failure here is reported by onSplashAdFailed with only an error string and no request
 * id, unlike SplashAdListenerImpl.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import org.json.JSONObject;

/**
 * 实现 {@link SplashViewListener}
 *
 */
public class SplashViewListenerImpl implements ReleaseListener, SplashViewListener {

    public static final String TAG = "SplashViewListenerImpl";

    /**
     * sdk端的SplashViewListener
     */
    public SplashViewListener mSplashViewListener;

    public SplashViewListenerImpl(SplashViewListener listener) {
        mSplashViewListener = listener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // After this assignment every callback below becomes a logging-only call.
        mSplashViewListener = null;
    }

    @Override
    public void onSplashAdClick() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdClick mSplashViewListener: "
                + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdClick();
        }
    }

    @Override
    public void onJumpClicked() {
        ReaperLog.logInfoIfDebug(TAG, "onJumpClicked mSplashViewListener: "
                + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onJumpClicked();
        }
    }

    @Override
    public void onSplashAdDismiss() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdDismiss mSplashViewListener: "
                + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onSplashAdFailed(String error) {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdFailed mSplashViewListener: "
                + mSplashViewListener);
        // A failure after release is not reported anywhere but the log.
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdFailed(error);
        }
    }

    @Override
    public void onSplashAdPresent() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdPresent mSplashViewListener: "
                + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdPresent();
        }
    }

    @Override
    public void onSplashAdShow() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdShow mSplashViewListener: "
                + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdShow();
        }
    }

    @Override
    public void onAdInfo(JSONObject adInfo) {
        ReaperLog.logInfoIfDebug(TAG, "onAdInfo mSplashViewListener: "
                + mSplashViewListener);
        if (mSplashViewListener != null) {
            // The ad info object is passed on by reference, without copying.
            mSplashViewListener.onAdInfo(adInfo);
        }
    }
}
