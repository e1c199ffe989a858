package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Baidu ad SDK's SplashAd: loads for its position id (onAdFailed when it is empty)
 * and shows in the given container; present and click reach the listener, and a click dismisses it.
 */
public class SplashAd {
    private final Context context;
    private final String posId;
    private final SplashInteractionListener listener;
    private boolean ready;

    /**
     * The request parameters are dropped here, unlike the real SDK, which sends them with the
     * request.
     */
    public SplashAd(Context context, String posId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAds.hasAd(posId)) {
                    listener.onAdFailed("no ad for posId " + posId);
                    return;
                }
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(final ViewGroup container) {
        ready = false;
        final View[] view = new View[1];
        // Only a click dismisses the splash here, while the real SDK also dismisses it on skip or
        // when its countdown ends.
        view[0] = StandInViews.adView(context, StandInAds.title(posId), null, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
                container.removeView(view[0]);
                listener.onAdDismissed();
            }
        }, null);
        container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
