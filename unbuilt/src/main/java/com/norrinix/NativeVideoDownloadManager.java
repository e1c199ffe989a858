/*
 * Downloads native ad videos into a cache subfolder, one file per URL, and records which ad UUIDs
 * use each file. A single shared instance is created by double-checked locking. showVideo reports
 * an existing non-empty file at once and records the UUID. Otherwise it creates the file and
 * starts a Glide download handled by VideoDownloadCallback. clearVideo removes one UUID and
 * deletes the file once none remain, while clearAllVideos deletes every file in the folder and
 * forgets all UUIDs.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.thirdparty.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NativeVideoDownloadManager {
    public String logTag = "NativeVideoDownloadManager";
    /**
     * Maps each destination path to the UUIDs of the ads using that file; clearVideo deletes the
     * file when its list becomes empty.
     */
    public final ConcurrentHashMap<String, List<String>> adUuidsByPath = new ConcurrentHashMap<>();

    public static final String VIDEO_DIR_NAME = "native_video";

    /**
     * Volatile so that a thread taking the unlocked path in getInstance sees a fully built object.
     */
    public static volatile NativeVideoDownloadManager instance;

    public static NativeVideoDownloadManager getInstance() {
        // The outer check skips the lock after the first creation; the inner one stops two threads
        // that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (NativeVideoDownloadManager.class) {
                if (instance == null) {
                    instance = new NativeVideoDownloadManager();
                }
            }
        }
        return instance;
    }


    public void showVideo(Context context, String adUuid, String url, DownloadListener2 listener) {
        // The same URL always maps to the same path, so repeated calls share one file.
        final String destPath = this.buildDestPath(context, url);
        final File file = new File(destPath);

        ReaperLog.logInfoIfDebug(logTag, "showVideoView destPath:" + destPath);

        // An existing non-empty file is reported on the main thread right away and only the UUID
        // is recorded. No download starts.
        if (file.exists() && file.length() > 0) {
            // The listener may be null; it is checked inside the task, on the main thread.
            ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.downloadSuccess(destPath);
                    }
                }
            });

            this.addAdUuid(destPath, adUuid);

            return;
        }

        try {
            // Creates an empty placeholder; a failure is only logged and the download still
            // starts. A zero-length file fails the check above, so a leftover empty file is
            // downloaded again on the next call.
            file.createNewFile();
        } catch (Throwable e) {
            ReaperLog.logInfoIfDebug(logTag, "showVideoView createNewFile error:" + e.getMessage());
        }
        // The download runs asynchronously; its outcome goes to VideoDownloadCallback, which
        // receives this manager, the listener, the file, the path and the UUID.
        Glide.with(context).asFile().load(url).listener(new VideoDownloadCallback(this, listener, file, destPath, adUuid)).submit();
    }

    private String buildDestPath(Context context, String url) {
        // The file name is the MD5 text from index 25 on plus the suffix of the URL's path, from
        // its last dot after the last slash. Example: a URL ending in "clip.mp4?t=1" keeps ".mp4".
        String urlPath = url.split("[?#]", 2)[0];
        int index = urlPath.lastIndexOf(".");
        String suffix = index > urlPath.lastIndexOf("/") ? urlPath.substring(index) : "";
        String destFileName = Md5Util.getMd5(url).substring(25) + suffix;

        String rootDirPath = this.getDownloadDir(context).getAbsolutePath();

        String destPath = rootDirPath + File.separator + destFileName;

        return destPath;
    }

    /**
     * Synchronized so that concurrent callers do not race to create the folder; a failed mkdirs is
     * only logged and the File is returned anyway.
     */
    private synchronized File getDownloadDir(Context context) {
        File downloadApkDir = new File(context.getCacheDir(), VIDEO_DIR_NAME);
        if (!downloadApkDir.exists()) {
            final boolean ok = downloadApkDir.mkdirs();
            ReaperLog.logInfoIfDebug(logTag, "[getDownloadDir] init video file download directory " + ok
                    + ", downloadApkDir:" + downloadApkDir.getAbsolutePath());
        }
        ReaperLog.logInfoIfDebug(logTag, "[getDownloadDir] downloadApkDir:" + downloadApkDir.getAbsolutePath());
        return downloadApkDir;
    }

    public interface DownloadListener2 {

        void downloadSuccess(String destPath);

        /**
         * 下载失败
         * @param url
         */
        void downloadFail(String url);
    }

    public synchronized void clearAllVideos(Context context) {
        try {
            ReaperLog.logInfoIfDebug(logTag, "clearNativeVideoFiles");
            File downloadDir = this.getDownloadDir(context);
            boolean exist = downloadDir.exists();
            if(exist){
                File[] files = downloadDir.listFiles();


                // listFiles gives null when the folder cannot be listed, which is treated like an
                // empty folder; only direct entries are deleted.
                if(files != null && files.length > 0){
                    for(File file : files){
                        boolean result = file.delete();
                        if(result){
                            ReaperLog.logInfoIfDebug(logTag, "clear video file success, file:" + file.getAbsolutePath());
                        }else{
                            ReaperLog.logInfoIfDebug(logTag, "clear video file failed, file:" + file.getAbsolutePath());
                        }
                    }
                }else{
                    ReaperLog.logInfoIfDebug(logTag, "no need delete files.");
                }
            }

            // The mapping is cleared even when the folder did not exist.
            this.adUuidsByPath.clear();
        } catch (Throwable e) {
            ReaperLog.logInfoIfDebug(logTag, "clearNativeVideoFiles error:" + e.getMessage());
        }

    }

    public synchronized void clearVideo(Context context, String adUuid, String url) {
        try {
            ReaperLog.logInfoIfDebug(logTag, "clearNativeVideoFiles with uuid");

            // Returns early on missing input or when no UUID has been recorded, so nothing is
            // deleted in those cases.
            if (context == null || this.adUuidsByPath.size() == 0 || adUuid == null || adUuid.length() == 0 || url == null || url.length() == 0) {
                return;
            }

            final String destPath = this.buildDestPath(context, url);

            List<String> uuids = this.adUuidsByPath.get(destPath);

            if (uuids == null) {
                return;
            }

            // An unknown UUID leaves the list and the file untouched.
            if(!uuids.contains(adUuid)){
                return;
            }
            uuids.remove(adUuid);

            // The file is deleted only when the last UUID is gone; the mapping is removed even if
            // the delete fails.
            if(uuids.size() == 0){
                final File file = new File(destPath);
                boolean result = file.delete();

                if(result){
                    ReaperLog.logInfoIfDebug(logTag, "clear video file success, file:" + file.getAbsolutePath());
                }else{
                    ReaperLog.logInfoIfDebug(logTag, "clear video file failed, file:" + file.getAbsolutePath());
                }

                //删除映射关系
                this.adUuidsByPath.remove(destPath);
            }

        } catch (Throwable e) {
            ReaperLog.logInfoIfDebug(logTag, "clearNativeVideoFiles with uuid error:" + e.getMessage());
        }

    }

    /**
     * Each UUID is kept once per path: adding b to [a] gives [a, b], while adding a again leaves
     * [a].
     */
    private void addAdUuid(String path, String adUuid){
        //过滤重复uuid
        List<String> uuids = null;

        if(this.adUuidsByPath.get(path) != null){
            uuids = this.adUuidsByPath.get(path);
            if(uuids == null){
                uuids = new ArrayList<>();
            }
        }else{
            uuids = new ArrayList<>();
        }

        if(!uuids.contains(adUuid)){
            uuids.add(adUuid);
        }

        // Stores back the existing list or the new one, so a first UUID creates the entry.
        this.adUuidsByPath.put(path, uuids);
    }

}
