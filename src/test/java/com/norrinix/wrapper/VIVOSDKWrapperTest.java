package com.norrinix.wrapper;

/**
 * A position whose source is "vivo_sdk" is served by VIVOSDKWrapper through the vivo stand-in: the
 * reward video comes back, shows and is clicked, and both reach Tracker; an empty slot id fails.
 */
public class VIVOSDKWrapperTest extends RewardVideoSourceCase {
    public VIVOSDKWrapperTest() {
        super("vivo", "vivo_sdk", "20000004", "vivo_media");
    }
}
