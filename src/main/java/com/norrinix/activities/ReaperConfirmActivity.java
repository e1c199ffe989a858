/*
 * Shows a two-button confirmation screen whose message, button labels and OK action come from
 * another component through a binder in the launching Intent's extras. handleIntent sets
 * lock-screen visibility, turns the binder into an IAlertDialogInterface proxy, reads the three
 * texts from it, then calls initViews to bind them. The proxy stays in alertInterface so the OK
 * listener can call back through it before closing.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.BundleCompat;
import com.norrinix.DisplayUtils;
import com.norrinix.loader.R;
import com.norrinix.LogUtil;

public class ReaperConfirmActivity extends Activity {

    public static final String TAG = "ReaperDialogActivity";

    public static final String BINDER_LISTENER_KEY = "binder_listener";
    /**
     * Set only when the extras carry a binder under BINDER_LISTENER_KEY; otherwise it stays null
     * and handleIntent returns before any view is bound.
     */
    public IAlertDialogInterface alertInterface;

    public String message;
    public String okBtnText;
    public String cancelBtnText;

    public TextView messageText;
    public TextView cancelText;
    public TextView okText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_alert_dialog_activity);
        // Portrait is requested on every release except Android 8.0 (API 26), where the call is
        // skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        try {
            handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logInfoIfDebug(TAG, "handleIntent exception : " + e.getClass().getName());
        }
    }

    private void handleIntent(Intent intent) {
        // The flag is added or cleared on each call to match the current lock state, so the screen
        // shows over the keyguard only while the device is locked.
        if (DisplayUtils.isScreenLocked(this)) {
            LogUtil.logInfoIfDebug(TAG, "screen is locked");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            LogUtil.logInfoIfDebug(TAG, "screen is not locked");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        try {
            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                LogUtil.logError(TAG, " getExtras == NULL");
                return;
            }
            IBinder binder = BundleCompat.getBinder(bundle, BINDER_LISTENER_KEY);

            if (binder != null) {
                alertInterface = IAlertDialogInterface.Stub.asInterface(binder);
            }

            // Missing extras and a missing binder both return here before initViews, leaving the
            // layout's default texts and no click listeners.
            if (null == alertInterface) {
                LogUtil.logError(TAG, " mInterface == NULL");
                return;
            }
            // Each getter is a binder call; if one throws, the catch below logs it and initViews
            // still runs, with the later fields left null.
            message = alertInterface.getMessage();
            cancelBtnText = alertInterface.getCancelBtnText();
            okBtnText = alertInterface.getOkBtnText();

        } catch (Exception e) {
            LogUtil.logError(TAG, "handleIntent getExtras Exception:" + e);
        }
        initViews();
    }

    private void initViews() {
        messageText = (TextView) findViewById(R.id.message_text);
        messageText.setText(message);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        cancelText.setText(cancelBtnText);
        // Cancel closes without calling through alertInterface, so the other side is told only
        // about OK.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okText = (TextView) findViewById(R.id.ok_text);
        okText.setText(okBtnText);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed onClickOk is only logged, so the screen closes either way.
                try {
                    alertInterface.onClickOk();
                } catch (Exception e) {
                    LogUtil.logError(TAG,"onClickOk exception: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
