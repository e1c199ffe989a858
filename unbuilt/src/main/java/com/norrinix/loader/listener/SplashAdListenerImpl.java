/*
 * Adapts a caller's SplashAdListener so splash click, skip, dismiss, present, show, ad-info and
 * failure events reach it only while it is attached. release() nulls the delegate, and each event
 * method logs the current delegate before a null check. Events therefore pass through unchanged
 * while attached and are swallowed afterwards. Unlike SplashViewListenerImpl, failures here carry
 * a request id.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

import org.json.JSONObject;

/**
 * 实现 {@link SplashAdListener}
 *
 */
public class SplashAdListenerImpl implements SplashAdListener, ReleaseListener {

    public static final String TAG = "SplashAdListenerImpl";

    /**
     * sdk端的splashAdListener
     */
    public SplashAdListener mSplashAdListener;

    public SplashAdListenerImpl(SplashAdListener splashAdListener) {
        mSplashAdListener = splashAdListener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // From here on, no event reaches the original listener.
        mSplashAdListener = null;
    }

    @Override
    public void onSplashAdClick() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdClick mSplashAdListener: " + mSplashAdListener);
        // The null check also handles a null listener passed to the constructor.
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdClick();
        }
    }

    @Override
    public void onJumpClicked() {
        ReaperLog.logInfoIfDebug(TAG, "onJumpClicked mSplashAdListener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onJumpClicked();
        }
    }

    @Override
    public void onSplashAdDismiss() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdDismiss mSplashAdListener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onSplashAdPresent() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdPresent mSplashAdListener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdPresent();
        }
    }

    @Override
    public void onSplashAdShow() {
        ReaperLog.logInfoIfDebug(TAG, "onSplashAdShow mSplashAdListener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdShow();
        }
    }

    @Override
    public void onAdInfo(JSONObject adInfo) {
        ReaperLog.logInfoIfDebug(TAG, "onAdInfo mSplashAdListener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            // The JSONObject is forwarded as the same reference, so any change the receiver makes
            // to it is visible to the sender.
            mSplashAdListener.onAdInfo(adInfo);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mSplashAdListener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            // The request id and message are passed in the order received, with no reformatting.
            mSplashAdListener.onFailed(requestId, errMsg);
        }
    }
}
