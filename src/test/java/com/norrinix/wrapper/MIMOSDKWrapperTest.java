package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A position whose source is Mimo ("mimo_sdk") is loaded through the load manager and served by
 * MIMOSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class MIMOSDKWrapperTest extends ExampleRewardVideoCase {
    public MIMOSDKWrapperTest() {
        super("example/mimo.json", "mimo_tag_3");
    }

    @Test
    public void rewardVideoComesFromMimoAndIsShownAndClicked() throws Exception {
        load("mimo_tag_3");

        showAndClick();
        assertEquals("mimo_sdk", loaded.getAdInfo().getAdName());
        assertEquals("[load, cached, show, click]", events.toString());
    }
}
