/*
 * One polling step for interstitial readiness, run after the 500 ms delay posted by
 * InterstitialAdCallBack.checkAdCached. If the ad is ready or its video has downloaded, it tells
 * the caller's listener on the main thread that rendering succeeded. Otherwise it asks
 * checkAdCached to schedule the next step, which ends after 30 attempts or after a failed video
 * download.
 */
package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.norrinix.AdInfo2;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InterstitialRenderCheckTask implements Runnable {

    public final InterstitialAdCallBack outer;
    public final ExpressInterstitialAd ad;
    public final InteractionExpressAdCallBack callBack;
    public final AdInfo2 adInfo;

    public InterstitialRenderCheckTask(InterstitialAdCallBack outer, ExpressInterstitialAd ad,
                                       InteractionExpressAdCallBack callBack, AdInfo2 adInfo) {
        this.outer = outer;
        this.ad = ad;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // Uses the same readiness test as InterstitialAdCallBack.renderView, so an immediate
        // result and a polled result agree.
        if (ad.isReady() || outer.listener.videoDownloaded) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // callBack is the InterstitialAdCallBack whose renderView started the poll, so
                    // the listener receives the same object it asked to render.
                    outer.listener.listener.onRenderSuccess(callBack);
                    LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            InterstitialAdCallBack.checkAdCachedFrom(outer, ad, adInfo, callBack);
        }
    }
}
