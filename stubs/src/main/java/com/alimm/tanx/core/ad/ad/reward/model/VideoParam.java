package com.alimm.tanx.core.ad.ad.reward.model;

/** Stand-in for the Tanx ad SDK's video options. */
public class VideoParam {
    public boolean mute;

    public VideoParam() {
    }

    public VideoParam(boolean mute) {
        this.mute = mute;
    }
}
