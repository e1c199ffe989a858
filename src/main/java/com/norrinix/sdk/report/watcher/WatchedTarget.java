/*
 * Holds the timing state the monitor keeps for one watched task: when it was registered, when its
 * current run started and on which thread, and the duration and stack last sampled by a tick.
 */
package com.norrinix.sdk.report.watcher;

import android.os.SystemClock;
import android.support.annotation.NonNull;

public final class WatchedTarget {

    public final StackTraceElement[] callerStack;
    public final Object target;
    public final long enqueueTime;
    public long startTime;
    public long tickTime;

    public StackTraceElement[] tickStack;
    public Thread tickThread;

    public WatchedTarget(StackTraceElement[] stack, Object target) {
        // -1 marks a target that is not running; the tick loop skips sampling while startTime is
        // negative.
        this.startTime = -1;
        this.callerStack = stack;
        this.target = target;
        this.enqueueTime = SystemClock.elapsedRealtime();
    }

    public final void markStart() {
        this.startTime = SystemClock.elapsedRealtime();
        this.tickThread = Thread.currentThread();
    }

    public final void reset() {
        this.tickTime = 0;
        this.startTime = -1;
        this.tickStack = null;
        this.tickThread = null;
    }

    public final void clearTickState() {
        reset();
    }

    public final TargetKey key() {
        // hashCode is an int widened to long; the listener's report set keys on this id alone,
        // ignoring the class.
        return new TargetKey(target.getClass(), target.hashCode());
    }

    public final static class TargetKey {
        public final Class type;
        public final long id;

        public TargetKey(Class type, long id) {
            this.type = type;
            this.id = id;
        }

        @NonNull
        @Override
        public final String toString() {
            return "c:" + type + ",id:" + id;
        }
    }
}
