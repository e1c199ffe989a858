/*
 * Receives the start and pause intents from download notification buttons and forwards each one,
 * keyed by its uuid extra, to the AdInfoCache singleton, which does the actual downloading or
 * pausing; afterwards the service stops itself for that start id.
 */
package com.norrinix.cache.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norrinix.AdInfoCache;
import com.norrinix.DownloadNotification;
import com.norrinix.LogUtil;

/**
 * 下载通知栏按钮的服务：开始（继续、重试）或暂停通知所对应的下载任务。
 */
public class ReaperDownloadNotifyService extends Service {
    public static final String TAG = "ReaperDownloadNotifyService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String uuid = intent.getStringExtra(DownloadNotification.EXTRA_UUID);
            LogUtil.logInfoIfDebug(TAG, "onStartCommand action: " + intent.getAction() + ", uuid: " + uuid);
            if (DownloadNotification.ACTION_DOWNLOAD_START.equals(intent.getAction())) {
                AdInfoCache.getInstance().requestDownloadApp(uuid);
            } else if (DownloadNotification.ACTION_DOWNLOAD_PAUSE.equals(intent.getAction())) {
                AdInfoCache.getInstance().requestPause(uuid);
            }
        }
        // Stopping by startId leaves the service running if a newer start request has arrived in
        // the meantime.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
