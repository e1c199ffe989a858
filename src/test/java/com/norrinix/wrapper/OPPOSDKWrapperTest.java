package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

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

        assertNotNull(events.toString(), loaded);
        loaded.showRewardedVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[load, cached, show, complete, reward, click]", events.toString());
    }
}
