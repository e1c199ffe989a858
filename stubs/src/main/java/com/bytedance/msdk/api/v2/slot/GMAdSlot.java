package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): what a load asks for (ad count, image size,
 * express or native style).
 */
public class GMAdSlot {
    public static final int TYPE_EXPRESS_AD = 1;
    public static final int TYPE_NATIVE_AD = 2;

    public final int adCount;
    public final int width;
    public final int height;
    public final int adStyleType;

    private GMAdSlot(Builder builder) {
        adCount = builder.adCount;
        width = builder.width;
        height = builder.height;
        adStyleType = builder.adStyleType;
    }

    public static class Builder {
        private int adCount = 1;
        private int width;
        private int height;
        private int adStyleType = TYPE_NATIVE_AD;

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public GMAdSlot build() {
            return new GMAdSlot(this);
        }
    }
}
