package com.jd.ad.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.StandIn;
import com.norrinix.stubs.StandInViews;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

/**
 * Stand-in for the JD ad SDK's interstitial ad: a load answers with one ad view titled after the slot,
 * rendered at once; showAd lays it over the activity, where it reports its exposure, a click on it, and
 * its close from its "×".
 */
public class JADInterstitial {
    private final Context context;
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();
    private View adView;

    public JADInterstitial(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADInterstitialListener listener) {
        StandIn.load(slot.slotId, () -> {
            adView = StandIn.adView(context, "JD interstitial " + slot.slotId, "\u00d7",
                    listener::onExposure, listener::onClick, listener::onClose);
            listener.onLoadSuccess();
            listener.onRenderSuccess(adView);
        }, listener::onLoadFailure);
    }

    public JADExtra getExtra() {
        return extra;
    }

    public void showAd(Activity activity) {
        if (adView != null && adView.getParent() == null) {
            StandInViews.showOver(activity, adView);
        }
    }

    public void destroy() {
        adView = null;
    }
}
