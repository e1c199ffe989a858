package com.norrinix.wrapper;

/**
 * A position whose source is "mimo_sdk" is served by MIMOSDKWrapper through the Mimo stand-in: the
 * reward video comes back, shows and is clicked, and both reach Tracker; an empty slot id fails.
 */
public class MIMOSDKWrapperTest extends RewardVideoSourceCase {
    public MIMOSDKWrapperTest() {
        super("mimo", "mimo_sdk", "mimo_slot_1", "mimo_app");
    }
}
