/*
 * Runs as a queued callback that passes the stored host callback to the host listener's click
 * method, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.NativeAdInteractionListener;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Creative clicks reach the host through the same onNativeAdClick as ordinary clicks.
 */
public class CreativeClickRunnable implements ThreadUtils.Callback {
    public final NativeAdInteractionListener outer;

    public CreativeClickRunnable(NativeAdInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onNativeAdClick(outer.callback);
        // Uses the same onAdClicked log text as ordinary clicks, so logs do not tell the two
        // apart.
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "reaper_callback onAdClicked. uuid: " + outer.adInfo.getUuid());
    }
}
