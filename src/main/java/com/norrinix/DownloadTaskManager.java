/*
 * Keeps download tasks in insertion order, keyed by uuid, and runs them one after another by
 * starting the oldest entry. Every method is synchronized on the manager. A caller adds a task and
 * calls startDownloadTask, which starts the task only if it is the sole entry. When a task ends,
 * removing it and then calling startNextTask starts the next one. For example, adding A starts A,
 * adding B starts nothing, and removing A then calling startNextTask starts B.
 */
package com.norrinix;

import com.norrinix.thirdparty.filedownloader.BaseDownloadTask;

import java.util.LinkedHashMap;

public class DownloadTaskManager {

    public final static String TAG = "DownloadTaskManager";

    /**
     * LinkedHashMap keeps insertion order, so the first key is always the oldest task. Putting an
     * existing uuid again replaces its task but keeps its place in the order.
     */
    public LinkedHashMap<String, BaseDownloadTask> tasks;

    public DownloadTaskManager() {
        tasks = new LinkedHashMap<>();
        LogUtil.logInfoIfDebug(TAG, "Init download task manager.");
    }

    public synchronized void addTask(String uuid, BaseDownloadTask baseDownloadTask) {
        LogUtil.logInfoIfDebug(TAG, "addTask. uuid: " + uuid);
        tasks.put(uuid, baseDownloadTask);
    }

    public synchronized BaseDownloadTask getTask(String uuid) {
        BaseDownloadTask baseDownloadTask = tasks.get(uuid);
        LogUtil.logInfoIfDebug(TAG, "getTask. uuid: " + uuid + ", baseDownloadTask: " + baseDownloadTask);
        return baseDownloadTask;
    }

    public synchronized void removeTask(String uuid) {
        LogUtil.logInfoIfDebug(TAG, "removeTask. uuid: " + uuid);
        tasks.remove(uuid);
    }

    public synchronized void startDownloadTask() {
        int size = tasks.size();
        LogUtil.logInfoIfDebug(TAG, "startDownloadTask. size: " + size);
        // With more than one entry, an earlier task is taken to be running, so nothing is started
        // here.
        if (size == 1) {
            startNextTask();
        }
    }

    public synchronized void startNextTask() {
        if (!tasks.isEmpty()) {
            // Picks the oldest entry. If the finished task was not removed first, the same task's
            // start() is called again.
            String uuid = tasks.keySet().iterator().next();
            BaseDownloadTask task = tasks.get(uuid);
            task = tasks.get(uuid);
            if (task != null) {
                LogUtil.logInfoIfDebug(TAG, "startNextDownLoadTask. success. uuid: " + uuid);
                task.start();
            } else {
                LogUtil.logInfoIfDebug(TAG, "startNextDownLoadTask. task is null. uuid: " + uuid);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "startNextDownLoadTask. Tasks Map is empty");
        }
    }
}
