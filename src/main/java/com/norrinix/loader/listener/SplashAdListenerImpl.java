/*
 * Relays splash ad events to a wrapped SplashAdListener after logging each with the current
 * delegate. The events are show, present, click, jump click, dismiss, ad info and failure.
 * release() nulls the delegate, turning every later event into a log line only, and a wrapper
 * built with null behaves the same from the start.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import org.json.JSONObject;

public class SplashAdListenerImpl implements SplashAdListener, ReleaseListener {
    private static final String TAG = "SplashAdListenerImpl";
    /**
     * Cleared by release() and never set again, so once released this instance stays silent.
     */
    private SplashAdListener mSplashAdListener;

    public SplashAdListenerImpl(SplashAdListener splashAdListener) {
        mSplashAdListener = splashAdListener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mSplashAdListener = null;
    }

    @Override
    public void onSplashAdClick() {
        // After release() the log reads e.g. onSplashAdClick mSplashAdListener: null, showing the
        // event was dropped.
        LogUtil.logInfoIfDebug(TAG, "onSplashAdClick mSplashAdListener: "+mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdClick();
        }
    }

    @Override
    public void onJumpClicked() {
        LogUtil.logInfoIfDebug(TAG, "onJumpClicked mSplashAdListener: "+mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onJumpClicked();
        }
    }

    @Override
    public void onSplashAdDismiss() {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdDismiss mSplashAdListener: "+mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onSplashAdPresent() {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdPresent mSplashAdListener: "+mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdPresent();
        }
    }

    @Override
    public void onSplashAdShow() {
        LogUtil.logInfoIfDebug(TAG, "onSplashAdShow mSplashAdListener: "+mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdShow();
        }
    }

    @Override
    public void onAdInfo(JSONObject adInfo) {
        LogUtil.logInfoIfDebug(TAG, "onAdInfo mSplashAdListener: "+mSplashAdListener);
        if (mSplashAdListener != null) {
            // The JSONObject is passed by reference, so changes the delegate makes to it are
            // visible to the sender.
            mSplashAdListener.onAdInfo(adInfo);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mSplashAdListener: "+mSplashAdListener);
        if (mSplashAdListener != null) {
            // onFailed is the AdListener failure path; SplashAdListener declares no separate
            // splash failure method.
            mSplashAdListener.onFailed(requestId, errMsg);
        }
    }
}
