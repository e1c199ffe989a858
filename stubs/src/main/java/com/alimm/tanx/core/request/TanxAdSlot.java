package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;

/** Stand-in for the Tanx ad SDK's ad slot: the slot id and how many ads to load. */
public class TanxAdSlot {
    public String pid;
    public int adCount = 1;
    public VideoParam videoParam;

    public static class Builder {
        private final TanxAdSlot slot = new TanxAdSlot();

        public Builder pid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder adCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * These three setters ignore their argument, while the Tanx SDK's builder records each
         * option in the slot.
         */
        public Builder setCacheUnderWifi(boolean b) {
            return this;
        }

        public Builder setPlayUnderWifi(boolean b) {
            return this;
        }

        public Builder setNotAutoPlay(boolean b) {
            return this;
        }

        public Builder setVideoParam(VideoParam videoParam) {
            slot.videoParam = videoParam;
            return this;
        }

        public TanxAdSlot build() {
            return slot;
        }
    }
}
