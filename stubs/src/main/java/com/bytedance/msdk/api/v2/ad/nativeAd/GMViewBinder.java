package com.bytedance.msdk.api.v2.ad.nativeAd;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the ids of a native ad layout's views; the
 * stand-in fills the title and description views it names.
 */
public class GMViewBinder {
    final int titleId;
    final int descriptionTextId;

    private GMViewBinder(Builder builder) {
        titleId = builder.titleId;
        descriptionTextId = builder.descriptionTextId;
    }

    public static class Builder {
        private int titleId;
        private int descriptionTextId;

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            descriptionTextId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder sourceId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public GMViewBinder build() {
            return new GMViewBinder(this);
        }
    }
}
