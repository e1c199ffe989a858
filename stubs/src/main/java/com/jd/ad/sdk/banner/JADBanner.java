package com.jd.ad.sdk.banner;

import android.content.Context;

import com.jd.ad.sdk.StandIn;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

/**
 * Stand-in for the JD ad SDK's banner ad: a load answers with one ad view titled after the slot, rendered
 * at once; it reports its exposure when attached, a click on it, and its close from its "×".
 */
public class JADBanner {
    private final Context context;
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();

    public JADBanner(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADBannerListener listener) {
        StandIn.load(slot.slotId, () -> {
            listener.onLoadSuccess();
            listener.onRenderSuccess(StandIn.adView(context, "JD banner " + slot.slotId, "\u00d7",
                    listener::onExposure, listener::onClick, listener::onClose));
        }, listener::onLoadFailure);
    }

    public JADExtra getExtra() {
        return extra;
    }

    public void destroy() {
    }
}
