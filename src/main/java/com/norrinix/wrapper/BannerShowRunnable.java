/*
 * Delivers a banner show to the load listener's app-facing listener with this banner's callback,
 * then logs the uuid; ExpressBannerInteractionListener queues it onto the main thread.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class BannerShowRunnable implements ThreadUtils.Callback {
    public final ExpressBannerInteractionListener outer;

    public BannerShowRunnable(ExpressBannerInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onBannerAdShow(
                outer.callback);
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG,
                "reaper_callback onBannerAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
