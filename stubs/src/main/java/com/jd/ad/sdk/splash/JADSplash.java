package com.jd.ad.sdk.splash;

import android.app.Activity;

import com.jd.ad.sdk.StandIn;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

/**
 * Stand-in for the JD ad SDK's splash ad: a load answers with one splash view titled after the slot,
 * rendered at once; it reports its exposure when attached, a click on it, and its close from its
 * "skip".
 */
public class JADSplash {
    private final Activity activity;
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();

    public JADSplash(Activity activity, JADSlot slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void loadAd(final JADSplashListener listener) {
        StandIn.load(slot.slotId, () -> {
            listener.onLoadSuccess();
            listener.onRenderSuccess(StandIn.adView(activity, "JD splash " + slot.slotId, "skip",
                    listener::onExposure, listener::onClick, listener::onClose));
        }, listener::onLoadFailure);
    }

    public JADExtra getJADExtra() {
        return extra;
    }
}
