package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ad SDK's RequestOptions: the non-personalised-ad setting, which
 * HwAds.setRequestOptions makes the SDK's own.
 */
public class RequestOptions {
    final int nonPersonalizedAd;

    RequestOptions(int nonPersonalizedAd) {
        this.nonPersonalizedAd = nonPersonalizedAd;
    }

    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd);
    }

    public static class Builder {
        private int nonPersonalizedAd;

        public Builder setNonPersonalizedAd(int nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(nonPersonalizedAd);
        }
    }
}
