package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;

/** Stand-in for the Tanx ad SDK's native feed interaction callbacks. */
public interface ITanxFeedInteractionListener {
    void onAdShow(ITanxAd ad);

    void onAdClicked(TanxAdView view, ITanxAd ad);

    void onAdClose();

    void onAdDislike();
}
