/*
 * Wraps a repeating task that the caller has already registered; each run is timed, and stop
 * leaves the registration in place for the next run.
 */
package com.norrinix.sdk.report.watcher;

/**
 * 周期任务：已由调用方登记，每次执行期间计时，结束后复位而不注销。
 */
public class TrackedTimedRunnable implements Runnable {
    public final Runnable task;
    public final WatcherMonitor monitor;

    public TrackedTimedRunnable(Runnable task, WatcherMonitor monitor) {
        this.task = task;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.start(task);
        try {
            task.run();
        } finally {
            // Runs even after a throwing run, so timing is reset every time.
            monitor.stop(task);
        }
    }
}
