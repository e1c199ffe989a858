/*
 * Hosts a download-and-install dialog in its own activity and relays the dialog's user actions
 * over a binder to the component that launched it. handleIntent sets lock-screen visibility, reads
 * the binder, an auto-download flag and a uuid from the Intent extras, builds an EasyInstallDialog
 * with the uuid and the pending MIIT info, and shows it. Each dialog event is forwarded to
 * confirmInterface; dismissal also drops the dialog and finishes the activity.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;

import com.norrinix.aidl.IConfirmDownloadInterface;
import com.norrinix.downloaddialog.EasyInstallDialog;
import com.norrinix.BundleCompat;
import com.norrinix.DisplayUtils;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.LogUtil;
import com.norrinix.ReaperAppMiitInfoImpl;

public class ReaperConfirmDownloadActivity extends Activity {
    public static final String TAG = "ReaperConfirmDownloadActivity";
    public static final String BINDER_LISTENER_KEY = "binder_listener";
    public static final String UUID_KEY = "uuid";
    /**
     * The sender must use this exact key spelling, or getBoolean finds nothing and returns false.
     */
    public static final String AUTO_DOWNLOAD_KEY = "isAutoDowload";

    public IConfirmDownloadInterface confirmInterface;
    public EasyInstallDialog installDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_confirm_download_activity);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // Only exceptions that escape handleIntent land here and finish the activity; those thrown
        // inside its own try block are logged there and leave the activity open.
        try {
            handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logInfoIfDebug(TAG, "handleIntent exception : " + e.getClass().getName());
            finish();
        }
    }

    private void handleIntent(Intent intent) {
        if (DisplayUtils.isScreenLocked(this)) {
            LogUtil.logInfoIfDebug(TAG, "screen is locked");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            LogUtil.logInfoIfDebug(TAG, "screen is not locked");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        try {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                IBinder binder = BundleCompat.getBinder(bundle, BINDER_LISTENER_KEY);

                if (binder != null) {
                    confirmInterface = IConfirmDownloadInterface.Stub.asInterface(binder);
                }
                // getBoolean returns false when the key is absent, so auto download happens only
                // when the sender sets it.
                boolean autoDownload = bundle.getBoolean(AUTO_DOWNLOAD_KEY);
                String uuid = bundle.getString(UUID_KEY);

                // This check runs before the MIIT info is taken, so a launch without a usable
                // binder finishes without consuming ReaperAppMiitInfoImpl.sInstance.
                if (null == confirmInterface) {
                    LogUtil.logError(TAG, " mInterface == NULL");
                    finish();
                    return;
                }

                // Take the pending MIIT info and clear it so it is used only once
                ReaperAppMiitInfo appMiitInfo = ReaperAppMiitInfoImpl.sInstance;
                ReaperAppMiitInfoImpl.sInstance = null;
                // appMiitInfo is null when nothing was stored or an earlier launch already took
                // it, and the dialog receives it as is.
                installDialog = new EasyInstallDialog(this, uuid, appMiitInfo);
                installDialog.setInstallListener(new EasyInstallDialog.DialogInstallListener() {
                    @Override
                    public void dialogDownLoad() {
                        // Every forwarding method catches RemoteException and only prints it, so
                        // if the remote side has gone away the dialog keeps running and that event
                        // is dropped.
                        try {
                            confirmInterface.dialogDownLoad();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dialogIdle() {
                        try {
                            confirmInterface.dialogIdle();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dialogPause() {
                        try {
                            confirmInterface.dialogPause();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dialogResume() {
                        try {
                            confirmInterface.dialogResume();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dialogInstall() {
                        try {
                            confirmInterface.dialogInstall();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dialogDismiss() {
                        try {
                            confirmInterface.dialogDismiss();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // The reference is cleared before finish so the closing activity no longer
                        // holds the dialog.
                        installDialog = null;
                        finish();
                    }
                });
                // setNeedDownLoad is only ever called with true; with the flag off the dialog
                // keeps its own default.
                if(autoDownload) {
                    installDialog.setNeedDownLoad(autoDownload);
                }
                installDialog.show();
            } else {
                LogUtil.logError(TAG, " getExtras == NULL");
                // With no extras there is no binder to report to, so the activity closes at once.
                finish();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "handleIntent getExtras Exception:" + e);
        }
    }
}
