/*
 * Wraps a Callable so the monitor tracks it from submission to completion: it registers at
 * construction, starts when call begins, and unregisters afterwards.
 */
package com.norrinix.sdk.report.watcher;

import java.util.concurrent.Callable;

/**
 * 提交时登记任务，执行期间计时，结束后注销。
 */
public class TrackedCallable<V> implements Callable<V> {
    public final Callable<V> task;
    public final WatcherMonitor monitor;

    public TrackedCallable(Callable<V> task, WatcherMonitor monitor) {
        this.task = task;
        this.monitor = monitor;
        monitor.register(task);
    }

    @Override
    public V call() throws Exception {
        monitor.start(task);
        try {
            return task.call();
        } finally {
            monitor.unregister(task);
        }
    }
}
