/*
 * Bridges the SDK's dislike dialog to two app-side listeners: an optional per-call
 * OnDislikeListener and the NativeExpressAdListener held by the feed load callback. Only
 * onSelected does real work. It hands the chosen text to each listener in its own task, queued
 * through ThreadUtils.runOnMainThread, and logs instead when that listener is null. onShow,
 * onCancel and onRefuse only log.
 */
package com.norrinix.wrapper;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * Gro More不喜欢按钮回调
 */
public class GroMoreDislikeCallback implements TTDislikeCallback {
    public final GroMoreNativeExpressAdCallBack expressCallBack;
    public final OnDislikeListener listener;
    public final NativeExpressAdCallBack callBack;

    /**
     * The first argument is stored as expressCallBack and the third as callBack. In
     * setDislikeContext both are the same GroMoreNativeExpressAdCallBack, so the feed listener
     * receives that object as the ad.
     */
    public GroMoreDislikeCallback(GroMoreNativeExpressAdCallBack callBack,
                                  OnDislikeListener listener,
                                  NativeExpressAdCallBack nativeExpressAdCallBack) {
        this.expressCallBack = callBack;
        this.listener = listener;
        this.callBack = nativeExpressAdCallBack;
    }

    @Override
    public void onShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "bindDislike. onShow");
    }

    @Override
    public void onSelected(int position, String value) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "bindDislike. onSelected: " + value);
        // The two null checks are independent: with listener null the feed listener is still
        // notified, and the reverse also holds.
        if (null != listener) {
            ThreadUtils.runOnMainThread(
                    () -> {
                        listener.onDislike(value);
                        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback"
                                + " OnDislikeListener#onDislike. uuid: "
                                + expressCallBack.adInfo.getUuid());
                    });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not"
                    + " reaper_callback OnDislikeListener#onDislike. uuid: "
                    + expressCallBack.adInfo.getUuid());
        }

        // The listener is read here for the check and read again inside the task when it runs.
        if (null != expressCallBack.loadCallback.listener) {
            ThreadUtils.runOnMainThread(
                    () -> {
                        expressCallBack.loadCallback.listener.onDislike(
                                callBack, value);
                        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback "
                                + "NativeExpressAdListener#onDislike. uuid: "
                                + expressCallBack.adInfo.getUuid());
                    });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not"
                    + " reaper_callback NativeExpressAdListener#onDislike. uuid: "
                    + expressCallBack.adInfo.getUuid());
        }
    }

    @Override
    public void onCancel() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "bindDislike. onCancel");
    }

    @Override
    public void onRefuse() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "bindDislike. onRefuse");
    }
}
