/*
 * Loads never reach a network, so any non-empty position id comes back ready. The OPPO SDK instead
 * fetches an ad and can fail for other reasons.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the OPPO ad SDK's interstitial: a load for a position id gets onAdReady; an empty
 * position id gets onAdFailed. showAd shows it as an overlay on its activity, clicked by its box and
 * closed by "close".
 */
public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    int bidEcpm;
    int winPrice;
    int lossReason;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(StandIn.ERROR_EMPTY_POS_ID, "empty posId");
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd() {
        StandInViews.showOver(activity, StandInViews.adView(activity, "OPPO interstitial " + posId, "close", null,
                new Runnable() {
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
        listener.onAdShow();
    }

    public void destroyAd() {
        listener = null;
    }

    /**
     * Always 0 here, while the OPPO SDK gives the loaded ad's bidding price.
     */
    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    public void notifyRankWin(int price) {
        winPrice = price;
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        lossReason = reason;
    }
}
