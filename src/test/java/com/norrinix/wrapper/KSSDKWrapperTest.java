package com.norrinix.wrapper;

/**
 * A position whose source is "kuaishou" is served by KSSDKWrapper through the Kuaishou stand-in: the
 * reward video comes back, shows and is clicked, and both reach Tracker; an empty slot id fails.
 */
public class KSSDKWrapperTest extends RewardVideoSourceCase {
    public KSSDKWrapperTest() {
        super("ks", "kuaishou", "90001", "ks_app");
    }
}
