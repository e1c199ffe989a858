/*
 * Wraps a BannerAdListener and forwards each banner callback to it unchanged, logging every call
 * through logInfoIfDebug first. Once release() drops the wrapped listener, callbacks still arrive
 * here but go nowhere. Code holding this wrapper can therefore keep calling it without its own
 * checks, and the wrapped listener is no longer referenced from here.
 */
package com.norrinix.loader.listener;

import android.view.View;

import com.norrinix.LogUtil;

import java.util.List;

public class BannerAdListenerImpl implements BannerAdListener, ReleaseListener {
    private static final String TAG = "BannerPositionAdListenerImpl";

    /**
     * The only link to the caller's listener; it is null after release() or if the constructor got
     * null, and every forwarding method checks for that null.
     */
    private BannerAdListener mBannerAdListener;

    public BannerAdListenerImpl(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    /**
     * Calling this again just sets null again. No listener can be reattached afterwards, since the
     * field is assigned only in the constructor.
     */
    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mBannerAdListener = null;
    }

    @Override
    public void onFailed(String reqId, String msg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mBannerAdListener: " + mBannerAdListener);
        // Read the field once into a local so the null check and the call use the same reference
        // even if release() clears the field in between; the other callbacks follow the same
        // pattern.
        BannerAdListener listener = mBannerAdListener;
        if (listener != null) {
            listener.onFailed(reqId, msg);
        }
    }

    @Override
    public void onBannerExpressAdLoaded(List<BannerExpressAdCallBack> bannerExpressAd) {
        LogUtil.logInfoIfDebug(TAG, "onBannerExpressAdLoaded mBannerAdListener: " + mBannerAdListener);
        BannerAdListener listener = mBannerAdListener;
        if (listener != null) {
            listener.onBannerExpressAdLoaded(bannerExpressAd);
        }
    }

    @Override
    public void onBannerAdClick(BannerExpressAdCallBack bannerAd) {
        LogUtil.logInfoIfDebug(TAG, "onBannerAdClick mBannerAdListener: " + mBannerAdListener);
        BannerAdListener listener = mBannerAdListener;
        if (listener != null) {
            listener.onBannerAdClick(bannerAd);
        }
    }

    @Override
    public void onBannerAdShow(BannerExpressAdCallBack bannerAd) {
        LogUtil.logInfoIfDebug(TAG, "onBannerAdShow mBannerAdListener: " + mBannerAdListener);
        BannerAdListener listener = mBannerAdListener;
        if (listener != null) {
            listener.onBannerAdShow(bannerAd);
        }
    }

    @Override
    public void onRenderFail(BannerExpressAdCallBack bannerAd, String msg, int code) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mBannerAdListener: " + mBannerAdListener);
        BannerAdListener listener = mBannerAdListener;
        if (listener != null) {
            listener.onRenderFail(bannerAd, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(BannerExpressAdCallBack bannerAd, View view) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mBannerAdListener: " + mBannerAdListener);
        BannerAdListener listener = mBannerAdListener;
        if (listener != null) {
            listener.onRenderSuccess(bannerAd, view);
        }
    }

    @Override
    public void onDislike(BannerExpressAdCallBack bannerAd, String value) {
        LogUtil.logInfoIfDebug(TAG, "onDislike mBannerAdListener: " + mBannerAdListener);
        BannerAdListener listener = mBannerAdListener;
        if (listener != null) {
            listener.onDislike(bannerAd, value);
        }
    }
}
