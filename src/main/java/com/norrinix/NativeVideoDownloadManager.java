/*
 * Caches ad videos as files in a native_video folder under the app cache dir, one file per URL,
 * and records which ad uuids use each file. showVideo reports a cached non-empty file on the main
 * thread at once. Otherwise it creates an empty file and has Glide fetch the URL as a file,
 * passing a DownloadRequestListener the manager, the listener, the file, the path and the uuid.
 * clearVideo removes one uuid and deletes the file once no uuid is left. clearAllVideos deletes
 * every file and forgets all uuids. The static getTag and recordAdUuidFor give other classes the
 * private tag and record.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.thirdparty.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责管理原生模板视频下载，缓存，清理等
 */
public class NativeVideoDownloadManager {
    private String TAG = "NativeVideoDownloadManager";

    private static final String VIDEO_DIR = "native_video";
    // 路径 -> 所有广告uuid，用来管理视频文件是否有被使用
    private final ConcurrentHashMap<String, List<String>> uuidsByPath = new ConcurrentHashMap<>();
    private static volatile NativeVideoDownloadManager instance;

    /**
     * Double-checked locking on the volatile field creates a single instance on first use.
     */
    public static NativeVideoDownloadManager getInstance() {
        if (instance == null) {
            synchronized (NativeVideoDownloadManager.class) {
                if (instance == null) {
                    instance = new NativeVideoDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * A uuid already listed for the path is not added again, so one clearVideo call per uuid
     * releases it.
     */
    private void recordAdUuid(String destPath, String adUuid) {
        List<String> uuidList = null;
        // The first uuid for a path starts a new list holding only that uuid.
        if (uuidsByPath.get(destPath) == null) {
            uuidList = new ArrayList<>();
            uuidList.add(adUuid);
        } else {
            uuidList = uuidsByPath.get(destPath);
            if (uuidList == null) {
                uuidList = new ArrayList<>();
            }
            if (!uuidList.contains(adUuid)) {
                uuidList.add(adUuid);
            }
        }
        uuidsByPath.put(destPath, uuidList);
    }

    private synchronized File getDownloadDir(Context context) {
        File downloadApkDir = new File(context.getCacheDir(), VIDEO_DIR);
        //检查文件夹是否存在
        if (!downloadApkDir.exists()) {
            //不存在就创建一个。
            boolean mkDirs = downloadApkDir.mkdirs();
            LogUtil.logInfoIfDebug(TAG, "[getDownloadDir] init video file download directory " + mkDirs + ", downloadApkDir:" + downloadApkDir.getAbsolutePath());
        }
        LogUtil.logInfoIfDebug(TAG, "[getDownloadDir] downloadApkDir:" + downloadApkDir.getAbsolutePath());
        return downloadApkDir;
    }

    private String buildDestPath(Context context, String url) {
        String path = url.replaceFirst("[?#].*$", "");
        int dot = path.lastIndexOf(".");
        String last = dot > path.lastIndexOf("/") ? path.substring(dot) : "";
        // The hash covers the full URL, query included, so two URLs that differ only in the query
        // map to different files.
        String hashUrl = Md5Util.md5HexOfString(url);
        // The file name is the hex digest from index 25 on, followed by the extension.
        String fileName = hashUrl.substring(25) + last;
        String dir = getDownloadDir(context).getAbsolutePath();
        return dir + File.separator + fileName;
    }

    public static String getTag(NativeVideoDownloadManager manager) {
        return manager.TAG;
    }

    public static void recordAdUuidFor(NativeVideoDownloadManager manager, String destPath, String adUuid) {
        manager.recordAdUuid(destPath, adUuid);
    }

    /**
     * 加载视频
     */
    public void showVideo(Context context, String adUuid, String url, final DownloadListener listener) {
        final String destPath = buildDestPath(context, url);
        final File destFile = new File(destPath);
        LogUtil.logInfoIfDebug(TAG, "showVideoView destPath:" + destPath);
        // A zero-length file counts as missing, because the file is created empty before each
        // download below.
        if (destFile.exists() && destFile.length() > 0) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.downloadSuccess(destPath);
                    }
                }
            });
            // The uuid is recorded when the callback is posted, not when it runs.
            recordAdUuid(destPath, adUuid);
            return;
        }

        try {
            // A failure to create the file is only logged, and the download still goes ahead.
            destFile.createNewFile();
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "showVideoView createNewFile error:" + e.getMessage());
        }

        // The uuid is not recorded here; adUuid and destPath go to the DownloadRequestListener
        // instead.
        Glide.with(context)
                .asFile()
                .load(url)
                .listener(new DownloadRequestListener(this, listener, destFile, destPath, adUuid))
                .submit();
    }

    /**
     * 清理所有视频
     */
    public synchronized void clearAllVideos(Context context) {
        try {
            LogUtil.logInfoIfDebug(TAG, "clearNativeVideoFiles");
            File cacheDir = getDownloadDir(context);
            if (cacheDir.exists()) {
                File[] files = cacheDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.delete()) {
                            LogUtil.logInfoIfDebug(TAG, "clear video file success, file:" + file.getAbsolutePath());
                        } else {
                            LogUtil.logInfoIfDebug(TAG, "clear video file failed, file:" + file.getAbsolutePath());
                        }
                    }
                } else {
                    LogUtil.logInfoIfDebug(TAG, "no need delete files.");
                }
            }
            // The uuid record is cleared even if some files failed to delete.
            uuidsByPath.clear();
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "clearNativeVideoFiles error:" + e.getMessage());
        }
    }

    /**
     * 指定清理视频
     */
    public synchronized void clearVideo(Context context, String uuid, String url) {
        try {
            LogUtil.logInfoIfDebug(TAG, "clearNativeVideoFiles with uuid");
            if (context == null) {
                return;
            }
            // With nothing recorded there is no file to release, so the method returns before
            // building a path.
            if (uuidsByPath.size() == 0) {
                return;
            }
            if (uuid == null) {
                return;
            }
            if (uuid.length() == 0) {
                return;
            }
            if (url == null) {
                return;
            }
            if (url.length() == 0) {
                return;
            }

            // The path must come from the same URL that showVideo got, or it will not match the
            // recorded key.
            String destPath = buildDestPath(context, url);

            List<String> uuids = uuidsByPath.get(destPath);
            if (uuids == null) {
                return;
            }
            if (!uuids.contains(uuid)) {
                return;
            }
            // Only this uuid is removed; the file stays while another uuid still uses it.
            uuids.remove(uuid);

            if (uuids.size() == 0) {
                //没有广告uuid在使用，可以删除视频文件
                File destFile = new File(destPath);
                if (destFile.delete()) {
                    LogUtil.logInfoIfDebug(TAG, "clear video file success, file:" + destFile.getAbsolutePath());
                } else {
                    LogUtil.logInfoIfDebug(TAG, "clear video file failed, file:" + destFile.getAbsolutePath());
                }
                // The entry is removed even if the delete failed, so later calls for this URL find
                // no record.
                uuidsByPath.remove(destPath);
            }
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "clearNativeVideoFiles with uuid error:" + e.getMessage());
        }
    }

    /**
     * 下载监听器
     */
    public interface DownloadListener {
        /**
         * For a cached file this runs on the main thread and receives the cached file's path.
         */
        void downloadSuccess(String dstPath);

        void downloadFail(String errMsg);
    }
}
