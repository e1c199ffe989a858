/*
 * Exercises the permission screen under Robolectric in two ways. In the first test, a compliance
 * text is built from app info and its permission link is clicked. The Intent that click records is
 * then used to start PermissionActivity. In the second test, the activity is started directly and
 * its app info comes from the MiitInfoHolder singleton. That test then sends it a new Intent and
 * recreates it. findText searches the view tree so the tests can tell whether a permission row is
 * on screen.
 */
package com.norrinix.downloaddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrinix.MiitInfoHolder;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.ReaperPermissionList;
import com.norrinix.loader.R;
import com.norrinix.loader.view.ReaperAppMiitInfoText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void thePermissionLinkOfTheComplianceTextOpensThePermissionTabAndThePrivacyTabItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The info has one permission and a privacy URL; that URL is what the privacy tab's
        // WebView is later expected to load.
        ReaperAppMiitInfoImpl info = new ReaperAppMiitInfoImpl();
        info.setAppName("示例应用");
        info.setVersionName("1.0.0");
        info.setAuthorName("示例公司");
        info.addPermission(new ReaperPermissionList.ReaperPermissionImpl("读取手机状态", "用于识别设备"));
        info.setPrivacyAgreement("http://localhost/privacy.html");
        ReaperAppMiitInfoText text = new ReaperAppMiitInfoText(app);
        text.setReaperAppMiitInfo(info);

        Spanned spanned = (Spanned) text.getText();
        // Finds where the permission label sits in the rendered text so its link span can be
        // located.
        int start = spanned.toString().indexOf(app.getString(R.string.reaper_appinfo_permission));
        // getSpans returns every ClickableSpan overlapping the label's first character; links[0]
        // is taken as the permission link.
        ClickableSpan[] links = spanned.getSpans(start, start + 1, ClickableSpan.class);
        // Robolectric records the activity start instead of launching it, so the next line can
        // read back the Intent the link built.
        links[0].onClick(text);
        Intent started = shadowOf(app).getNextStartedActivity();

        // setup() runs create, start and resume, so the views and the first tab's content exist
        // before the asserts.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();

        // firstType comes from the extra the link put in the Intent, so the permission tab is the
        // one selected.
        assertEquals(PermissionActivity.FIRST_USER_PERMISSION, activity.firstType);
        assertEquals("示例应用", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_permissions_line).getVisibility());
        // The permission title is expected somewhere inside content_fragment, at any depth.
        assertNotNull(findText(activity.findViewById(R.id.content_fragment), "读取手机状态"));

        // the privacy tab swaps in the page of the app's privacy agreement
        activity.findViewById(R.id.privacy_policy).performClick();
        // Runs the work the click posted to the main looper, such as swapping the content, before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy_policy_line).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_permissions_line).getVisibility());
        WebView page = activity.findViewById(R.id.content_fragment).findViewById(R.id.webView);
        assertEquals("http://localhost/privacy.html", shadowOf(page).getLastLoadedUrl());
        // The permission row being gone shows the privacy page replaced the list rather than being
        // added beside it.
        assertNull(findText(activity.findViewById(R.id.content_fragment), "读取手机状态"));
    }

    @Test
    public void aNewIntentOpensItsTabWithEachPermissionOnceAndARecreatedScreenShowsOnePage() {
        // No link is clicked here, so the app info must reach the activity through the holder, and
        // it is set before the activity is built.
        ReaperAppMiitInfoImpl info = new ReaperAppMiitInfoImpl();
        info.setAppName("示例应用");
        info.addPermission(new ReaperPermissionList.ReaperPermissionImpl("读取手机状态", "用于识别设备"));
        MiitInfoHolder.getInstance().setMiitInfo(info);
        // The first Intent asks for the privacy tab, so the new Intent below is a real switch of
        // tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("firstType", PermissionActivity.FIRST_PRIVACY_POLICY);
        ActivityController<PermissionActivity> controller =
                Robolectric.buildActivity(PermissionActivity.class, intent).setup();

        // The copy keeps the component and overwrites only firstType.
        controller.newIntent(new Intent(intent).putExtra("firstType", PermissionActivity.FIRST_USER_PERMISSION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionActivity.FIRST_USER_PERMISSION, controller.get().firstType);
        // Exactly one title is expected, so handling the new Intent must not append the permission
        // list a second time.
        assertEquals(Collections.singletonList("读取手机状态"), controller.get().permissionTitles);

        // recreate() destroys and rebuilds the activity as a configuration change does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // One child expects that the restored content and freshly added content are not both
        // attached.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.content_fragment)).getChildCount());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if none does; contentEquals compares against a CharSequence, so styled text matches
     * too.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
