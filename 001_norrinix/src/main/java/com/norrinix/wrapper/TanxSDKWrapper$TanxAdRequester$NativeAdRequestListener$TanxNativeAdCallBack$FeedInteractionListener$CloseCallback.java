package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that tells the host listener the native ad was dismissed.
 */
public class TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$CloseCallback implements ThreadUtils.Callback {
    public final TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener feedListener;

    public TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$CloseCallback(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    /**
     * Posted only when feedListener.listener is non-null, so the listener is not null-checked
     * here.
     */
    @Override
    public void run() {
        feedListener.listener.onNativeAdDismiss(feedListener.callBack);
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: "
                + feedListener.outer.adInfo.getUuid());
    }
}
