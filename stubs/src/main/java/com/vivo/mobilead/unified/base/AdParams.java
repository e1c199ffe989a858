package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK's request parameters of the unified ads.
 */
public class AdParams {
    public final String posId;
    public int videoPolicy;
    public int floorPrice;
    public int nativeExpressWidth;
    public int fetchTimeout;
    public int splashOrientation;

    AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String posId) {
            params = new AdParams(posId);
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            params.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
