/*
 * Sits between whatever fires the callbacks and a caller's BannerPositionAdListener. Each callback
 * logs through logInfoIfDebug, then passes its arguments unchanged to the wrapped listener if one
 * is still held. release(), from ReleaseListener, is the only way the reference is dropped, and
 * from then on every callback is a logged no-op. Constructing with a null listener gives the same
 * no-op behaviour from the start.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

/**
 * 转发banner广告的回调, release后释放对BannerPositionAdListener的引用
 */
public class BannerPositionAdListenerImpl implements BannerPositionAdListener, ReleaseListener {
    private static final String TAG = "BannerPositionAdListenerImpl";

    /**
     * Set in the constructor and cleared only by release(); it is never reassigned to a new
     * listener, so a released wrapper stays silent.
     */
    private BannerPositionAdListener mBannerPositionAdListener;

    public BannerPositionAdListenerImpl(BannerPositionAdListener listener) {
        mBannerPositionAdListener = listener;
    }

    /**
     * Can be called any number of times; each call logs and sets null, with no effect on the
     * listener object itself.
     */
    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mBannerPositionAdListener = null;
    }

    @Override
    public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> bannerPositionAd) {
        LogUtil.logInfoIfDebug(TAG, "onBannerPositionAdLoaded mBannerPositionAdListener: " + mBannerPositionAdListener);
        // Copy to a local first: the null check and the forwarded call then see the same
        // reference, so a release() landing between them cannot turn the call into a
        // NullPointerException. Every method here repeats this step.
        BannerPositionAdListener listener = mBannerPositionAdListener;
        if (listener != null) {
            listener.onBannerPositionAdLoaded(bannerPositionAd);
        }
    }

    @Override
    public void onAdClicked(BannerPositionAdCallBack bannerPositionAd) {
        LogUtil.logInfoIfDebug(TAG, "onAdClicked mBannerPositionAdListener: " + mBannerPositionAdListener);
        BannerPositionAdListener listener = mBannerPositionAdListener;
        if (listener != null) {
            listener.onAdClicked(bannerPositionAd);
        }
    }

    @Override
    public void onAdShow(BannerPositionAdCallBack bannerPositionAd) {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mBannerPositionAdListener: " + mBannerPositionAdListener);
        BannerPositionAdListener listener = mBannerPositionAdListener;
        if (listener != null) {
            listener.onAdShow(bannerPositionAd);
        }
    }

    @Override
    public void onRenderFail(BannerPositionAdCallBack bannerPositionAd, String msg, int code) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mBannerPositionAdListener: " + mBannerPositionAdListener);
        BannerPositionAdListener listener = mBannerPositionAdListener;
        if (listener != null) {
            listener.onRenderFail(bannerPositionAd, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(BannerPositionAdCallBack bannerPositionAd) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mBannerPositionAdListener: " + mBannerPositionAdListener);
        BannerPositionAdListener listener = mBannerPositionAdListener;
        if (listener != null) {
            listener.onRenderSuccess(bannerPositionAd);
        }
    }

    @Override
    public void onDislike(BannerPositionAdCallBack bannerPositionAd, String value) {
        LogUtil.logInfoIfDebug(TAG, "onDislike mBannerPositionAdListener: " + mBannerPositionAdListener);
        BannerPositionAdListener listener = mBannerPositionAdListener;
        if (listener != null) {
            listener.onDislike(bannerPositionAd, value);
        }
    }

    /**
     * onFailed comes from AdListener and passes the request id and message through unchanged; like
     * the rest, it is dropped after release().
     */
    @Override
    public void onFailed(String reqId, String msg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mBannerPositionAdListener: " + mBannerPositionAdListener);
        BannerPositionAdListener listener = mBannerPositionAdListener;
        if (listener != null) {
            listener.onFailed(reqId, msg);
        }
    }
}
