/*
 * Shows a bottom-anchored dialog that presents an app's details (icon, name, description, version,
 * developer) and a progress button that drives the app's download. A click on the button reads
 * downloadState and forwards a download, pause or resume request to the DialogInstallListener.
 * Download-manager callbacks, filtered by this dialog's uuid, move downloadState through
 * updateState and updateProgress, which repaint the button on the main thread. onCreate builds the
 * views and registers the callback, and dismiss unregisters it, so setNeedDownLoad and
 * setInstallListener must be called before the first show. The info links open PermissionActivity,
 * which receives the app info through MiitInfoHolder.
 */
package com.norrinix.downloaddialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.AdInfo2;
import com.norrinix.DownloadCallback;
import com.norrinix.LogUtil;
import com.norrinix.MiitInfoHolder;
import com.norrinix.ThreadUtils;
import com.norrinix.cache.downloader.AdCacheFileDownloadManager;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.thirdparty.glide.Glide;
import com.norrinix.thirdparty.glide.load.engine.DiskCacheStrategy;
import com.norrinix.thirdparty.glide.request.RequestOptions;

public class EasyInstallDialog extends Dialog {

    public final String TAG = "EasyInstallDialog";
    // 是否下载
    public boolean downloading = false;
    public Context context;
    public ProgressButton downloadButton;
    public ImageView closeImage;
    public TextView appName;
    public TextView description;
    public TextView versionNumber;
    public TextView developers;
    public int progress = 0;
    /**
     * Key compared with the uuid of every download callback, so events for other downloads are
     * ignored.
     */
    public String uuid;
    /**
     * Read once, by updateButtonState at the end of onCreate; changing it after the dialog is
     * created starts nothing.
     */
    public boolean needDownLoad = false;
    public ImageView appIcon;
    public DialogInstallListener installListener;

    /**
     * Button states; a click does nothing in COMPLETE, INSTALLED or PENDING, and RESUMED shows the
     * same text as DOWNLOADING.
     */
    public final int STATE_IDLE = 0;
    public final int STATE_DOWNLOADING = 1;
    public final int STATE_PAUSED = 2;
    public final int STATE_RESUMED = 3;
    public final int STATE_COMPLETE = 4;
    public final int STATE_INSTALLED = 5;
    public final int STATE_PENDING = 6;

    public View permissionLayout;
    /**
     * Written at once by updateState, possibly off the main thread, and also on the main thread by
     * updateProgress.
     */
    public int downloadState = STATE_IDLE;
    public ReaperAppMiitInfo appInfo;
    public DownloadCallback downloadCallback;

    /**
     * Only stores its arguments; no views exist until onCreate runs on the first show.
     */
    public EasyInstallDialog(Context context, String uuid, ReaperAppMiitInfo reaperAppMiitInfo) {
        super(context);
        this.context = context;
        this.uuid = uuid;
        this.appInfo = reaperAppMiitInfo;
    }

    /**
     * The listener must be set before onCreate, or the initial download or idle report is skipped,
     * and updateState will change no button text while it is null.
     */
    public void setInstallListener(DialogInstallListener idialogInstallListen) {
        this.installListener = idialogInstallListen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.reaper_easy_install_dialog_layout);
        // Colour 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setDialogWidth();


        downloadButton = (ProgressButton) findViewById(R.id.download_progress);
        appName = (TextView) findViewById(R.id.app_name);
        description = (TextView) findViewById(R.id.description);
        versionNumber = (TextView) findViewById(R.id.version_number);
        developers = (TextView) findViewById(R.id.developers);
        appIcon = (ImageView) findViewById(R.id.app_icon);
        permissionLayout = findViewById(R.id.permission_layout);

        // With no app info, the text views keep whatever the layout defines and the permission
        // section stays visible.
        if (appInfo != null) {
            // The placeholder is shown while the icon loads, and the fallback is used when the
            // icon URL is null.
            Glide.with(context)
                    .load(appInfo.getIconUrl())
                    .fallback(R.drawable.reaper_notification_download_end)
                    .placeholder(R.drawable.reaper_notification_download_end)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(appIcon);
            // Each optional field is hidden instead of left blank, so the layout closes up around
            // missing data.
            if (!TextUtils.isEmpty(appInfo.getAppName())) {
                appName.setText(appInfo.getAppName());
            } else {
                appName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appInfo.getAppDesc())) {
                description.setText(appInfo.getAppDesc());
            } else {
                description.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appInfo.getVersionName())) {
                versionNumber.setText(String.format(context.getResources().getString(R.string.reaper_install_dialog_version_name), appInfo.getVersionName()));
            } else {
                versionNumber.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appInfo.getAuthorName())) {
                developers.setText(String.format(context.getResources().getString(R.string.reaper_install_dialog_develop), appInfo.getAuthorName()));
            } else {
                developers.setVisibility(View.GONE);
            }

            // The permission section is hidden only when there is neither a privacy agreement nor
            // any permission; either one keeps it visible.
            if (TextUtils.isEmpty(appInfo.getPrivacyAgreement()) && (appInfo.getPermissions() == null || appInfo.getPermissions().size() == 0)) {
                permissionLayout.setVisibility(View.GONE);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "reaperAppMiitInfo = null");
        }

        // The three links open the same activity and differ only in the firstType value they pass.
        findViewById(R.id.user_permissions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPermissionActivity(2); //应用权限
                LogUtil.logInfoIfDebug(TAG, "user permissions click");
            }
        });

        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPermissionActivity(3); //应用隐私
                LogUtil.logInfoIfDebug(TAG, "privacy policy click");
            }
        });

        findViewById(R.id.function_desc_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPermissionActivity(1); //应用功能
                LogUtil.logInfoIfDebug(TAG, "function desc click");
            }
        });


        // A click only asks the listener for an action; apart from resume, the state changes when
        // the download manager calls back. For example, in DOWNLOADING a click calls dialogPause,
        // and the state becomes PAUSED only when onDownloadPause arrives. With no listener, a
        // click only logs.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installListener == null) {
                    LogUtil.logInfoIfDebug(TAG, "idialogInstallListen = null\n" + "state = " + downloadState);
                }
                switch (downloadState) {
                    case STATE_IDLE:
                        if (installListener != null) {
                            installListener.dialogDownLoad();
                        }
                        break;
                    case STATE_DOWNLOADING:
                        if (installListener != null) {
                            installListener.dialogPause();
                        }
                        break;
                    case STATE_PAUSED:
                        if (installListener != null) {
                            installListener.dialogResume();
                            // Resume switches to RESUMED at once rather than waiting for a
                            // callback, so a second click pauses again.
                            updateState(STATE_RESUMED);
                        }
                        break;
                    case STATE_RESUMED:
                        if (installListener != null) {
                            installListener.dialogPause();
                        }
                        break;
                    case STATE_COMPLETE:
                        break;
                    case STATE_INSTALLED:
                        break;
                }
            }
        });

        closeImage = (ImageView) findViewById(R.id.close_image);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden dismiss, which also notifies the listener and
                // unregisters the download callback.
                dismiss();
            }
        });

        // Methods that receive an AdInfo2 compare the field uuid directly; those with a uuid
        // parameter shadow the field, so they use EasyInstallDialog.this.uuid.
        downloadCallback = new DownloadCallback() {
            @Override
            public void onDownloadPending(AdInfo2 adInfo) {
                if (TextUtils.equals(uuid, adInfo.getUuid())) {
                    LogUtil.logInfoIfDebug(TAG, "onDownloadPending " + adInfo);
                    updateState(STATE_PENDING);
                }
            }

            @Override
            public void onDownloadStart(AdInfo2 adInfo) {
                if (TextUtils.equals(uuid, adInfo.getUuid())) {
                    LogUtil.logInfoIfDebug(TAG, "onDownloadStart " + adInfo);
                    // A restart after a pause becomes RESUMED, which keeps the bar where it was;
                    // DOWNLOADING would reset it to 0 through updateProgress(0).
                    if (getDownloadState() == STATE_PAUSED) {
                        updateState(STATE_RESUMED);
                    } else {
                        updateState(STATE_DOWNLOADING);
                    }
                }
            }

            @Override
            public void onDownloadProgress(AdInfo2 adInfo, int progress) {
                if (TextUtils.equals(uuid, adInfo.getUuid())) {
                    LogUtil.logInfoIfDebug(TAG, "onDownloadProgress progress: " + progress + ", " + adInfo);
                    updateProgress(progress);
                }
            }

            @Override
            public void onDownloadComplete(String uuid, String fileName) {
                if (TextUtils.equals(EasyInstallDialog.this.uuid, uuid)) {
                    LogUtil.logInfoIfDebug(TAG, "onDownloadComplete uuid: " + uuid + ", fileName: " + fileName);
                    updateState(STATE_COMPLETE);
                }
            }

            @Override
            public void onDownloadFailed(String uuid, Throwable throwable) {
                if (TextUtils.equals(EasyInstallDialog.this.uuid, uuid)) {
                    LogUtil.logInfoIfDebug(TAG, "onDownloadFailed uuid: " + uuid + ", throwable: " + throwable);
                    // Failure returns to IDLE, so the next click calls dialogDownLoad again.
                    updateState(STATE_IDLE);
                }
            }

            @Override
            public void onDownloadPause(String uuid) {
                if (TextUtils.equals(EasyInstallDialog.this.uuid, uuid)) {
                    LogUtil.logInfoIfDebug(TAG, "onDownloadPause uuid: " + uuid);
                    updateState(STATE_PAUSED);
                }
            }

            @Override
            public void onInstalling(AdInfo2 adInfo) {
                if (TextUtils.equals(uuid, adInfo.getUuid())) {
                    LogUtil.logInfoIfDebug(TAG, "onInstalling " + adInfo);
                }
            }

            @Override
            public void onInstalled(AdInfo2 adInfo) {
                if (TextUtils.equals(uuid, adInfo.getUuid())) {
                    LogUtil.logInfoIfDebug(TAG, "onInstalled " + adInfo);
                    updateState(STATE_INSTALLED);
                }
            }

            @Override
            public void onInstallFailed(AdInfo2 adInfo) {
                if (TextUtils.equals(uuid, adInfo.getUuid())) {
                    LogUtil.logInfoIfDebug(TAG, "onInstallFailed " + adInfo);
                }
            }

            @Override
            public void onAppActive(AdInfo2 adInfo) {
                if (TextUtils.equals(uuid, adInfo.getUuid())) {
                    LogUtil.logInfoIfDebug(TAG, "onAppActive " + adInfo);
                }
            }
        };
        // Registration is paired with removeDownloadCallback in dismiss; without that removal the
        // manager would keep calling into a closed dialog.
        AdCacheFileDownloadManager.getInstance(context).addDownloadCallback(downloadCallback);

        // Runs last because the idle branch writes to downloadButton, which is bound above.
        updateButtonState();

    }

    @Override
    public void show() {
        // Any Throwable from showing, such as when the owning activity is already finishing, is
        // logged and swallowed, so show never throws.
        try {
            super.show();
        } catch (Throwable e) {
            LogUtil.logError("dialog show fail ,activity has been destory");
        }
    }

    @Override
    public void dismiss() {
        // The order is listener notice, callback removal, then the window close. Any Throwable is
        // logged and swallowed, including when updateState calls this from a callback.
        try {
            if (installListener != null) {
                installListener.dialogDismiss();
            }
            AdCacheFileDownloadManager.getInstance(context).removeDownloadCallback(downloadCallback);
            super.dismiss();
        } catch (Throwable e) {
            LogUtil.logError("dialog dismiss fail ,activity has been destory");
        }
    }

    /**
     * Sets only the starting state. It must run before the first show, because onCreate reads
     * needDownLoad to decide whether to call dialogDownLoad.
     */
    public void setNeedDownLoad(boolean needDownLoad) {
        this.needDownLoad = needDownLoad;
        if (needDownLoad) {
            downloadState = STATE_DOWNLOADING;
        } else {
            downloadState = STATE_IDLE;
        }
    }

    /**
     * The app info goes through the MiitInfoHolder singleton rather than the intent; only
     * firstType travels as an extra. Nothing opens when appInfo is null.
     */
    private void startPermissionActivity(int firstType) {
        if (appInfo != null) {
            Intent intent = new Intent();
            MiitInfoHolder.getInstance().setMiitInfo(appInfo);
            intent.putExtra("firstType", firstType);
            intent.setClass(context, PermissionActivity.class);
            context.startActivity(intent);
        } else {
            LogUtil.logInfoIfDebug(TAG, "reaperAppMiitInfo = null");
        }
    }

    /**
     * Stores the value at once and updates the view on the main thread. In any other state the
     * first progress value also switches the text and state to DOWNLOADING, for example PENDING
     * followed by progress 5 gives a bar at 5 and state 1.
     */
    public void updateProgress(final int progress) {
        this.progress = progress;
        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
            @Override
            public void run() {
                downloadButton.setProgress(progress);
                if (downloadState != STATE_DOWNLOADING) {
                    downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_downloading));
                    downloadState = STATE_DOWNLOADING;
                }
            }
        });

    }

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * The field changes synchronously, and the text change is posted to the main thread using the
     * final copy w. Every text change is skipped when no listener is set, and COMPLETE and
     * INSTALLED close the dialog.
     */
    public void updateState(int state) {
        this.downloadState = state;
        final int w = state;
        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
            @Override
            public void run() {
                switch (w) {
                    case STATE_IDLE:
                        // 下载失败，可进行下载操作。
                        if (installListener != null) {
                            downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_download));
                        }
                        break;
                    case STATE_DOWNLOADING:
                        if (installListener != null) {
                            downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_downloading));
                        }
                        // Resets the bar for a fresh start; downloadState is already DOWNLOADING
                        // here, so updateProgress does not rewrite the text.
                        updateProgress(0);
                        break;
                    case STATE_PAUSED:
                        if (installListener != null) {
                            downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_continue));
                        }
                        break;
                    case STATE_RESUMED:
                        if (installListener != null) {
                            downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_downloading));
                        }
                        break;
                    case STATE_COMPLETE:
                        if (installListener != null) {
                            downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_download_success));
                            dismiss();
                        }
                        break;
                    case STATE_INSTALLED:
                        if (installListener != null) {
                            downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_install_success));
                            dismiss();
                        }
                        break;
                    case STATE_PENDING:
                        if (installListener != null) {
                            // A queued download clears both the stored progress and the bar, so
                            // stale progress from an earlier attempt is not shown.
                            EasyInstallDialog.this.progress = 0;
                            downloadButton.setProgress(0);
                            downloadButton.setText("等待下载");
                        }
                        break;
                }
            }
        });
    }

    /**
     * With needDownLoad set, this starts the download through the listener without waiting for a
     * click, and later callbacks set the button text. Otherwise it reports idle and shows the
     * download label.
     */
    private void updateButtonState() {
        if (needDownLoad) {
            downloading = true;
            if (installListener != null) {
                installListener.dialogDownLoad();
            }
        } else {
            downloading = false;
            if (installListener != null) {
                installListener.dialogIdle();
            }
            downloadButton.setText(context.getResources().getString(R.string.reaper_install_dialog_download));
        }
    }

    /**
     * The window first gets full width, wrapped height and bottom gravity, then its width is
     * replaced by the screen width in pixels.
     */
    private void setDialogWidth() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = EasyInstallDialog.this.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        WindowManager.LayoutParams lp = EasyInstallDialog.this.getWindow().getAttributes();
        lp.width = getScreenWidth(context);
        EasyInstallDialog.this.getWindow().setAttributes(lp);
    }

    /**
     * Uses the context's current display metrics, so the width follows the orientation at the time
     * onCreate runs.
     */
    private int getScreenWidth(Context context) {
        // 获取屏幕宽度
        new DisplayMetrics();
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Outgoing requests to the host. dialogDownLoad comes from an idle click or from needDownLoad,
     * pause and resume come from clicks, dialogIdle comes when the dialog is created without a
     * download, and dialogDismiss comes on every dismiss.
     */
    public interface DialogInstallListener {

        void dialogDownLoad();

        void dialogIdle();

        void dialogPause();

        void dialogResume();

        void dialogInstall();

        void dialogDismiss();
    }
}
