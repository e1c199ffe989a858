/*
 * Hands out a directory for downloaded APK files and deletes old APKs from it on a schedule. A
 * single shared instance keeps the first Context it was given and the time of the last scheduled
 * cleanup. getDownloadDirAndSchedule resolves or creates the directory, then scheduleClearApkFiles
 * starts a background cleanup at most once per CLEAR_INTERVAL_MS. That cleanup removes .apk files
 * not modified within the interval.
 */
package com.norrinix;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public class DownloadDirManager {

    private static final String LOG_TAG = "DownloadDirManager";

    // 清理间隔1小时
    public static final long CLEAR_INTERVAL_MS = 1 * 60 * 60 * 1000;

    /**
     * Created on the first getInstance call; later calls ignore their Context argument.
     */
    private static DownloadDirManager instance;
    private Context context;
    /**
     * Starts at 0, so the first scheduleClearApkFiles call always runs a cleanup.
     */
    private long lastClearTime;

    private DownloadDirManager(Context context) {
        this.context = context;
    }

    public static DownloadDirManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDirManager(context);
            ReaperLog.logInfoTagged(LOG_TAG, "DownloadDirManager creator");
        }
        return instance;
    }

    private static final String APK_DIR_NAME = "reapers";

    private synchronized File getDownloadDir() {

        File downloadApkDir = null;

        // External storage is used only when write permission is granted and the media is mounted;
        // getExternalFilesDir can still return null, and that case falls through to internal
        // storage.
        if (PermissionUtils.checkWriteExternalStoragePermission(context)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 若有外部存储权限，优先使用外部存储
            // /sdcard/Android/data/<application package>/files/reapers/.
            downloadApkDir = context.getExternalFilesDir(APK_DIR_NAME);
        }

        if (downloadApkDir == null) {
            // 否则使用内部存储
            // /data/data/<application package>/files/reapers/.
            downloadApkDir = new File(context.getFilesDir(), APK_DIR_NAME);
        }

        // mkdirs also creates missing parent directories; a failure is only logged and the
        // directory is returned anyway.
        if (!downloadApkDir.exists()) {
            boolean mkdirSuccess = downloadApkDir.mkdirs();
            ReaperLog.logInfoTagged(LOG_TAG, "[getDownloadDir] init apk file download directory " +
                    mkdirSuccess + ", downloadApkDir:" + downloadApkDir.getAbsolutePath());
        }

        ReaperLog.logInfoTagged(LOG_TAG, "[getDownloadDir] downloadApkDir:" + downloadApkDir.getAbsolutePath());

        return downloadApkDir;
    }

    /**
     * Runs on TaskExecutor; because it is synchronized on the instance, it cannot overlap
     * getDownloadDir or getDownloadDirAndSchedule.
     */
    private synchronized void clearOldApkFiles() {
        ReaperLog.logInfoTagged(LOG_TAG, "clearOldApkFiles");
        //监控所有沙盒文件，判断是否有需要清理的
        long now = System.currentTimeMillis();
        File file = getDownloadDir();
        if (file.exists()) {
            // Keeps only names ending in .apk whose last modification is more than one hour before
            // now, which is captured once so every file is judged against the same moment.
            File[] tempFile = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if(!TextUtils.isEmpty(name) && name.endsWith(".apk")) {
                        long modifiedTime = new File(dir, name).lastModified();
                        if(now - modifiedTime > CLEAR_INTERVAL_MS) {
                            //距离上一次的修改时间超过清理间隔，需删除
                            return true;
                        }
                    }
                    return false;
                }
            });

            // listFiles returns null on an I/O error, which is handled the same as no matches.
            if(tempFile == null || tempFile.length <= 0) {
                ReaperLog.logInfoTagged(LOG_TAG, "no need delete files.");
                return;
            }

            for(File deleteFile : tempFile) {
                boolean deleteSuccess = deleteFile.delete();
                if(deleteSuccess) {
                    ReaperLog.logInfoTagged(LOG_TAG, "clear old apk file success, file:" + deleteFile.getAbsolutePath());
                } else {
                    ReaperLog.logInfoTagged(LOG_TAG, "clear old apk file failed, file:" + deleteFile.getAbsolutePath());
                }
            }
        }
    }

    public synchronized File getDownloadDirAndSchedule() {
        File dir = getDownloadDir();
        scheduleClearApkFiles();
        return dir;
    }

    public void scheduleClearApkFiles() {
        final long currentTime = System.currentTimeMillis();
        ReaperLog.logInfoTagged(LOG_TAG, "startClearApkFiles. " +
                "currentTime: " + DateUtils.formatTime(currentTime) + ", " +
                "startClearTime: " + DateUtils.formatTime(lastClearTime));

        // lastClearTime is set before the task runs, so calls within the next hour skip cleanup
        // even if this one is still running or fails; for example, a call at 10:00 runs, one at
        // 10:30 skips and one at 11:00:01 runs.
        if ((currentTime - lastClearTime) > CLEAR_INTERVAL_MS) {
            lastClearTime = currentTime;
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    clearOldApkFiles();
                }
            });
        } else {
            ReaperLog.logInfoTagged(LOG_TAG, "startClearApkFiles. already clear old apk files, waiting next times");
        }
    }
}
