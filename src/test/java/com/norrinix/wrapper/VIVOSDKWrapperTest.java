package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A position whose source is vivo ("vivo_sdk") is loaded through the load manager and served by
 * VIVOSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class VIVOSDKWrapperTest extends ExampleRewardVideoCase {
    public VIVOSDKWrapperTest() {
        super("example/vivo.json", "2000000004");
    }

    @Test
    public void rewardVideoComesFromVivoAndIsShownAndClicked() throws Exception {
        load("2000000004");

        showAndClick();
        assertEquals("vivo_sdk", loaded.getAdInfo().getAdName());
        assertEquals("[load, cached, show, complete, reward, click]", events.toString());
    }
}
