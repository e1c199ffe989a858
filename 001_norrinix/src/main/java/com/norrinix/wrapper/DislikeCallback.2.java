package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * Sends a dislike choice to two optional listeners, the per-ad OnDislikeListener and the loader's
 * listener.
 */
public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final TTExpressAdCallBackImpl impl;
    public final OnDislikeListener listener;
    public final NativeExpressAdCallBack callback;

    public DislikeCallback(TTExpressAdCallBackImpl impl, OnDislikeListener listener,
                           NativeExpressAdCallBack callback) {
        this.impl = impl;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onSelected(int position, final String value, boolean enforce) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "bindDislike. onSelected: " + value);
        // Each listener is checked separately, so one can receive the callback when the other is
        // null.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new DislikeListenerTask(this, value));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback " +
                    "OnDislikeListener#onDislike. uuid: " + impl.adInfo.getUuid());
        }
        // Both tasks carry the same selected value and are posted to the main thread.
        if (impl.loader.listener != null) {
            ThreadUtils.runOnMainThread(new DislikeCallbackTask(this, value));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback " +
                    "NativeExpressAdListener#onDislike. uuid: " + impl.adInfo.getUuid());
        }
    }

    @Override
    public void onShow() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "bindDislike. onShow");
    }

    @Override
    public void onCancel() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "bindDislike. onCancel");
    }
}
