package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

/**
 * A position whose source is GDT ("guangdiantong") is loaded through the load manager and served by
 * GDTSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class GDTSDKWrapperTest extends ExampleRewardVideoCase {
    public GDTSDKWrapperTest() {
        super("example/gdt.json", "1000000004");
    }

    @Test
    public void rewardVideoComesFromGdtAndIsShown() throws Exception {
        load("1000000004");

        assertNotNull(events.toString(), loaded);
        loaded.showRewardedVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[load, cached, show, complete, reward, close]", events.toString());
    }
}
