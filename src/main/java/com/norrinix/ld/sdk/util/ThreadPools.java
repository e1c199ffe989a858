/*
 * Builds two ThreadPoolExecutor setups, one running tasks one at a time and one growing without
 * limit. Each executor gets its own NamedThreadFactory, so its threads are named
 * "LDSDK-pool-N-thread-M".
 */
package com.norrinix.ld.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    /**
     * Return a Executor whose maximum size is one.
     */
    public static ExecutorService newSingleThreadExecutor() {
        // Core size 0 with an unbounded LinkedBlockingQueue means tasks queue up and at most one
        // worker runs them in submission order. The executor starts a worker when a task arrives
        // and none is running, and that worker exits after 60 milliseconds idle.
        return new ThreadPoolExecutor(
                0, 1, 60L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                new NamedThreadFactory());
    }

    /**
     * Return a Executor whose maximum size is {@code Integer.MAX_VALUE}
     */
    public static ExecutorService newCachedThreadPool() {
        // A SynchronousQueue holds no tasks, so each submission that finds no idle thread creates
        // a new one with no upper bound. Idle threads exit after 60 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new NamedThreadFactory());
    }


    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Each new factory takes the next pool number, starting at 1, and threadNumber counts
         * threads within a factory from 1. For example, the third thread of the second factory is
         * "LDSDK-pool-2-thread-3".
         */
        public static final AtomicInteger poolCount = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "LDSDK-pool-" + poolCount.getAndIncrement() + "-thread-";
        }

        @Override
        public final Thread newThread(Runnable r) {
            // A stack size of 0 requests the platform default. New threads inherit daemon status
            // and priority from the creating thread, so the checks below reset them to non-daemon
            // and normal priority.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
