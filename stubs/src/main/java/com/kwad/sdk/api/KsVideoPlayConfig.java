package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (how a full-screen video is played).
 */
public class KsVideoPlayConfig {
    boolean showLandscape;
    boolean videoSoundEnable = true;
    boolean skipThirtySecond;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            config.showLandscape = showLandscape;
            return this;
        }

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder skipThirtySecond(boolean skip) {
            config.skipThirtySecond = skip;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
