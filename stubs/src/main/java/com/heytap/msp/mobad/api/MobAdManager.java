package com.heytap.msp.mobad.api;

/**
 * Stand-in for the OPPO ad SDK's MobAdManager: only the version that ReaperInitChecker reads.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public String getSdkVerName() {
        return "1.0.0";
    }
}
