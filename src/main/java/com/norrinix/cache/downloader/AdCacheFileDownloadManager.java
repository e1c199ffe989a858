/*
 * Downloads advertised APK files into a cache directory and either installs a still-usable cached
 * copy or starts a download for it. requestDownloadWithOptions is the entry point: it derives a
 * short hash-based file name, uses fileNameMap to detect a download already in flight for that
 * name, and otherwise checks the cached file for validity and age before downloading or
 * installing. startDownload builds a FileDownloader task whose listener passes events to every
 * registered DownloadCallback and calls removeFromMap on completion, error, warn and pause. On
 * error the listener queues a retry through DownloadRetryScheduler while adInfo.canRetry() allows
 * it. Status events are posted to a main-looper handler that handleMessage turns into toasts.
 */
package com.norrinix.cache.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norrinix.AdInfo2;
import com.norrinix.ActionRecord;
import com.norrinix.ApkValidator;
import com.norrinix.DownloadCallback;
import com.norrinix.DownloadDirManager;
import com.norrinix.DownloadRetryScheduler;
import com.norrinix.DownloadTaskManager;
import com.norrinix.Md5Util;
import com.norrinix.NetworkUtils;
import com.norrinix.LogUtil;
import com.norrinix.ToastUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.R;
import com.norrinix.thirdparty.filedownloader.BaseDownloadTask;
import com.norrinix.thirdparty.filedownloader.FileDownloadSampleListener;
import com.norrinix.thirdparty.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements Handler.Callback so that the handler built in the constructor delivers MSG_START to
 * MSG_COMPLETE to handleMessage.
 */
public class AdCacheFileDownloadManager implements Handler.Callback {
    public static final String TAG = "AdCacheFileDownloadManager";
    // 文件夹名称
    public static final String FILE_DIR_NAME = "ac_file";
    // 默认可缓存 APK 的有效期
    public static final long DEFAULT_EXPIRE_TIME = 10 * 60 * 1000;
    // 默认可缓存 APK 文件的大小
    public static final long DEFAULT_MAX_FILE_SIZE = 2 * 1024 * 1024;
    // 开始下载的 MSG
    public static final int MSG_START = 16;
    // 下载中的 MSG
    public static final int MSG_DOWNLOADING = MSG_START + 1;
    // 暂停下载的 MSG
    public static final int MSG_PAUSE = MSG_DOWNLOADING + 1;
    // 下载失败的 MSG
    public static final int MSG_FAILED = MSG_PAUSE + 1;
    // 下载完成的 MSG
    public static final int MSG_COMPLETE = MSG_FAILED + 1;
    // 下载任务 ID 对应的 key
    public static final String TASK_ID_KEY = "reaper_task_id";
    // 下载文件存放路径对应的 key
    public static final String PATH_KEY = "reaper_path";
    // 单例实例
    public static AdCacheFileDownloadManager INSTANCE;

    // 存放当前正在下载的文件名称和任务 ID，以防同一个 APK 多次下载的情况
    // {fileName, uuid}
    public HashMap<String, String> fileNameMap;
    /**
     * Holds one BaseDownloadTask per uuid; startDownload adds to it, and removeFromMap removes a
     * task and then asks it to start the next one.
     */
    public DownloadTaskManager taskManager;
    public Handler handler;

    // 回调里可以移除回调（安装弹窗关闭时），遍历的是添加时的副本
    public List<DownloadCallback> callbacks = new CopyOnWriteArrayList<DownloadCallback>();
    public Context context;
    public ToastUtil statusNotifier;

    // 数据上报
    public Tracker reportManager;

    /**
     * 获得 AdCacheFileDownloadManager 的单例
     *
     * @param context APP 上下文
     * @return AdCacheFileDownloadManager 的单例
     */
    public static synchronized AdCacheFileDownloadManager getInstance(Context context) {
        // Synchronized, so only one instance is ever created; the context from the first call is
        // kept and contexts passed later are ignored.
        if (INSTANCE == null) {
            INSTANCE = new AdCacheFileDownloadManager(context);
        }
        return INSTANCE;
    }

    public AdCacheFileDownloadManager(Context context) {
        this.context = context;
        // FileDownloader must be set up here, before startDownload calls
        // FileDownloader.getImpl().create.
        FileDownloader.setup(context);
        ApkValidator.getInstance().init(context);
        fileNameMap = new HashMap<>();
        taskManager = new DownloadTaskManager();
        // Bound to the main looper, so the toasts in handleMessage run on the UI thread whichever
        // thread sends the message.
        handler = new Handler(Looper.getMainLooper(), this);
        statusNotifier = ToastUtil.getInstance(this.context);

        // 数据上报
        reportManager = Tracker.getInstance();
    }

    /**
     * 使用 md5(uuid) 从第 25 位起的部分作为文件名
     */
    private String getFileName(AdInfo2 adInfo) {
        // An MD5 hex string has 32 characters, so substring(25) keeps the last 7, giving a name
        // such as seven hex digits followed by ".apk".
        return Md5Util.md5HexOfString(adInfo.getUuid()).substring(25) + ".apk";
    }

    /**
     * 优先使用 md5(packageName) 从第 25 位起的部分作为文件名，没有包名时使用 url，url 为空时使用 uuid
     */
    private String resolveFileName(AdInfo2 adInfo, String url) {
        // Because the package name is tried first, two ads for the same app resolve to the same
        // file name and so share one cached file and one fileNameMap entry.
        String packageName = null;
        if (adInfo != null) {
            packageName = adInfo.getAppPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                return Md5Util.md5HexOfString(packageName).substring(25) + ".apk";
            }
        }
        if (TextUtils.isEmpty(url)) {
            return getFileName(adInfo);
        } else {
            return Md5Util.md5HexOfString(url).substring(25) + ".apk";
        }
    }

    /**
     * 判断 APK 是否过期，广告部分给出广告过期时间，默认 10 分钟
     */
    private boolean isApkExpired(final File apkFile, AdInfo2 adInfo) {
        // The expire time is read as seconds and converted to milliseconds, e.g. "300" gives 300 *
        // 1000 = 300000 ms; an empty value falls back to 600000 ms, and a non-numeric value makes
        // Long.parseLong throw NumberFormatException to the caller.
        String apkExpireTimeStr = adInfo.getExpireTime();
        long apkExpireTime = DEFAULT_EXPIRE_TIME;
        if (!TextUtils.isEmpty(apkExpireTimeStr)) {
            apkExpireTime = Long.parseLong(apkExpireTimeStr) * 1000;
        }
        long now = System.currentTimeMillis();
        // APK 过期，先删文件，再返回 true
        if (now - apkFile.lastModified() > apkExpireTime) {
            // The delete is a side effect of the check; its result is only logged, and the caller
            // downloads a fresh copy either way.
            boolean delete = apkFile.delete();
            LogUtil.logInfoIfDebug(AdCacheFileDownloadManager.TAG, apkFile.getAbsolutePath() + " apk file expire delete " + delete);
            return true;
        }

        return false;
    }

    /**
     * Posts the start toast, starts the task, then records fileName to uuid so later requests for
     * the same file take the in-flight branch; the returned uuid is the ad's own uuid.
     */
    private String putTaskIntoDownload(String url, String dirPath, String fileName, AdInfo2 adInfo) {
        String uuid = adInfo.getUuid();
        handler.sendEmptyMessage(MSG_START);
        String path = dirPath + File.separator + fileName;
        LogUtil.logInfoIfDebug(TAG, "putTaskIntoDownload. uuid:" + adInfo.getUuid()
                + " path:" + path + " url:" + url);
        startDownload(url, fileName, adInfo, path);

        fileNameMap.put(fileName, uuid);
        return uuid;
    }

    // 如果是重试，不需要重复回调
    private void startDownload(final String url, final String fileName, final AdInfo2 adInfo, final String path) {
        // Captured as final so the listener can use it as the taskManager key and in the
        // completion callback.
        final String uuid = adInfo.getUuid();

        // 重试时不再回调
        if (!adInfo.isRetried()) {
            // Retried downloads skip onDownloadPending and onDownloadStart, so callers see each of
            // these once per logical download, while progress, completion and failure are still
            // reported on retries.
            for (DownloadCallback callback : callbacks) {
                callback.onDownloadPending(adInfo);
            }
        }
        // The library retries up to 3 times by itself before error fires, and progress is reported
        // about 20 times per download rather than on every chunk.
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setAutoRetryTimes(3)
                .setCallbackProgressTimes(20)
                .setPath(path)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    public void started(BaseDownloadTask task) {
                        // 重试时不再回调
                        if (!adInfo.isRetried()) {
                            for (DownloadCallback callback : callbacks) {
                                callback.onDownloadStart(adInfo);
                            }
                            LogUtil.logInfoIfDebug(TAG, "download started. uuid:" + adInfo.getUuid());
                        }
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Uses a long multiply so large files do not overflow int, e.g. 1500000 of
                        // 3000000 bytes gives 150000000 / 3000000 = 50; an unknown total of 0
                        // reports 0.
                        int progress = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                        LogUtil.logInfoIfDebug(TAG, "download progress. uuid:" + adInfo.getUuid()
                                + ", soFarBytes: " + soFarBytes + ", totalBytes: " + totalBytes
                                + ", progress: " + progress);
                        // The app size on adInfo is overwritten with the total reported by each
                        // progress event.
                        adInfo.setAppSize((long) totalBytes);
                        for (DownloadCallback callback : callbacks) {
                            callback.onDownloadProgress(adInfo, progress);
                        }
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        // Callbacks receive the uuid and final path, then removeFromMap frees the
                        // file name and task and lets taskManager start the next queued task.
                        handler.sendEmptyMessage(MSG_COMPLETE);
                        LogUtil.logInfoIfDebug(TAG, "download completed. uuid:" + adInfo.getUuid());
                        for (DownloadCallback callback : callbacks) {
                            callback.onDownloadComplete(uuid, path);
                        }

                        // 下载完成，将记录从 fileNameMap 中删除
                        removeFromMap(uuid, fileName);
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.logInfoIfDebug(TAG, "download error. uuid:" + adInfo.getUuid()
                                + " errorMsg: " + e);
                        // 下载失败，将记录从 fileNameMap 中删除
                        removeFromMap(uuid, fileName);

                        // 不能再重试时通知下载失败
                        if (!adInfo.canRetry()) {
                            LogUtil.logInfoIfDebug(TAG, "retry download times is too many");
                            handler.sendEmptyMessage(MSG_FAILED);
                            for (DownloadCallback callback : callbacks) {
                                callback.onDownloadFailed(adInfo.getUuid(), e);
                            }
                            return;
                        }

                        DownloadRetryScheduler.RetryTask retryTask =
                                new DownloadRetryScheduler.RetryTask(url, adInfo, adInfo.getNetworkType());
                        // 加入重试队列
                        DownloadRetryScheduler retryScheduler = DownloadRetryScheduler.
                                getInstance(AdCacheFileDownloadManager.this.context);
                        retryScheduler.addTask(retryTask);

                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                        // Clears the file name and task without notifying any callback.
                        LogUtil.logInfoIfDebug(TAG, "download warn. uuid:" + adInfo.getUuid());
                        // 下载 WARN，将记录从 fileNameMap 中删除
                        removeFromMap(uuid, fileName);
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // When the pause came from pauseDownload, the map entry and task were
                        // already removed there, so this second removal finds nothing left to
                        // remove.
                        LogUtil.logInfoIfDebug(TAG, "download paused. uuid:" + adInfo.getUuid());
                        // 下载暂停，将记录从 fileNameMap 中删除
                        removeFromMap(uuid, fileName);
                    }
                })
                .setTag(fileName);
        // The task is registered under the uuid first so that taskManager, not this class, decides
        // when it actually runs.
        taskManager.addTask(uuid, task);
        taskManager.startDownloadTask();
    }

    /**
     * Every branch of requestDownloadWithOptions reports through here with adNum fixed at 1; the
     * act types used are start_download, start_download_abort and start_download_abort_repeat.
     */
    private void recordAction(AdInfo2 adInfo, String actType, String reason, String message) {
        ActionRecord record = new ActionRecord();
        record.adInfo = adInfo;
        record.adNum = 1;
        record.actType = actType;
        record.reason = reason;
        record.msg = message;
        reportManager.reportAdRequestDownloadAction(context, record);
    }

    /**
     * 添加下载回调
     *
     * @param callBack 回调
     */
    public void addDownloadCallback(DownloadCallback callBack) {
        // Nulls are ignored but duplicates are not checked, so a callback added twice receives
        // each event twice.
        if (callBack != null) {
            callbacks.add(callBack);
        }
    }

    /**
     * 删除下载回调
     *
     * @param callBack 回调
     */
    public void removeDownloadCallback(DownloadCallback callBack) {
        if (callBack != null) {
            // List.remove drops only the first matching occurrence.
            callbacks.remove(callBack);
        }
    }

    /**
     * 请求下载
     *
     * @param url     下载路径
     * @param adInfo 给下载模块准备的 AdInfo，主要用于传给回调方法
     * @return 本次下载记录唯一 ID，用于后续跟踪
     */
    public String requestDownload(String url, AdInfo2 adInfo) {
        // Refreshes the network type on adInfo and deletes a cached file that fails validation.
        return requestDownloadWithOptions(url, adInfo, true, true);
    }

    /**
     * 请求下载
     *
     * @param url     下载路径
     * @param adInfo 给下载模块准备的 AdInfo，主要用于传给回调方法
     * @param setNetworkType 是否更新 adInfo 的网络类型
     * @param deleteOldFile  本地 APK 校验失败时是否删除旧文件
     * @return 本次下载记录唯一 ID，用于后续跟踪
     */
    public String requestDownloadWithOptions(String url, AdInfo2 adInfo,
                                             boolean setNetworkType, boolean deleteOldFile) {
        // An empty url returns the literal "empty_url" instead of a uuid, so callers tracking
        // downloads by ID must expect this value.
        if (TextUtils.isEmpty(url)) {
            LogUtil.logError(TAG, "[requestDownload] request download url is null");
            LogUtil.logInfoIfDebug(TAG, "request download url is null");
            recordAction(adInfo, "start_download_abort",
                    "request download url is null",
                    "request download url is null");
            return "empty_url";
        }

        if (setNetworkType) {
            adInfo.setNetworkType(NetworkUtils.getNetworkType(context));
        }
        // 文件缓存目录
        String cacheFileDir =
                DownloadDirManager.getInstance(context).prepareDownloadDir().getAbsolutePath();
        // The file name is the key for both deduplication and the cache path, so its rules decide
        // which requests share a download.
        String fileName = resolveFileName(adInfo, url);
        // 缓存文件
        File cacheFile = new File(cacheFileDir, fileName);
        LogUtil.logInfoIfDebug(TAG, "[requestDownload] uuid:" + adInfo.getUuid()
                + " fileName:" + fileName + " url:" + url);

        // When the file name is not in fileNameMap, a missing, invalid or expired cached file
        // leads to a new download and a usable one is installed; when it is, the existing task is
        // reused or restarted.
        String preUuid;
        // 新增 APK 下载请求
        if (!fileNameMap.containsKey(fileName)) {
            LogUtil.logInfoIfDebug(TAG, "[requestDownload] download list not contains this ad."
                    + " uuid:" + adInfo.getUuid() + " fileName:" + fileName);
            if (!cacheFile.exists()) {
                // 缓存文件不存在，需要下载
                String msg = "[requestDownload] apk file not exists, need download."
                        + " uuid:" + adInfo.getUuid() + " fileName:" + fileName;
                LogUtil.logInfoIfDebug(TAG, msg);
                recordAction(adInfo, "start_download",
                        msg, "apk file not exists, need download");
                preUuid = putTaskIntoDownload(url, cacheFileDir, fileName, adInfo);
                return preUuid;
            }
            // Validation checks the cached file against the ad's package name before it may be
            // installed.
            if (!ApkValidator.getInstance().isValid(cacheFile, adInfo.getAppPackageName())) {
                // 校验失败时先删除旧文件
                if (deleteOldFile) {
                    // With deleteOldFile false the invalid file is left in place and the new
                    // download targets the same path.
                    if (cacheFile.delete()) {
                        LogUtil.logInfoIfDebug(TAG, "[requestDownload] apk file is invalid,"
                                + " delete apk file success. uuid:" + adInfo.getUuid()
                                + " fileName:" + fileName);
                    } else {
                        LogUtil.logInfoIfDebug(TAG, "[requestDownload] apk file is invalid,"
                                + " delete apk file failed. uuid:" + adInfo.getUuid()
                                + " fileName:" + fileName);
                    }
                }
                // 校验失败，重新下载
                String msg = "[requestDownload] apk file is invalid, need re-download."
                        + " uuid:" + adInfo.getUuid() + " fileName:" + fileName;
                LogUtil.logInfoIfDebug(TAG, msg);
                recordAction(adInfo, "start_download",
                        msg, "apk file is invalid, need re-download");
                preUuid = putTaskIntoDownload(url, cacheFileDir, fileName, adInfo);
                return preUuid;
            }

            // 如果 APK 已经过期也需要重新下载
            if (isApkExpired(cacheFile, adInfo)) {
                String msg = "[requestDownload] need re-download."
                        + " uuid:" + adInfo.getUuid() + " fileName:" + fileName;
                LogUtil.logInfoIfDebug(TAG, msg);
                recordAction(adInfo, "start_download",
                        msg, "need re-download");
                preUuid = putTaskIntoDownload(url, cacheFileDir, fileName, adInfo);
                return preUuid;
            }

            String msg = "[requestDownload] apk file exists, install apk direct."
                    + " uuid:" + adInfo.getUuid() + " fileName:" + fileName;
            LogUtil.logInfoIfDebug(TAG, msg);
            recordAction(adInfo, "start_download_abort",
                    msg, "apk file exists, install apk direct");
            // 安装由 ApkValidator 处理
            ApkValidator.getInstance().installApk(adInfo, cacheFile);
            // No DownloadCallback fires on this path; the ad's uuid is returned although nothing
            // was downloaded.
            return adInfo.getUuid();
        }

        // 下载列表中已存在此文件
        preUuid = fileNameMap.get(fileName);
        // The stored uuid can belong to a different ad that resolved to the same file name, e.g.
        // another ad for the same package.
        BaseDownloadTask task = taskManager.getTask(preUuid);
        if (task != null) {
            LogUtil.logInfoIfDebug(TAG, "[requestDownload] download task is not null");
            // A running task is left alone and its uuid is returned, so the caller follows the
            // download already in progress.
            if (task.isRunning()) {
                LogUtil.logInfoIfDebug(TAG, "[requestDownload] status has running or pending");
                recordAction(adInfo, "start_download_abort_repeat",
                        "[requestDownload] status has running or pending",
                        "status has running or pending");
                handler.sendEmptyMessage(MSG_DOWNLOADING);
                return preUuid;
            } else {
                LogUtil.logInfoIfDebug(TAG, "[requestDownload] restart download task");
                recordAction(adInfo, "start_download_abort_repeat",
                        "[requestDownload] restart download task",
                        "restart download task");
                // Restarts with the old task's path but registers the new task under the current
                // ad's uuid, while fileNameMap keeps pointing at preUuid.
                startDownload(url, fileName, adInfo, task.getPath());
            }
        } else {
            // A map entry with no task only shows the downloading toast; nothing is started.
            LogUtil.logInfoIfDebug(TAG, "[requestDownload] download task is null.");
            recordAction(adInfo, "start_download_abort",
                    "[requestDownload] download task is null.",
                    "download task is null");
            handler.sendEmptyMessage(MSG_DOWNLOADING);
        }

        return adInfo.getUuid();
    }

    /**
     * 暂停下载
     *
     * @param uuid 任务 ID
     * @return 是否暂停成功
     */
    public boolean pauseDownload(String uuid) {
        // Only a running task can be paused; a missing or stopped task returns false with no
        // callbacks.
        BaseDownloadTask task = taskManager.getTask(uuid);
        if (task == null) {
            return false;
        }

        // 先从 map 中删除记录
        if (task.isRunning()) {
            // The record is removed before the pause so a following request for the same file
            // starts a new download instead of finding the paused one.
            removeFromMap(uuid, (String) task.getTag());
            for (DownloadCallback callback : callbacks) {
                callback.onDownloadPause(uuid);
            }
            return task.pause();
        }

        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each status code maps to one string resource shown as a single toast; unknown codes are
        // ignored, and true is returned for every message.
        switch (msg.what) {
            case MSG_START:
                statusNotifier.showSingletonToast(context.getString(R.string.reaper_download_status_start));
                break;
            case MSG_DOWNLOADING:
                statusNotifier.showSingletonToast(context.getString(R.string.reaper_download_status_downloading));
                break;
            case MSG_PAUSE:
                statusNotifier.showSingletonToast(context.getString(R.string.reaper_download_status_pause));
                break;
            case MSG_FAILED:
                statusNotifier.showSingletonToast(context.getString(R.string.reaper_download_status_failed));
                break;
            case MSG_COMPLETE:
                statusNotifier.showSingletonToast(context.getString(R.string.reaper_download_status_complete));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 根据文件名从 fileNameMap 中删除记录，并移除对应的下载任务
     */
    public void removeFromMap(String uuid, String fileName) {
        // The file name and uuid are handled independently, so either may be empty; startNextTask
        // runs only after a task has been removed by uuid.
        if (!TextUtils.isEmpty(fileName)) {
            fileNameMap.remove(fileName);
            LogUtil.logInfoIfDebug(TAG, "removeFromMap. fileName:" + fileName);
        }
        if (!TextUtils.isEmpty(uuid)) {
            taskManager.removeTask(uuid);
            LogUtil.logInfoIfDebug(TAG, "removeFromMap. reference:" + uuid);
            // Start next task automatically.
            taskManager.startNextTask();
        }
    }
}
