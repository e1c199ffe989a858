/*
 * Keeps download tasks in insertion order by uuid and starts them one at a time. startDownloadTask
 * starts the oldest task only when it is the sole entry; when a task finishes it has to be removed
 * with removeTask before startNextTask, otherwise the finished task is still first and would be
 * started again. Every method locks on the manager, so map access from several threads is
 * serialized.
 */
package com.norrinix;

import com.norrinix.thirdparty.filedownloader.BaseDownloadTask;

import java.util.LinkedHashMap;

public class DownloadTaskManager {
    private static final String TAG = "DownloadTaskManager";

    private LinkedHashMap<String, BaseDownloadTask> tasks = new LinkedHashMap<>();

    public DownloadTaskManager() {
        ReaperLog.logInfoTagged(TAG, "Init download task manager.");
    }

    public synchronized void addTask(String uuid, BaseDownloadTask baseDownloadTask) {
        ReaperLog.logInfoTagged(TAG, "addTask. uuid: " + uuid);
        // Re-adding an existing uuid replaces its task but keeps its original place in the queue.
        tasks.put(uuid, baseDownloadTask);
    }

    /**
     * This read is synchronized, like the writers.
     */
    public synchronized BaseDownloadTask getTask(String uuid) {
        BaseDownloadTask baseDownloadTask = tasks.get(uuid);
        ReaperLog.logInfoTagged(TAG, "getTask. uuid: " + uuid
                + ", baseDownloadTask: " + baseDownloadTask);
        return baseDownloadTask;
    }

    public synchronized void removeTask(String uuid) {
        ReaperLog.logInfoTagged(TAG, "removeTask. uuid: " + uuid);
        tasks.remove(uuid);
    }

    public synchronized void startDownloadTask() {
        int size = tasks.size();
        ReaperLog.logInfoTagged(TAG, "startDownloadTask. size: " + size);
        // Size 1 means the task just added is alone; with more entries an earlier task is taken to
        // be running, and nothing is started.
        if (size == 1) {
            startNextTask();
        }
    }

    public synchronized void startNextTask() {
        if (!tasks.isEmpty()) {
            String uuid = tasks.keySet().iterator().next();
            BaseDownloadTask baseDownloadTask = tasks.get(uuid);
            baseDownloadTask = tasks.get(uuid);
            if (baseDownloadTask != null) {
                ReaperLog.logInfoTagged(TAG, "startNextDownLoadTask. success. uuid: " + uuid);
                baseDownloadTask.start();
            } else {
                ReaperLog.logInfoTagged(TAG, "startNextDownLoadTask. task is null. uuid: " + uuid);
            }
        } else {
            ReaperLog.logInfoTagged(TAG, "startNextDownLoadTask. Tasks Map is empty");
        }

    }

}
