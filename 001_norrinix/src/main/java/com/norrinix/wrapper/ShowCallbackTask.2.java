package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that forwards a native ad show to the app callback. The caller checks that the
 * callback is non-null before posting it.
 */
public class ShowCallbackTask implements ThreadUtils.Callback {
    public final NativeAdInteractionListener listener;

    public ShowCallbackTask(final NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.nativeAdCallBack.nativeHolder.callBack.onNativeAdShow(listener.callBack);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onNativeAdShow. uuid: " + listener.nativeAdCallBack.adInfo.getUuid());
    }
}
