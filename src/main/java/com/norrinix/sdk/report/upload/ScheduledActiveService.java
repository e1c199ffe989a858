/*
 * Starts a single-thread scheduler that calls post at once and then every PERIOD_MINUTES minutes,
 * so trigger keeps running while the process lives.
 */
package com.norrinix.sdk.report.upload;

import android.content.Context;

import com.norrinix.sdk.report.watcher.WatcherHandlerManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 模式 2：初始化后立即触发，之后每 PERIOD_MINUTES 分钟再触发一次（留存日在进程常驻时也能上报）。
 */
public class ScheduledActiveService extends ActiveService {
    public static final long PERIOD_MINUTES = 30;
    public ScheduledExecutorService scheduler;

    @Override
    public void start(Context context, ActiveCallback callback) {
        super.start(context, callback);
        // A second start only replaces context and callback, and the existing schedule keeps
        // running with the new values.
        if (scheduler != null) {
            return;
        }
        WatcherHandlerManager.getInstance(context);
        scheduler = WatcherHandlerManager.wrapScheduledExecutor(Executors.newSingleThreadScheduledExecutor());
        // Each tick only queues trigger on the AppActiveManager executor, so the scheduler thread
        // itself returns quickly.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                post();
            }
        }, 0, PERIOD_MINUTES, TimeUnit.MINUTES);
    }
}
