package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): a full-screen video of an ad unit. A shown
 * video plays through and closes at once.
 */
public class GMFullVideoAd {
    private final String adUnitId;
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlot adSlot, final GMFullVideoAdLoadCallback callback) {
        StandIn.answer(adUnitId, callback::onFullVideoLoadFail, () -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (listener != null) {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        }
    }
}
