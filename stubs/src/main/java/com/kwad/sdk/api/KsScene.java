package com.kwad.sdk.api;

import java.util.Map;

/**
 * Stand-in for the Kuaishou ad SDK's KsScene: one load's slot id, ad count, width and reward data.
 */
public class KsScene {
    long posId;
    int adNum = 1;
    int width;
    Map<String, String> rewardCallbackExtraData;

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            scene.rewardCallbackExtraData = extraData;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
