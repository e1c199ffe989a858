/*
 * Checks that an interstitial flagged show_with_self_activity moves into
 * ReaperTranslucentInteractionActivity when it is asked to show in a host activity that is already
 * finishing. showInteractionExpressAd starts that activity, and the test builds it from the
 * recorded intent. The activity must pass itself to the callback's showInteractionAd, leave no
 * InteractionAdCache entry under the ad's uuid, and finish when the callback's closeActivity is
 * called.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.norrinix.InteractionAdCache;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaperTranslucentInteractionActivityTest {

    @Test
    public void anInterstitialWhoseActivityIsFinishingShowsInTheSdksOwnActivity() {
        // Records which activity showInteractionAd received, to prove the ad was shown in the
        // SDK's activity and not in the finishing host.
        final Activity[] shownIn = {null};
        InteractionExpressAdCallBack callBack = new InteractionExpressAdCallBack() {
            @Override
            public boolean showInteractionAd(Activity activity) {
                shownIn[0] = activity;
                return true;
            }

            @Override
            public void renderView() {
            }

            @Override
            public void releaseAd() {
            }

            @Override
            public boolean isAdValidity() {
                return true;
            }
        };
        AdInfoBase adInfo = new AdInfoBase();
        adInfo.mParams = new HashMap<>();
        adInfo.mParams.put("uuid", "interaction-1");
        adInfo.mParams.put("show_with_self_activity", true);
        callBack.setAdInfo(adInfo);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Finishing the host before the show call is the condition under test.
        host.finish();

        assertTrue(callBack.showInteractionExpressAd(host));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReaperTranslucentInteractionActivity activity =
                Robolectric.buildActivity(ReaperTranslucentInteractionActivity.class, started).setup().get();

        // The translucent activity's content view must hold exactly one child once the ad is shown
        // in it.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertSame(activity, shownIn[0]);
        // No entry is left under the uuid once the activity has started, so the cache does not
        // keep the callback after the hand-over.
        assertNull(InteractionAdCache.getCallBack("interaction-1"));
        callBack.closeActivity();
        assertTrue(activity.isFinishing());
    }
}
