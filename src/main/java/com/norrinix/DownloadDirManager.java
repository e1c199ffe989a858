/*
 * Supplies one shared directory for downloaded APK files and periodically deletes stale APKs from
 * it. getDownloadDir picks the app-specific external files directory when write permission is
 * granted and media is mounted, otherwise a folder under internal storage, and creates it if
 * missing. prepareDownloadDir returns that directory and calls startClearApkFiles. That method, at
 * most once per CLEAR_INTERVAL_MS, posts clearOldApkFiles to AsyncHandler, which removes ".apk"
 * files older than the same interval. lastClearTime is the shared state that throttles these runs.
 */
package com.norrinix;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public class DownloadDirManager {
    public static final String LOG_TAG = "DownloadDirManager";
    public static final String APK_DIR_NAME = "reapers";
    /**
     * 1 * 60 * 60 * 1000 = 3,600,000 ms; the same value is both the minimum gap between clear runs
     * and the age past which an APK is deleted.
     */
    public static final long CLEAR_INTERVAL_MS = 1 * 60 * 60 * 1000;
    public Context context;
    /**
     * Starts at 0, so the first startClearApkFiles call always passes the interval check (any
     * current time minus 0 exceeds 3,600,000).
     */
    public long lastClearTime;
    public static DownloadDirManager instance;

    public DownloadDirManager(Context pContext) {
        context = pContext;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized DownloadDirManager getInstance(Context pContext) {
        if (instance == null) {
            instance = new DownloadDirManager(pContext);
            LogUtil.logInfoIfDebug(LOG_TAG, "DownloadDirManager creator");
        }
        return instance;
    }

    private synchronized File getDownloadDir() {
        File downloadApkDir = null;
        if(PermissionChecker.checkWriteExternalStoragePermission(context)) {
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                downloadApkDir = context.getExternalFilesDir(APK_DIR_NAME);
            }
        }
        // Reached when permission is missing, storage is not mounted, or getExternalFilesDir
        // returned null; internal storage needs no permission.
        if(downloadApkDir==null) {
            downloadApkDir = new File(context.getFilesDir(), APK_DIR_NAME);
        }
        // A failed mkdirs is only logged; the path is still returned, and clearOldApkFiles checks
        // exists() before listing.
        if(!downloadApkDir.exists()) {
            boolean initDirRes = downloadApkDir.mkdirs();
            LogUtil.logInfoIfDebug(LOG_TAG, "[getDownloadDir] init apk file download directory " +
                    initDirRes + ", downloadApkDir:" + downloadApkDir.getAbsolutePath());
        }

        LogUtil.logInfoIfDebug(LOG_TAG, "[getDownloadDir] downloadApkDir:" + downloadApkDir.getAbsolutePath());
        return downloadApkDir;
    }

    private synchronized void clearOldApkFiles() {
        LogUtil.logInfoIfDebug(LOG_TAG, "clearOldApkFiles");
        final long now = System.currentTimeMillis();
        File downloadApkDir = getDownloadDir();

        if(!downloadApkDir.exists()) {
            return;
        }

        // delete apk files whose last modification is more than one hour ago
        File[] greatThatOneDayFileArray = downloadApkDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if(!TextUtils.isEmpty(name) && name.endsWith(".apk")) {
                    long modify = new File(dir, name).lastModified();
                    // Example: a file modified 90 minutes ago gives 5,400,000 > 3,600,000 and is
                    // deleted, one from 30 minutes ago is kept; lastModified returns 0 for a
                    // vanished file, so it also passes.
                    if( now - modify > CLEAR_INTERVAL_MS) {
                        return true;
                    }
                }
                return false;
            }
        });

        // deleting...
        if(greatThatOneDayFileArray!=null && greatThatOneDayFileArray.length>0) {
            // listFiles yields null on an I/O error; files that fail to delete are only logged and
            // are retried on a later run.
            for(File file : greatThatOneDayFileArray) {
                boolean del = file.delete();
                if(del) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "clear old apk file success, file:" +
                            file.getAbsolutePath());
                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG, "clear old apk file failed, file:" +
                            file.getAbsolutePath());
                }
            }
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "no need delete files.");
        }
    }

    public synchronized File prepareDownloadDir() {
        File downloadApkDir = getDownloadDir();
        startClearApkFiles();
        return downloadApkDir;
    }

    public void startClearApkFiles() {
        long currentTime = System.currentTimeMillis();
        LogUtil.logInfoIfDebug(LOG_TAG, "startClearApkFiles. currentTime: " + DateUtils.formatDateTime(currentTime) +
                ", startClearTime: " + DateUtils.formatDateTime(lastClearTime));
        // clear old apk files at one hour intervals
        if(currentTime - lastClearTime > CLEAR_INTERVAL_MS) {
            // The timestamp is set before posting, so calls within the next hour skip clearing
            // even while the task is still queued or if it later fails.
            lastClearTime = currentTime;
            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    // clearOldApkFiles is synchronized on this instance, so the background run
                    // serializes with getDownloadDir and prepareDownloadDir callers.
                    clearOldApkFiles();
                }
            });
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "startClearApkFiles. already clear old apk files, waiting next times");
        }
    }

}
