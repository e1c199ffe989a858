/*
 * Hands a successfully rendered banner view, with the banner's callback, to the app-facing
 * listener's onRenderSuccess on the main thread, then logs the uuid.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class BannerRenderSuccessRunnable implements ThreadUtils.Callback {
    public final ExpressBannerInteractionListener outer;
    /**
     * The rendered view is captured at construction so the deferred run passes the same view the
     * SDK rendered.
     */
    public final View view;

    public BannerRenderSuccessRunnable(ExpressBannerInteractionListener outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        outer.outer.listener.onRenderSuccess(outer.callback,
                view);
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG,
                "reaper_callback onRenderSuccess. uuid: " + outer.adInfo.getUuid());
    }
}
