/*
 * Delivers a banner click to the load listener's app-facing listener with this banner's callback,
 * then logs the uuid; ExpressBannerInteractionListener queues it onto the main thread.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class BannerClickRunnable implements ThreadUtils.Callback {
    public final ExpressBannerInteractionListener outer;

    public BannerClickRunnable(ExpressBannerInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onBannerAdClick(
                outer.callback);
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG,
                "reaper_callback onBannerAdClick. uuid: " + outer.adInfo.getUuid());
    }
}
