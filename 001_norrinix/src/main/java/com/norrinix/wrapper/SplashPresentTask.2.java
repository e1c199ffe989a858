package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * SplashCallback.showSplashAd posts this only when outer.listener is non-null, so run does not
 * check it again.
 */
public class SplashPresentTask
        implements ThreadUtils.Callback
{
    public final SplashCallback callback;

    public SplashPresentTask(SplashCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        this.callback.outer.listener.onSplashAdPresent();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + this.callback.adInfo.getUuid());
    }
}
