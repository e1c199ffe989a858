package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): a full-screen interstitial of an ad unit,
 * shown over the activity; a click on it is its click, its "×" closes it.
 */
public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlot adSlot, final GMInterstitialFullAdLoadCallback callback) {
        // Answers on the main thread from local checks alone, whereas the GroMore SDK fetches the
        // ad over the network.
        StandIn.answer(adUnitId, callback::onInterstitialFullLoadFail, () -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandInViews.showOver(activity, StandInViews.adView(activity, "GroMore ad " + adUnitId, null, () -> {
            if (listener != null) {
                listener.onInterstitialFullClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialFullClosed();
            }
        }));
        if (listener != null) {
            listener.onInterstitialFullShow();
        }
    }

    public void destroy() {
        listener = null;
    }
}
