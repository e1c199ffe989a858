/*
 * Opens a transparent host activity that displays a cached interaction express ad looked up by
 * uuid, and stays open until that ad reports it has closed. startActivity packs the uuid into the
 * Intent. onCreate fetches the callback from InteractionAdCache, attaches a close listener that
 * finishes the activity, and asks the callback to show the ad with this activity as host. Each
 * failure (empty uuid, no cached callback, failed show) finishes the activity at once.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrinix.loader.R;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionShowWithSelfAdCallBack;
import com.norrinix.LogUtil;
import com.norrinix.InteractionAdCache;

public class ReaperTranslucentInteractionActivity extends Activity {

    public static final String TAG = "ReaperTranslucentInteractionActivity";

    public static void startActivity(Context context, String uuid) {
        LogUtil.logInfoIfDebug(TAG, "startActivity uuid: " + uuid);
        Intent starter = new Intent(context, ReaperTranslucentInteractionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
        // context, which Android otherwise rejects for startActivity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("uuid", uuid);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_translucent_interaction_activity);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        String uuid = intent.getStringExtra("uuid");
        LogUtil.logInfoIfDebug(TAG, "onCreate uuid: " + uuid);
        if (!TextUtils.isEmpty(uuid)) {
            InteractionExpressAdCallBack interactionAdCallBack = InteractionAdCache.getCallBack(uuid);
            if (interactionAdCallBack != null) {
                // The close listener is attached before the show call so it is already in place
                // whenever the ad reports a close.
                interactionAdCallBack.setCloseListener(new InteractionShowWithSelfAdCallBack.CloseListener() {
                    @Override
                    public void onAdClosed() {
                        LogUtil.logInfoIfDebug(TAG, "onCreate setCloseListener#onAdClosed, finish");
                        finish();
                    }
                });
                // The return value decides whether the activity waits for onAdClosed or closes
                // immediately.
                boolean success = interactionAdCallBack.showInteractionExpressAd(this);
                LogUtil.logInfoIfDebug(TAG, "onCreate showSuccess: " + success);
                if (!success) {
                    LogUtil.logInfoIfDebug(TAG, "onCreate showInteractionExpressAd failed, finish");
                    finish();
                }
            } else {
                LogUtil.logInfoIfDebug(TAG, "onCreate interactionAdCallBack is null, finish");
                finish();
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "onCreate uuid is empty, finish");
            finish();
        }
    }
}
