package com.alimm.tanx.ui.ad.express.splash;

import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxAd;

/** Stand-in for the Tanx ad SDK's splash ad. */
public interface ITanxSplashExpressAd extends ITanxAd {
    View getAdView();

    TanxAd.BiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo info);

    void setOnSplashAdListener(OnSplashAdListener listener);

    interface OnSplashAdListener {
        void onAdRender(ITanxSplashExpressAd ad);

        void onAdShow();

        void onAdClicked();

        void onAdShake();

        void onAdFinish();

        void onAdClosed();

        void onShowError(TanxError error);
    }
}
