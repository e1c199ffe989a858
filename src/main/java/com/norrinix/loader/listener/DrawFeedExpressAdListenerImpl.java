/*
 * Forwarding wrapper around a DrawFeedExpressAdListener. Each of the six callbacks logs its name
 * and the current listener, then hands its arguments unchanged to that listener. Once release()
 * has run, the reference is gone, so later callbacks only log and the caller's listener is no
 * longer reachable through this wrapper.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

public class DrawFeedExpressAdListenerImpl implements DrawFeedExpressAdListener, ReleaseListener {

    private static final String TAG = "DrawFeedExpressAdListenerImpl";

    /**
     * Null either after release() or when constructed with null; each callback treats both cases
     * alike and forwards nothing.
     */
    private DrawFeedExpressAdListener mDrawFeedExpressAdListener;

    public DrawFeedExpressAdListenerImpl(DrawFeedExpressAdListener listener) {
        mDrawFeedExpressAdListener = listener;
    }

    /**
     * Drops the reference only; nothing is sent to the listener, so it gets no notice that it was
     * detached.
     */
    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mDrawFeedExpressAdListener = null;
    }

    @Override
    public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> drawFeedExpressAdList) {
        LogUtil.logInfoIfDebug(TAG, "onDrawFeedExpressAdLoaded mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        // Snapshot the field before the check so the forwarded call uses the same non-null
        // reference that was tested, even if release() runs in between; all six methods do this.
        DrawFeedExpressAdListener listener = mDrawFeedExpressAdListener;
        if (listener != null) {
            listener.onDrawFeedExpressAdLoaded(drawFeedExpressAdList);
        }
    }

    @Override
    public void onAdClicked(DrawFeedExpressAdCallBack drawFeedExpressAd) {
        LogUtil.logInfoIfDebug(TAG, "onAdClicked mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        DrawFeedExpressAdListener listener = mDrawFeedExpressAdListener;
        if (listener != null) {
            listener.onAdClicked(drawFeedExpressAd);
        }
    }

    @Override
    public void onAdShow(DrawFeedExpressAdCallBack drawFeedExpressAd) {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        DrawFeedExpressAdListener listener = mDrawFeedExpressAdListener;
        if (listener != null) {
            listener.onAdShow(drawFeedExpressAd);
        }
    }

    @Override
    public void onRenderFail(DrawFeedExpressAdCallBack drawFeedExpressAd, String msg, int code) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        DrawFeedExpressAdListener listener = mDrawFeedExpressAdListener;
        if (listener != null) {
            listener.onRenderFail(drawFeedExpressAd, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(DrawFeedExpressAdCallBack drawFeedExpressAd) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        DrawFeedExpressAdListener listener = mDrawFeedExpressAdListener;
        if (listener != null) {
            listener.onRenderSuccess(drawFeedExpressAd);
        }
    }

    /**
     * Request failure, inherited from AdListener, is forwarded with its id and message as given.
     */
    @Override
    public void onFailed(String reqId, String msg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mDrawFeedExpressAdListener: " + mDrawFeedExpressAdListener);
        DrawFeedExpressAdListener listener = mDrawFeedExpressAdListener;
        if (listener != null) {
            listener.onFailed(reqId, msg);
        }
    }
}
