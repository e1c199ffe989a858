/*
 * Hands a banner render failure, with the banner's callback, to the app-facing listener's
 * onRenderFail on the main thread, then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class BannerRenderFailRunnable implements ThreadUtils.Callback {
    public final ExpressBannerInteractionListener outer;
    /**
     * msg and code are captured at construction so the deferred run reports the values from the
     * failing SDK call.
     */
    public final String msg;
    public final int code;

    public BannerRenderFailRunnable(ExpressBannerInteractionListener outer, String msg, int code) {
        this.outer = outer;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        outer.outer.listener.onRenderFail(
                outer.callback, msg, code);
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "reaper_callback onRenderFail. uuid: " + outer.adInfo.getUuid());
    }
}
