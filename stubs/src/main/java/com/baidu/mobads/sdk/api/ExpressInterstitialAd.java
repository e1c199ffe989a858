package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Baidu ad SDK's ExpressInterstitialAd: loads for its position id (onNoAd when it is
 * empty) and is shown over the activity; show, click and close reach the listener.
 */
public class ExpressInterstitialAd {
    private final String posId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String posId) {
        this.posId = posId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    /**
     * Answers on the main thread from the position id alone, unlike the real SDK, which requests
     * the ad over the network.
     */
    public void load() {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAds.hasAd(posId)) {
                    listener.onNoAd(StandInAds.ERROR_NO_AD, "no ad for posId " + posId);
                    return;
                }
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        StandInViews.showOver(activity, StandInViews.adView(activity, StandInAds.title(posId), null, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        }));
        listener.onADExposed();
    }

    public void destroy() {
        ready = false;
    }

    /**
     * Always empty here, unlike the real SDK, which gives the loaded ad's price level for bidding.
     */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
