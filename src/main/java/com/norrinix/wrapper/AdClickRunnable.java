/*
 * Forwards a native ad click to the app-facing listener held by the NativeAdInteractionListener,
 * passing its callback, then logs the ad's uuid; run is invoked through ThreadUtils.Callback.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.NativeAdInteractionListener;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class AdClickRunnable implements ThreadUtils.Callback {
    public final NativeAdInteractionListener outer;

    public AdClickRunnable(NativeAdInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onNativeAdClick(outer.callback);
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "reaper_callback onAdClicked. uuid: " + outer.adInfo.getUuid());
    }
}
