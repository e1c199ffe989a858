package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that forwards a native ad click to the app callback. The caller checks that the
 * callback is non-null before posting it.
 */
public class ClickCallbackTask implements ThreadUtils.Callback {
    public final NativeAdInteractionListener listener;

    public ClickCallbackTask(final NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.nativeAdCallBack.nativeHolder.callBack.onNativeAdClick(listener.callBack);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onClicked. uuid: " + listener.nativeAdCallBack.adInfo.getUuid());
    }
}
