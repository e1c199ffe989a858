package com.vivo.mobilead.nativead;

/**
 * Stand-in for the vivo ad SDK's native request parameters.
 */
public class NativeAdParams {
    public final String posId;
    public int adCount = 1;
    public int floorPrice;
    public boolean usePrivacyAndPermission;

    NativeAdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final NativeAdParams params;

        public Builder(String posId) {
            params = new NativeAdParams(posId);
        }

        public Builder setAdCount(int adCount) {
            params.adCount = adCount;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean use) {
            params.usePrivacyAndPermission = use;
            return this;
        }

        public NativeAdParams build() {
            return params;
        }
    }
}
