package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): a splash of an ad unit, shown in the given
 * container as a view titled after it; a click on it is its click, and ends the splash.
 */
public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlot adSlot, final GMSplashAdLoadCallback callback) {
        StandIn.answer(adUnitId, callback::onSplashAdLoadFail, callback::onSplashAdLoadSuccess);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(final ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("GroMore splash " + adUnitId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdDismiss();
            }
        });
        container.addView(view);
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }
}
