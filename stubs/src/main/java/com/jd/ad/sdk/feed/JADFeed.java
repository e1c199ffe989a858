package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.StandIn;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

/**
 * Stand-in for the JD ad SDK's feed ad: a load answers with one ad view titled after the slot, rendered
 * at once; it reports its exposure when attached, a click on it, and its close from its "×".
 */
public class JADFeed {
    private final Context context;
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADFeedListener listener) {
        StandIn.load(slot.slotId, () -> {
            listener.onLoadSuccess();
            listener.onRenderSuccess(StandIn.adView(context, "JD feed " + slot.slotId, "\u00d7",
                    listener::onExposure, listener::onClick, listener::onClose));
        }, listener::onLoadFailure);
    }

    public JADExtra getExtra() {
        return extra;
    }

    public void destroy() {
    }
}
