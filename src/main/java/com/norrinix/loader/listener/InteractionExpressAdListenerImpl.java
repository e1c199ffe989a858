/*
 * Wraps an InteractionExpressAdListener so the SDK can drop its reference to the app's listener.
 * Each event method logs the current delegate and forwards the same arguments to it. Once
 * release() has cleared the delegate, every later event is only logged and then discarded. Release
 * is one-way, because nothing sets the delegate again.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

import java.util.List;

/**
 * InteractionExpressAdListener的代理类
 * 主要是为了防止在回调给外部后，外部又持有InteractionExpressAdListener的强应用，导致泄漏
 */
public class InteractionExpressAdListenerImpl implements ReleaseListener, InteractionExpressAdListener {
    private static final String TAG = "InteractionExpressAdListenerImpl";
    /**
     * The app's listener. It is null after release(), and every forwarding method checks for that
     * before calling it.
     */
    private InteractionExpressAdListener mInteractionExpressAdListener;

    /**
     * The listener is stored as given. A null listener behaves like an already released wrapper,
     * since every forward checks for null.
     */
    public InteractionExpressAdListenerImpl(InteractionExpressAdListener listener) {
        mInteractionExpressAdListener = listener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        // Dropping the reference lets the app's listener be collected even while the SDK still
        // holds this wrapper.
        mInteractionExpressAdListener = null;
    }

    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> call) {
        LogUtil.logInfoIfDebug(TAG, "onInteractionExpressAdLoaded mInteractionExpressAdListener: "
                + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onInteractionExpressAdLoaded(call);
        }
    }


    @Override
    public void onAdClosed(InteractionExpressAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdClosed mInteractionExpressAdListener: "
                + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdClosed(adCallBack);
        }
    }

    @Override
    public void onAdClicked(InteractionExpressAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdClicked mInteractionExpressAdListener: "
                + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdClicked(adCallBack);
        }
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onAdShow mInteractionExpressAdListener: "
                + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdShow(adCallBack);
        }
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack adCallBack, String msg, int code) {
        LogUtil.logInfoIfDebug(TAG, "onRenderFail mInteractionExpressAdListener: "
                + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            // The message and code pass through unchanged and in the same order, so the app sees
            // exactly the values this wrapper received.
            mInteractionExpressAdListener.onRenderFail(adCallBack, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(TAG, "onRenderSuccess mInteractionExpressAdListener: "
                + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onRenderSuccess(adCallBack);
        }
    }

    /**
     * A load failure is also forwarded only while the delegate is set, so a failure reported after
     * release never reaches the app.
     */
    @Override
    public void onFailed(String errorCode, String errorMessage) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mInteractionExpressAdListener: "
                + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onFailed(errorCode, errorMessage);
        }
    }
}
