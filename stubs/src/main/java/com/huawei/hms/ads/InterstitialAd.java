package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Huawei ad SDK's InterstitialAd: loads an interstitial for its ad id and shows it
 * over an activity, reporting to its AdListener.
 */
public class InterstitialAd {
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The AdParam is ignored here and the result depends on the ad id alone, unlike the Huawei
     * SDK, which sends a request built from it.
     */
    public void loadAd(AdParam param) {
        StandIn.load(adId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(int code) {
                listener.onAdFailed(code);
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        StandInViews.showOver(activity, StandInViews.adView(activity, "Huawei ad " + adId, new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                listener.onAdImpression();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        }));
    }
}
