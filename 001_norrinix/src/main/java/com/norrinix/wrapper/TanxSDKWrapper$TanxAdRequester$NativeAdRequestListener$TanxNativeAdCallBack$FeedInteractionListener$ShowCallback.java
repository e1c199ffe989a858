package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that forwards a native ad exposure to the host listener.
 */
public class TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$ShowCallback implements ThreadUtils.Callback {
    public final TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener feedListener;

    public TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$ShowCallback(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    /**
     * Posted only when the listener is non-null. The uuid is read from the owning callback's
     * adInfo.
     */
    @Override
    public void run() {
        feedListener.listener.onNativeAdShow(feedListener.callBack);
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + feedListener.outer.adInfo.getUuid());
    }
}
