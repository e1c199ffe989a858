/*
 * The Runnable form of the same tracking: it registers the task when wrapped, starts timing when
 * run begins, and unregisters when run ends.
 */
package com.norrinix.sdk.report.watcher;

/**
 * 提交时登记任务，执行期间计时，结束后注销。
 */
public class TrackedRunnable implements Runnable {
    public final Runnable task;
    public final WatcherMonitor monitor;

    public TrackedRunnable(Runnable task, WatcherMonitor monitor) {
        this.task = task;
        this.monitor = monitor;
        monitor.register(task);
    }

    @Override
    public void run() {
        monitor.start(task);
        try {
            task.run();
        } finally {
            monitor.unregister(task);
        }
    }
}
