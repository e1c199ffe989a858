package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * One polling step of a full-screen video's render check: when the ad is ready or its video has
 * downloaded, render success is posted to the main thread; otherwise the next check is scheduled.
 */
public class FullScreenRenderTask implements Runnable {
    public final FullScreenInteractionCallback interactionCallback;
    public final FullScreenVideoAd fullScreenVideoAd;
    public final InteractionExpressAdCallBack adCallBack;
    public final AdInfo2 adInfo;

    public FullScreenRenderTask(FullScreenInteractionCallback interactionCallback, FullScreenVideoAd fullScreenVideoAd,
                                InteractionExpressAdCallBack adCallBack, AdInfo2 adInfo) {
        this.interactionCallback = interactionCallback;
        this.fullScreenVideoAd = fullScreenVideoAd;
        this.adCallBack = adCallBack;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        if (fullScreenVideoAd.isReady() || interactionCallback.handler.videoDownloaded) {
            ThreadUtils.runOnMainThread(new RenderSuccessTask(this));
        } else {
            FullScreenInteractionCallback.callCheckAdCached(interactionCallback, fullScreenVideoAd, adInfo, adCallBack);
        }
    }
}
