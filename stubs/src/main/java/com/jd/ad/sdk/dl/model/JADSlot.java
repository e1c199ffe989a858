package com.jd.ad.sdk.dl.model;

/**
 * Stand-in for the JD ad SDK's slot: what an ad request asks for. The stand-in builds its ad from the
 * slot id; the other settings are taken and not used.
 */
public class JADSlot {
    public final String slotId;

    JADSlot(Builder builder) {
        slotId = builder.slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSize(int width, int height) {
            return this;
        }

        public Builder setImageSize(float width, float height) {
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public Builder setTolerateTime(long tolerateTime) {
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            return this;
        }

        public Builder setSplashClickAreaType(int type) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
