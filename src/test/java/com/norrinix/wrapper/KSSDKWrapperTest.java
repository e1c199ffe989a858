package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A position whose source is Kuaishou ("kuaishou") is loaded through the load manager and served by
 * KSSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class KSSDKWrapperTest extends ExampleRewardVideoCase {
    public KSSDKWrapperTest() {
        super("example/kuaishou.json", "5200000004");
    }

    @Test
    public void rewardVideoComesFromKuaishouAndIsShownAndClicked() throws Exception {
        load("5200000004");

        showAndClick();
        assertEquals("kuaishou", loaded.getAdInfo().getAdName());
        assertEquals("[load, cached, show, complete, reward, click]", events.toString());
    }
}
