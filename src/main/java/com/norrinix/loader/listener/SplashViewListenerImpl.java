/*
 * Relays splash view events to a wrapped SplashViewListener, logging each call with the current
 * delegate before forwarding it unchanged. Failure arrives as onSplashAdFailed with only a
 * message, because SplashViewListener does not extend AdListener and has no request id. release()
 * nulls the delegate so any later event is logged and dropped, and no method re-attaches a
 * listener.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import org.json.JSONObject;

public class SplashViewListenerImpl implements ReleaseListener, SplashViewListener {
    private static final String TAG = "SplashViewListenerImpl";
    /**
     * Null after release() or when constructed with null; each method checks it before forwarding.
     */
    private SplashViewListener mSplashViewListener;

    public SplashViewListenerImpl(SplashViewListener splashViewListener) {
        mSplashViewListener = splashViewListener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // Calling release() again just writes null again.
        mSplashViewListener = null;
    }

    @Override
    public void onSplashAdClick() {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdClick mSplashViewListener: " + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdClick();
        }
    }

    @Override
    public void onJumpClicked() {
        LogUtil.logInfoIfDebug(TAG, "onJumpClicked mSplashViewListener: " + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onJumpClicked();
        }
    }

    @Override
    public void onSplashAdDismiss() {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdDismiss mSplashViewListener: " + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onSplashAdFailed(String msg) {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdFailed mSplashViewListener: " + mSplashViewListener);
        if (mSplashViewListener != null) {
            // msg is forwarded as received, null or empty included, since no check is made on it.
            mSplashViewListener.onSplashAdFailed(msg);
        }
    }

    @Override
    public void onSplashAdPresent() {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdPresent mSplashViewListener: " + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdPresent();
        }
    }

    @Override
    public void onSplashAdShow() {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdShow mSplashViewListener: " + mSplashViewListener);
        if (mSplashViewListener != null) {
            mSplashViewListener.onSplashAdShow();
        }
    }

    @Override
    public void onAdInfo(JSONObject adInfo) {
        LogUtil.logInfoIfDebug(TAG, "onAdInfo mSplashViewListener: " + mSplashViewListener);
        if (mSplashViewListener != null) {
            // Passed by reference, so the delegate gets the same JSONObject the sender built.
            mSplashViewListener.onAdInfo(adInfo);
        }
    }
}
