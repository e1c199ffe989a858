package com.alimm.tanx.ui.ad.express.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxAd;

import java.util.Map;

/** Stand-in for the Tanx ad SDK's reward video ad. */
public interface ITanxRewardExpressAd extends ITanxAd {
    TanxAd.BiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo info);

    void setOnRewardAdListener(OnRewardAdListener listener);

    void showAd(Activity activity, VideoParam param);

    interface OnRewardAdListener {
        void onAdShow(ITanxAd ad);

        void onAdClicked(TanxAdView view, ITanxAd ad);

        void onAdClose();

        void onVideoComplete();

        void onVideoError(TanxPlayerError error);

        void onRewardArrived(boolean valid, int type, Map<String, Object> extra);

        void onSkippedVideo();

        void onError(TanxError error);
    }
}
