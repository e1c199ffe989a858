package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

/** Stand-in for the Tanx ad SDK's feed video view. */
public interface ITanxVideoView {
    View getVideoAdView(ITanxFeedVideoAdListener listener);

    void play();
}
