/*
 * Main-thread task that forwards an express ad click to the load listener's adListener, together
 * with the handler's feed callback, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class ClickCallbackTask implements ThreadUtils.Callback {

    public final ExpressInteractionHandler handler;

    public ClickCallbackTask(ExpressInteractionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // adListener is non-null here, because ExpressInteractionHandler.onAdClick checks it
        // before posting this task.
        handler.listener.adListener.onAdClicked(handler.callBack);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClick reaper_callback onAdClicked." +
                " uuid: " + handler.adInfo2.getUuid());
    }
}
