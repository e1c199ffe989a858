package com.alimm.tanx.ui.ad.express.feed;

import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.ui.TanxAd;

/** Stand-in for the Tanx ad SDK's express feed ad. */
public interface ITanxFeedExpressAd extends ITanxAd {
    View getAdView();

    TanxAd.BiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo info);

    void setOnFeedAdListener(OnFeedAdListener listener);

    interface OnFeedAdListener {
        void onAdShow(ITanxAd ad);

        void onClick(ITanxAd ad);

        void onAdClose(ITanxAd ad);

        void onError(String msg);
    }
}
