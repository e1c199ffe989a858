package com.huawei.hms.ads.splash;

import android.content.Context;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Huawei ad SDK's SplashView: loads a splash ad for an ad id into itself; shown,
 * clicked and closed, it reports to its listeners.
 */
public class SplashView extends RelativeLayout {
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();

    public SplashView(Context context) {
        super(context);
    }

    /**
     * The audio focus type is ignored in this stub, while the Huawei SDK applies it to the
     * splash's audio.
     */
    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * The orientation and AdParam are ignored in this stub; the Huawei SDK uses them in its
     * request.
     */
    public void load(final String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        StandIn.load(adId, new Runnable() {
            @Override
            public void run() {
                addView(StandInViews.adView(getContext(), "Huawei ad " + adId, new Runnable() {
                    @Override
                    public void run() {
                        displayListener.onAdShowed();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        displayListener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }));
                listener.onAdLoaded();
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(int code) {
                listener.onAdFailedToLoad(code);
            }
        });
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
