package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that forwards a native ad click to the host listener.
 */
public class TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$ClickCallback implements ThreadUtils.Callback{
    public final TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener feedListener;

    public TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$ClickCallback(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    /**
     * Posted only after the caller has checked that the listener is non-null. The callBack handed
     * over is the SimpleNativeAdCallBack for this ad.
     */
    @Override
    public void run() {
        feedListener.listener.onNativeAdClick(feedListener.callBack);
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                        + feedListener.outer.adInfo.getUuid());
    }
}
