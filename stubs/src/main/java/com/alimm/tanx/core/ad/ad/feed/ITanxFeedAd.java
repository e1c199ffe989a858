package com.alimm.tanx.core.ad.ad.feed;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.ui.TanxAd;

/** Stand-in for the Tanx ad SDK's native feed ad. */
public interface ITanxFeedAd extends ITanxAd {
    int getAdType();

    TanxAd.BidInfo getBidInfo();

    TanxAd.BiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo info);

    ITanxVideoView getITanxVideoView(Context context);

    void bindFeedAdView(TanxAdView adView, View closeView, ITanxFeedInteractionListener listener);
}
