/*
 * Runs a task while holding a blocking process file lock named LD_SP_LOCK_FILE. If opening or
 * locking throws, the error is logged and the task does not run.
 */
package com.norrinix.ld.sdk.util;

import android.content.Context;

/**
 * 在缓存文件锁（LD_SP_LOCK_FILE）内同步执行任务
 */
public final class LockedRunner {
    public static void run(Context context, boolean fileLock, SafeTask task) {
        ProcessFileLock lock = null;
        try {
            lock = ProcessFileLock.open(context, "LD_SP_LOCK_FILE", fileLock);
            lock.lockBlocking();
            task.run();
        } catch (Exception e) {
            Logger.error("LockedRunner", e);
        } finally {
            // Null only when open threw, so there is nothing to release.
            if (lock != null) {
                lock.unlock();
                lock.close();
            }
        }
    }
}
