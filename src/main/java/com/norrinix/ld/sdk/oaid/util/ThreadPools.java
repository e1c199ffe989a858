/*
 * Supplies a ThreadFactory that gives every thread a readable name and resets its daemon flag and
 * priority. Each factory instance takes a pool number from a shared static counter, and each
 * thread it creates takes a sequence number from that instance's own counter.
 */
package com.norrinix.ld.sdk.oaid.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    public static final class NamedThreadFactory
            implements ThreadFactory {
        /**
         * Shared by all factories, so the first factory created is pool 1, the next is pool 2, and
         * so on.
         */
        public static final AtomicInteger threadCounter = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber;
        public final String namePrefix;

        public NamedThreadFactory() {
            threadNumber = new AtomicInteger(1);
            SecurityManager securityManager = System.getSecurityManager();
            if (securityManager != null) {
                group = securityManager.getThreadGroup();
            } else {
                group = Thread.currentThread().getThreadGroup();
            }
            // For example, the first factory names its threads "LDSDK-pool-1-thread-1",
            // "LDSDK-pool-1-thread-2", and so on.
            namePrefix = "LDSDK-pool-" + threadCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 lets the JVM choose its default.
            Thread thread = new Thread(
                    group, runnable, namePrefix + threadNumber.getAndIncrement(), 0L);
            // New threads inherit the daemon flag and priority of the thread that creates them, so
            // both are reset to non-daemon and normal priority whatever the caller's state.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
