/*
 * Forwards one interstitial render success to the app listener reached through outer's listener,
 * passing callBack as the rendered ad, then logs. It checks no readiness itself, so the code that
 * creates it decides when render counts as done.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Posts render success for an interstitial. When renderView creates it, outer and callBack are the
 * same object.
 */
public class InterstitialRenderSuccessTask implements ThreadUtils.Callback {

    public final InterstitialAdCallBack outer;
    public final InteractionExpressAdCallBack callBack;

    public InterstitialRenderSuccessTask(InterstitialAdCallBack outer,
                                         InteractionExpressAdCallBack callBack) {
        this.outer = outer;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // The app callback runs before the log line, and the logged uuid is read from outer's
        // listener rather than from callBack.
        outer.listener.listener.onRenderSuccess(callBack);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: "
                + outer.listener.adInfo.getUuid());
    }
}
