package com.alimm.tanx.ui.ad.express.table.screen;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxAd;

/** Stand-in for the Tanx ad SDK's table screen (interstitial) ad. */
public interface ITanxTableScreenExpressAd extends ITanxAd {
    TanxAd.BiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo info);

    void showAd(Activity activity);

    void setOnTableScreenAdListener(OnTableScreenAdListener listener);

    interface OnTableScreenAdListener {
        void onAdShow(ITanxAd ad);

        void onAdClicked(TanxAdView view, ITanxAd ad);

        void onAdClose();

        void onError(TanxError error);
    }
}
