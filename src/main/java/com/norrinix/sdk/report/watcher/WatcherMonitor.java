/*
 * Tracks in-progress tasks and samples how long each has been running. Tasks are registered into a
 * weak map under a lock; start and stop mark and clear a run on the stored WatchedTarget,
 * unregister drops the entry, and each step notifies every listener. A Trigger drives tickWatchers
 * periodically, which, under the same lock, computes each started target's elapsed time and
 * running thread's stack and asks each listener whether to process it.
 */
package com.norrinix.sdk.report.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.ReportConstants;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WatcherMonitor {

    /**
     * Keys are held weakly, so an entry disappears once its task object is no longer reachable
     * elsewhere, even without unregister.
     */
    public final Map<Object, WatchedTarget> watched = new WeakHashMap();
    public final Object lock = new Object();
    /**
     * Copy-on-write so ticks can iterate listeners while another thread adds one.
     */
    public final List<WatcherListener> listeners = new CopyOnWriteArrayList<WatcherListener>();
    public final ExecutorService reporter = LogUtils.getExecutor();
    public Trigger trigger;

    public WatcherMonitor() {
    }

    public final void register(Object target) {
        // The stack is captured on the registering thread, so it shows who handed the task in.
        WatchedTarget watchedTarget = new WatchedTarget(Thread.currentThread().getStackTrace(), target);
        synchronized (lock) {
            watched.put(target, watchedTarget);
        }
        for (WatcherListener wl : listeners) {
            wl.onRegistered(watchedTarget);
        }
    }

    public final void start(Object target) {
        WatchedTarget watchedTarget;
        // Only the map access is locked; markStart and the callbacks run outside it.
        synchronized (lock) {
            watchedTarget = watched.get(target);
        }

        if (watchedTarget != null) {
            watchedTarget.markStart();
            for (WatcherListener wl : listeners) {
                wl.onStarted(watchedTarget);
            }
        }
    }

    public final void stop(Object target) {
        WatchedTarget watchedTarget;
        synchronized (lock) {
            watchedTarget = watched.get(target);
        }

        if (watchedTarget != null) {
            // stop clears the run's timing but keeps the entry, so the same target can start
            // again; unregister below also removes it.
            watchedTarget.reset();
            for (WatcherListener wl : listeners) {
                wl.onReset(watchedTarget);
            }
        }
    }

    public final void unregister(Object target) {
        WatchedTarget watchedTarget;
        synchronized (lock) {
            watchedTarget = watched.get(target);
        }

        if (watchedTarget != null) {
            watchedTarget.clearTickState();
            synchronized (lock) {
                watched.remove(target);
            }

            for (WatcherListener wl : listeners) {
                wl.onStopping(watchedTarget);
            }
        }
    }

    public static void tickWatchers(WatcherMonitor monitor) {
        LogUtils.debug("TargetWatchersMonitor", "tickWatchers");
        synchronized (monitor.lock) {
            for (WatchedTarget watchedTarget : monitor.watched.values()) {
                // Targets not started are not sampled, but every target is still offered to the
                // listeners with its last tickTime, which reset leaves at 0.
                if (watchedTarget.startTime >= 0) {
                    watchedTarget.tickTime = SystemClock.elapsedRealtime() - watchedTarget.startTime;
                    // tickThread is set by markStart together with startTime, so it is non-null
                    // whenever startTime is non-negative.
                    watchedTarget.tickStack = watchedTarget.tickThread.getStackTrace();
                }
                for (WatcherListener wl : monitor.listeners) {
                    if (wl.shouldReport(watchedTarget)) {
                        wl.onProcess(watchedTarget);
                    }
                }
            }
        }
    }

    public final class TimeTickTrigger implements Trigger {

        public final Context context;

        public TimeTickTrigger(Context context) {
            this.context = context;
        }

        @Override
        public final void trigger() {
            // ACTION_TIME_TICK is a system broadcast sent each minute; with a null handler the
            // receiver is called on the main thread, so it forwards each tick to reporter instead
            // of scanning there.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reporter.submit(
                            new Runnable() {
                                public final void run() {
                                    try {
                                        WatcherMonitor.tickWatchers(WatcherMonitor.this);
                                    } catch (Throwable e) {
                                        LogUtils.error("TargetWatchersMonitor", "run", e);
                                    }

                                }
                            }
                    );
                }
            }, intentFilter, ReportConstants.RECEIVER_PERMISSION, null);
        }
    }

    public final class TimerTrigger implements Trigger {

        public final ScheduledExecutorService scheduler;
        public volatile ScheduledFuture future;
        public final int periodSeconds;

        public TimerTrigger() {
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
            this.periodSeconds = 5;
        }

        public final void trigger() {
            // A second call is a no-op once a schedule exists.
            if (future != null) {
                return;
            }
            future = scheduler.scheduleAtFixedRate(new Runnable() {
                public final void run() {
                    // The catch keeps the schedule alive: scheduleAtFixedRate cancels further runs
                    // after one throws.
                    try {
                        WatcherMonitor.tickWatchers(WatcherMonitor.this);
                    } catch (Throwable e) {
                        LogUtils.error("TargetWatchersMonitor", "run", e);
                    }
                }
            }, 0L, this.periodSeconds, TimeUnit.SECONDS);
        }
    }

    public interface Trigger {
        void trigger();
    }

    public interface WatcherListener {
        /**
         * Listener callbacks come from the monitor's register, start, stop, unregister and tick
         * calls, on whichever threads make them.
         */
        void onStarted(WatchedTarget wt);

        void onStopping(WatchedTarget watchedTarget);

        void onReset(WatchedTarget watchedTarget);

        void onRegistered(WatchedTarget watchedTarget);

        void onProcess(WatchedTarget watchedTarget);

        boolean shouldReport(WatchedTarget watchedTarget);
    }
}
