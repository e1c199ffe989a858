/*
 * Forwards a native ad show to the app-facing listener held by the NativeAdInteractionListener,
 * passing its callback, then logs the ad's uuid; run is invoked through ThreadUtils.Callback.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.NativeAdInteractionListener;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class AdShowRunnable implements ThreadUtils.Callback {
    public final NativeAdInteractionListener outer;

    public AdShowRunnable(NativeAdInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onNativeAdShow(outer.callback);
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
