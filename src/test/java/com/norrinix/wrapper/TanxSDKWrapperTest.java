package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

/**
 * A position whose source is Tanx ("tanx_sdk") is loaded through the load manager and served by
 * TanxSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class TanxSDKWrapperTest extends ExampleRewardVideoCase {
    public TanxSDKWrapperTest() {
        super("example/tanx.json", "tanx_video_001");
    }

    @Test
    public void rewardVideoComesFromTanxAndIsShown() throws Exception {
        load("tanx_video_001");

        assertNotNull(events.toString(), loaded);
        loaded.showRewardedVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[load, cached, show, complete, reward, close]", events.toString());
    }
}
