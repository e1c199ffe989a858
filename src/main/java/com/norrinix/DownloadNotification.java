/*
 * Shows and refreshes a custom progress notification for one app download, identified by a task
 * uuid. Each lifecycle call (updateProgress, resume, pause, complete, fail) first runs
 * updateState, which cancels the posted notification on a state change. It then runs
 * showNotification, which rebuilds the RemoteViews from the shared progress and
 * paused/failed/succeeded fields and posts it under notifyId. The button's service intent carries
 * a start action when stopped or finished and a pause action while downloading. pause, complete
 * and fail redraw with the AdInfo2 saved by an earlier successful show, so resume or
 * updateProgress must run first.
 */
package com.norrinix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RemoteViews;

import com.norrinix.cache.downloader.ReaperDownloadNotifyService;
import com.norrinix.common.Device;
import com.norrinix.loader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadNotification {
    public final static String TAG = "ReaperDownloadNotification";

    public final static String ACTION_DOWNLOAD_START
            = "com.reaper.fight.NOTIFY_DOWNLOAD_START";
    public final static String ACTION_DOWNLOAD_PAUSE
            = "com.reaper.fight.NOTIFY_DOWNLOAD_PAUSE";
    public final static String EXTRA_NOTIFY_ID = "notifyID";
    public final static String EXTRA_UUID = "uuid";

    public Context context;
    public NotificationManager notificationManager;
    /**
     * Zero until the first showNotification, then the identity hash of the ad's uuid string; it is
     * also the PendingIntent request code and the id passed to cancel.
     */
    public int notifyId;
    public AdInfo2 adInfo;
    /**
     * Percentage from 0 to 100, drawn against the progress bar's fixed maximum of 100.
     */
    public int progress;
    public boolean paused;
    public boolean failed;
    public boolean succeeded;
    /**
     * Starts from the download-progress policy and is switched off for good once an ad name
     * outside the whitelist is seen.
     */
    public boolean allowed;
    public String taskUuid;
    /**
     * Time of the last accepted updateProgress call, used for its 500 ms throttle.
     */
    public long lastUpdateTime;
    public List<String> whitelist = new ArrayList<>(
            Arrays.asList("huayi", "jx", "baxin"));

    public DownloadNotification(Context context, String taskUuid) {
        this.context = context;
        this.taskUuid = taskUuid;
        this.allowed = DownAppConfirmPolicyUtils.isShowDownloadProgress(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Uses the package name as both channel id and channel name; it is called only on O and above,
     * where a notification without a channel is not shown.
     */
    private String ensureChannel(int importance) {
        String id = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(id, id, importance));
        }
        return id;
    }

    /**
     * Cancels the posted notification when paused or failed flips in either direction, or whenever
     * succeeded is true, then stores the new flags. Example: while downloading, pause() turns
     * paused from false to true, so the old notification is cancelled once before the paused one
     * is posted.
     */
    private void updateState(boolean paused, boolean failed, boolean succeeded) {
        if (!this.paused && paused) {
            notificationManager.cancel(notifyId);
        }
        if (this.paused && !paused) {
            notificationManager.cancel(notifyId);
        }
        if (!this.failed && failed) {
            notificationManager.cancel(notifyId);
        }
        if (this.failed && !failed) {
            notificationManager.cancel(notifyId);
        }
        if (succeeded) {
            notificationManager.cancel(notifyId);
        }
        this.paused = paused;
        this.failed = failed;
        this.succeeded = succeeded;
    }

    private void showNotification(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return;
        }

        // The id is fixed before the allowed checks, so cancel and dismiss target the same id even
        // when nothing is ever shown.
        if (notifyId == 0) {
            notifyId = System.identityHashCode(adInfo2.getUuid());
        }

        if (!allowed) {
            return;
        }

        String adName = adInfo2.getAdName();

        // An ad name missing from the whitelist, null included, disables the notification for the
        // rest of this object's life, and adInfo is left unset.
        if(!whitelist.contains(adName)){
            allowed = false;
            return;
        }

        // Saved so pause, complete and fail can redraw without an AdInfo2 argument.
        this.adInfo = adInfo2;
        PendingIntent pendingIntent;
        // From API 31 a mutability flag is required; the request code is notifyId so separate
        // downloads keep separate PendingIntents.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getService(context,
                    notifyId, buildIntent(), PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context,
                    notifyId, buildIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AdInfoCache.getInstance().save(adInfo2);

        RemoteViews customContentView = new RemoteViews(context.getPackageName(),
                R.layout.reaper_appdownloader_notification_layout);
        customContentView.setImageViewResource(R.id.app_icon,
                R.drawable.reaper_notification_downloading);
        customContentView.setTextViewText(R.id.app_name, TextUtils.isEmpty(adInfo2.getAppName()) ?
                adInfo2.getAppPackageName() : adInfo2.getAppName());
        customContentView.setProgressBar(R.id.download_progress, 100, progress, false);
        String appSizeStr = formatProgressText(adInfo2);
        // On this ROM the name and size texts are recoloured and the background view is hidden.
        boolean isQiKuRom = isQikuRom();
        if (isQiKuRom) {
            customContentView.setTextColor(R.id.app_name, context.getResources().getColor(android.R.color.white));
            customContentView.setTextColor(R.id.done_text,Color.parseColor("#FF666666"));
            customContentView.setTextColor(R.id.app_size,Color.parseColor("#FF666666"));
            customContentView.setViewVisibility(R.id.background,View.GONE);
        } else {
            customContentView.setViewVisibility(R.id.background,View.VISIBLE);
        }
        // Finished: both the row and the button fire the start action, progress and status are
        // hidden, and the done text replaces the size.
        if (succeeded) {
            customContentView.setOnClickPendingIntent(R.id.download_notify_root, pendingIntent);
            customContentView.setOnClickPendingIntent(R.id.download_btn, pendingIntent);
            customContentView.setViewVisibility(R.id.download_progress, View.GONE);
            customContentView.setViewVisibility(R.id.download_status, View.GONE);
            customContentView.setTextViewText(R.id.download_action,
                    context.getResources().getString(R.string.reaper_notification_download_done));
            customContentView.setViewVisibility(R.id.app_size,View.GONE);
            customContentView.setViewVisibility(R.id.done_text,View.VISIBLE);
        } else if (paused || failed) {
            customContentView.setOnClickPendingIntent(R.id.download_btn, pendingIntent);
            customContentView.setImageViewResource(R.id.app_icon,
                    R.drawable.reaper_notification_download_end);
            customContentView.setViewVisibility(R.id.download_progress, View.VISIBLE);
            customContentView.setViewVisibility(R.id.download_status, View.VISIBLE);
            customContentView.setTextViewText(R.id.download_status,
                    context.getResources().getString(R.string.reaper_notification_status_pause));
            if (paused) {
                customContentView.setTextViewText(R.id.download_action,
                        context.getResources().getString(R.string.reaper_notification_download_pause));
            } else {
                customContentView.setTextViewText(R.id.download_action,
                        context.getResources().getString(R.string.reaper_notification_download_retry));
            }
            customContentView.setViewVisibility(R.id.done_text,View.GONE);
            if (!TextUtils.isEmpty(appSizeStr)) {
                customContentView.setTextViewText(R.id.app_size, appSizeStr);
            } else {
                customContentView.setViewVisibility(R.id.app_size,View.GONE);
            }
        } else {
            // Downloading: the button fires the pause action, and the size line shows loaded/total
            // when the size is known.
            customContentView.setOnClickPendingIntent(R.id.download_btn, pendingIntent);
            customContentView.setViewVisibility(R.id.download_progress, View.VISIBLE);
            customContentView.setViewVisibility(R.id.download_status, View.VISIBLE);
            customContentView.setTextViewText(R.id.download_status,
                    context.getResources().getString(R.string.reaper_notification_status_downloading));
            customContentView.setTextViewText(R.id.download_action,
                    context.getResources().getString(R.string.reaper_notification_downloading));
            customContentView.setViewVisibility(R.id.done_text,View.GONE);
            if (!TextUtils.isEmpty(appSizeStr)) {
                customContentView.setTextViewText(R.id.app_size, appSizeStr);
            } else {
                customContentView.setViewVisibility(R.id.app_size,View.GONE);
            }
        }
        // Pre-O builders take no channel; on O and above the channel is created first.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context,
                        ensureChannel(NotificationManager.IMPORTANCE_DEFAULT))
                : new Notification.Builder(context);
        builder.setContent(customContentView)
                        .setSmallIcon(R.drawable.reaper_notification_icon)
                        .setAutoCancel(true);
        // Posting again under the same notifyId replaces the earlier notification for this
        // download.
        notificationManager.notify(notifyId, builder.build());
    }

    /**
     * Estimates loaded bytes from the percentage: progress 40 on a 50,000,000-byte app gives
     * 20,000,000, rendered as two short file sizes joined by a slash. Returns null when the size
     * is 0 or less, which makes the callers hide the size view.
     */
    private String formatProgressText(AdInfo2 adInfo2) {
        long sizeTotal = adInfo2.getAppSize();
        if (sizeTotal > 0) {
            long sizeLoaded = (progress * sizeTotal) / 100;
            return Formatter.formatShortFileSize(context, sizeLoaded) + "/" +
                    Formatter.formatShortFileSize(context, sizeTotal);
        }
        return null;
    }

    /**
     * 判断是否为 QiKu ROM，仅在 Android O 以下检测
     */
    private boolean isQikuRom() {
        boolean mIsQikuRom = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A non-empty value of this system property marks the ROM.
            String versionName = Device.getSystemProperty("ro.qiku.version.release", "");
            if (!TextUtils.isEmpty(versionName)) {
                mIsQikuRom = true;
            }
        }
        return mIsQikuRom;
    }

    private Intent buildIntent() {
        Intent intent = new Intent(context, ReaperDownloadNotifyService.class);
        // Stopped or finished downloads get the start action and active ones the pause action; the
        // extras let the service identify the notification and the task.
        if (paused || failed || succeeded) {
            LogUtil.logInfoIfDebug(TAG, "ACTION_DOWNLOAD_START");
            intent.setAction(ACTION_DOWNLOAD_START);
        } else {
            LogUtil.logInfoIfDebug(TAG, "ACTION_DOWNLOAD_PAUSE");
            intent.setAction(ACTION_DOWNLOAD_PAUSE);
        }
        intent.putExtra(EXTRA_NOTIFY_ID, notifyId);
        intent.putExtra(EXTRA_UUID, taskUuid);
        return intent;
    }

    public void reset() {
    }

    public void pause() {
        updateState(true, false, false);
        showNotification(adInfo);
    }

    public void resume(AdInfo2 adInfo2) {
        updateState(false, false, false);
        showNotification(adInfo2);
    }

    public void updateProgress(AdInfo2 adInfo2, int progress) {
        // Calls less than 500 ms after the last accepted one are dropped entirely, so their
        // progress value is never stored.
        if (System.currentTimeMillis() - lastUpdateTime < 500)
            return;

        lastUpdateTime = System.currentTimeMillis();
        updateState(false, false, false);
        this.progress = progress;
        showNotification(adInfo2);
    }

    public void complete() {
        // Forces a full bar; succeeded true makes updateState cancel the old notification before
        // the done view is posted.
        progress = 100;
        updateState(false, false, true);
        showNotification(adInfo);
    }

    public void fail() {
        updateState(false, true, false);
        showNotification(adInfo);
    }

    public void cancel() {
        // Removes the notification but keeps progress, flags and notifyId, so a later call can
        // post it again.
        notificationManager.cancel(notifyId);
        reset();
    }

    public void dismiss() {
        notificationManager.cancel(notifyId);
        reset();
    }

}
