package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's init config: media id, debug flag and the app's custom controller.
 */
public class VAdConfig {
    public String mediaId;
    public boolean debug;
    public VCustomController customController;

    public static class Builder {
        private final VAdConfig config = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController customController) {
            config.customController = customController;
            return this;
        }

        public VAdConfig build() {
            return config;
        }
    }
}
