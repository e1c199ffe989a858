package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

/**
 * Stand-in for the Huawei ad SDK's NativeAdLoader: loads one native ad for its ad id.
 */
public class NativeAdLoader {
    private final Builder builder;

    NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam param) {
        final AdListener adListener = builder.adListener;
        StandIn.load(builder.adId, new Runnable() {
            @Override
            public void run() {
                builder.loadedListener.onNativeAdLoaded(new NativeAd(builder.adId, adListener));
                adListener.onAdLoaded();
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(int code) {
                adListener.onAdFailed(code);
            }
        });
    }

    public static class Builder {
        final String adId;
        NativeAd.NativeAdLoadedListener loadedListener;
        AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The configuration is dropped in this stub, so settings such as start-muted have no
         * effect, unlike the Huawei SDK, which applies them to loaded ads.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
