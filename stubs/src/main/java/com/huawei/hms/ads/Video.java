package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ad SDK's Video: its duration in milliseconds.
 */
public class Video {
    private final int duration;

    public Video(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
