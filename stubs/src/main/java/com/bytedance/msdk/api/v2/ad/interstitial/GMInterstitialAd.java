package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): an interstitial of an ad unit, shown over the
 * activity; a click on it is its click, its "×" closes it.
 */
public class GMInterstitialAd {
    private final String adUnitId;
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlot adSlot, final GMInterstitialAdLoadCallback callback) {
        StandIn.answer(adUnitId, callback::onInterstitialLoadFail, callback::onInterstitialLoad);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandInViews.showOver(activity, StandInViews.adView(activity, "GroMore ad " + adUnitId, null, () -> {
            if (listener != null) {
                listener.onInterstitialAdClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialClosed();
            }
        }));
        if (listener != null) {
            listener.onInterstitialShow();
        }
    }

    public void destroy() {
        listener = null;
    }
}
