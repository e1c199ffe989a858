package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

/** Stand-in for the Tanx ad SDK's feed video callbacks. */
public interface ITanxFeedVideoAdListener {
    void onVideoLoad(ITanxFeedAd ad);

    void onVideoAdStartPlay(ITanxFeedAd ad);

    void onVideoAdPaused(ITanxFeedAd ad);

    void onProgressUpdate(long current, long total);

    void onVideoComplete();

    void onVideoError(TanxPlayerError error);

    void onError(TanxError error);
}
