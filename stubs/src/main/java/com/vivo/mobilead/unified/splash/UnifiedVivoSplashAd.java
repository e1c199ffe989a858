package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.StandIn;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the vivo ad SDK's splash ad: a load for a slot id hands the splash view to
 * onAdReady; an empty slot id gets onAdFailed. Shown once the app puts the view on screen, clicked
 * by its box, skipped by "skip".
 */
public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    public int winPrice;
    public int lossReason;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.posId)) {
                    listener.onAdFailed(new VivoAdError(40218, "empty posId"));
                    return;
                }
                listener.onAdReady(StandInViews.adView(activity, "vivo splash " + params.posId, "skip",
                        new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdClick();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdSkip();
                            }
                        }));
            }
        });
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int reason, int price) {
        lossReason = reason;
    }
}
