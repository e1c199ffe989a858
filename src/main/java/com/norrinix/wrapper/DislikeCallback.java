/*
 * Receives the TT SDK dislike dialog events for one express banner and relays the chosen reason on
 * the main thread. onShow and onCancel only log. onSelected checks two listeners separately and
 * posts one runnable for each that is non-null, so a single choice can reach the per-ad
 * OnDislikeListener, the host listener reached through owner.outer, both, or neither. The
 * runnables hold this callback and read the listeners from it when they run.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * 不喜欢广告监听器
 */
@SuppressWarnings("Duplicates")
public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    /**
     * Forwards a choice from the platform's dislike dialog to two independent listeners.
     */
    public final OnDislikeListener dislikeListener;
    /**
     * The ad handle handed to the host listener's onDislike; ExpressBannerAdWrapper passes itself
     * here, so it is the same object as owner.
     */
    public final BannerExpressAdCallBack callback;
    /**
     * Supplies the uuid for every log line and, through outer, the host listener.
     */
    public final ExpressBannerAdWrapper owner;

    public DislikeCallback(ExpressBannerAdWrapper owner, OnDislikeListener dislikeListener,
                           BannerExpressAdCallBack callback) {
        this.owner = owner;
        this.dislikeListener = dislikeListener;
        this.callback = callback;
    }

    @Override
    public void onShow() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "bindDislike. onShow");
    }

    @Override
    public void onSelected(int _i, final String value, boolean enforce) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "bindDislike. onSelected: " + value);
        if (dislikeListener != null) {
            ThreadUtils.runOnMainThread(new DislikeListenerRunnable(this, value));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback" +
                    " OnDislikeListener#onDislike. uuid: " + owner.adInfo.getUuid());
        }
        // This is the banner load listener's host listener, not the dislike listener above.
        if (owner.outer.listener != null) {
            ThreadUtils.runOnMainThread(new ExpressDislikeRunnable(this, value));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback" +
                    " NativeExpressAdListener#onDislike. uuid: " + owner.adInfo.getUuid());
        }
    }

    @Override
    public void onCancel() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "bindDislike. onCancel");
    }

    /**
     * Posted to the main thread: the chosen reason goes to the per-ad dislike listener.
     */
    public static class DislikeListenerRunnable implements ThreadUtils.Callback {
        public final DislikeCallback dislikeCallback;
        public final String value;

        public DislikeListenerRunnable(DislikeCallback dislikeCallback, String value) {
            this.dislikeCallback = dislikeCallback;
            this.value = value;
        }

        @Override
        public void run() {
            // dislikeListener is final and was checked non-null before posting, so this call sees
            // the same listener.
            dislikeCallback.dislikeListener.onDislike(value);
            LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "reaper_callback OnDislikeListener#onDislike. uuid: "
                    + dislikeCallback.owner.adInfo.getUuid());
        }
    }

    /**
     * Posted to the main thread: the chosen reason goes to the banner load listener's host listener.
     */
    public static class ExpressDislikeRunnable implements ThreadUtils.Callback {
        public final DislikeCallback dislikeCallback;
        public final String value;

        public ExpressDislikeRunnable(DislikeCallback dislikeCallback, String value) {
            this.dislikeCallback = dislikeCallback;
            this.value = value;
        }

        @Override
        public void run() {
            // outer.listener is read again here, when the main thread runs the task, rather than
            // taken from the check in onSelected.
            dislikeCallback.owner.outer.listener.onDislike(dislikeCallback.callback, value);
            LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "reaper_callback BannerAdListener#onDislike. uuid: "
                    + dislikeCallback.owner.adInfo.getUuid());
        }
    }
}
