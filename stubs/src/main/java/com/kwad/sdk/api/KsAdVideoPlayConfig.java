package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsAdVideoPlayConfig (how a video in a feed or native ad plays; the
 * project subclasses it, so its values are read through the getters).
 */
public class KsAdVideoPlayConfig {
    boolean videoSoundEnable;
    boolean dataFlowAutoStart;

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    public boolean isDataFlowAutoStart() {
        return dataFlowAutoStart;
    }

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
