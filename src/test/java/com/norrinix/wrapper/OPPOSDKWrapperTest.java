package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A position whose source is OPPO ("oppo_sdk") is loaded through the load manager and served by
 * OPPOSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class OPPOSDKWrapperTest extends ExampleRewardVideoCase {
    public OPPOSDKWrapperTest() {
        super("example/oppo.json", "3000000004");
    }

    @Test
    public void rewardVideoComesFromOppoAndIsShownAndClicked() throws Exception {
        load("3000000004");

        showAndClick();
        assertEquals("[load, cached, show, complete, reward, click]", events.toString());
    }
}
