/*
 * Runs the download confirmation path end to end. AdCacheManager.downloadApp, given an ad with app
 * metadata, starts ReaperConfirmDownloadActivity, and the test replays that recorded intent into
 * Robolectric. The activity must show a dialog filled from the ad's name, version and publisher,
 * with version and publisher passed through the localized format strings. Closing the dialog must
 * finish the activity.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norrinix.AdInfo2;
import com.norrinix.cache.AdCacheManager;
import com.norrinix.loader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReaperConfirmDownloadActivityTest {

    /** The app detail page of a download ad shows the ad's app in the install dialog; closing it ends the page. */
    @Test
    public void showsTheAppOfTheAdAndClosingFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        AdCacheManager cacheManager = new AdCacheManager(app, "demo", "demokey", "");
        AdInfo2 adInfo = new AdInfo2();
        adInfo.generateUuid();
        adInfo.setAppName("Demo app");
        adInfo.setAppVersionName("2.1");
        adInfo.setPublisher("Demo Inc.");
        adInfo.setDownloadUrl("http://localhost:1/app.apk");

        // downloadApp shows nothing itself; it starts an activity. Robolectric records that start
        // instead of launching it, so the intent is read back from the shadow application and the
        // activity is built from it.
        cacheManager.downloadApp(adInfo, true, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ReaperConfirmDownloadActivity activity =
                Robolectric.buildActivity(ReaperConfirmDownloadActivity.class, intent).setup().get();

        // The dialog is not part of the activity's view tree, so it is found through
        // ShadowDialog's latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Demo app", ((TextView) dialog.findViewById(R.id.app_name)).getText().toString());
        // The expected text is built from the same string resource with String.format, so only the
        // inserted value is really checked, whatever the wording.
        assertEquals(String.format(app.getString(R.string.reaper_install_dialog_version_name), "2.1"),
                ((TextView) dialog.findViewById(R.id.version_number)).getText().toString());
        assertEquals(String.format(app.getString(R.string.reaper_install_dialog_develop), "Demo Inc."),
                ((TextView) dialog.findViewById(R.id.developers)).getText().toString());
        dialog.findViewById(R.id.close_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
