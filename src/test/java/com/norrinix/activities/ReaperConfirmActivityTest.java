/*
 * Checks that the confirm screen takes its message and cancel texts from an IAlertDialogInterface
 * binder put in the launch intent's extras, and that a tap on the OK text calls back into that
 * binder and finishes the screen. The binder is an in-process stub, so its callback runs at once
 * and the test can read the flag right after the click.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norrinix.BundleCompat;
import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.loader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaperConfirmActivityTest {

    @Test
    public void showsTheTextsOfItsBinderAndOkReachesIt() {
        // A one-element array lets the anonymous stub record the click, because a captured local
        // must be effectively final.
        final boolean[] okClicked = {false};
        IAlertDialogInterface.Stub alert = new IAlertDialogInterface.Stub() {
            @Override
            public String getMessage() {
                return "当前为非WiFi环境，是否继续下载？";
            }

            @Override
            public String getCancelBtnText() {
                return "取消";
            }

            @Override
            public String getOkBtnText() {
                return "继续";
            }

            @Override
            public void onClickOk() {
                okClicked[0] = true;
            }
        };
        // No starter in the SDK: the intent carries the binder the way the SDK's other binder screens get theirs.
        Bundle extras = new Bundle();
        // The key is the activity's own constant, so the binder lands under the key the screen
        // reads it from.
        BundleCompat.putBinder(extras, ReaperConfirmActivity.BINDER_LISTENER_KEY, alert);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaperConfirmActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);

        ReaperConfirmActivity activity = Robolectric.buildActivity(ReaperConfirmActivity.class, intent).setup().get();

        assertEquals("当前为非WiFi环境，是否继续下载？",
                ((TextView) activity.findViewById(R.id.message_text)).getText().toString());
        assertEquals("取消", ((TextView) activity.findViewById(R.id.cancel_text)).getText().toString());
        activity.findViewById(R.id.ok_text).performClick();
        assertTrue(okClicked[0]);
        // The OK handler has to do two things: notify the binder and finish the activity.
        assertTrue(activity.isFinishing());
    }
}
