/*
 * Wraps an ExecutorService or ScheduledExecutorService in a java.lang.reflect.Proxy so that tasks
 * handed to it are swapped for tracking wrappers bound to a WatcherMonitor before the real
 * executor sees them. Each wrap method builds a proxy whose handler holds the target and the
 * monitor. Every interface call lands in invoke, which may replace args[0] and then forwards the
 * same call to the target by reflection, so unmatched calls pass through untouched.
 */
package com.norrinix.sdk.report.watcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorProxies {

    public static ExecutorService wrapExecutor(ExecutorService target, WatcherMonitor monitor) {
        // The proxy implements only ExecutorService, so callers cannot cast it back to the
        // concrete class of target.
        return (ExecutorService) Proxy.newProxyInstance(ExecutorProxies.class.getClassLoader(), new Class[]{ExecutorService.class}, new ExecutorHandler(target, monitor));
    }

    public final static class ExecutorHandler implements InvocationHandler {

        public final WatcherMonitor monitor;
        public final ExecutorService target;

        public ExecutorHandler(ExecutorService target, WatcherMonitor monitor) {
            this.target = target;
            this.monitor = monitor;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only submit and execute are rewritten; invokeAll, invokeAny, shutdown and the rest
            // forward unchanged. The name check comes first, so no-argument methods such as
            // shutdown, whose args is null, never reach args.length.
            if ((method.getName().equals("submit") || method.getName().equals("execute")) && args.length > 0) {
                if (args[0] instanceof Runnable) {
                    args[0] = new TrackedRunnable((Runnable) args[0], monitor);
                } else if (args[0] instanceof Callable) {
                    args[0] = new TrackedCallable((Callable) args[0], monitor);
                } else {
                    // A null task fails both instanceof checks and ends here before the target is
                    // called.
                    throw new UnsupportedOperationException();
                }
            }

            // Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
            // rethrown unwrapped.
            try {
                // args was edited in place, so the target receives the wrapper rather than the
                // caller's task.
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    public static ScheduledExecutorService wrapScheduledExecutor(ScheduledExecutorService target, WatcherMonitor monitor) {
        return (ScheduledExecutorService) Proxy.newProxyInstance(ExecutorProxies.class.getClassLoader(), new Class[]{ScheduledExecutorService.class}, new ScheduledExecutorHandler(target, monitor));
    }

    public final static class ScheduledExecutorHandler implements InvocationHandler {

        public final WatcherMonitor monitor;
        public final ScheduledExecutorService target;

        public ScheduledExecutorHandler(ScheduledExecutorService target, WatcherMonitor monitor) {
            this.target = target;
            this.monitor = monitor;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only schedule, scheduleAtFixedRate and scheduleWithFixedDelay match; submit and
            // execute on this proxy reach the target without wrapping.
            if (method.getName().startsWith("schedule")) {
                if (args[0] instanceof Runnable) {
                    Runnable original = (Runnable) args[0];
                    final Runnable replacement;

                    // Of the scheduling names only scheduleAtFixedRate contains Rate, so it alone
                    // registers the original task with the monitor up front and gets the timed
                    // wrapper; scheduleWithFixedDelay and one-shot schedule take the plain
                    // wrapper.
                    if (method.getName().contains("Rate")) {
                        monitor.register(original);
                        replacement = new TrackedTimedRunnable(original, monitor);
                    } else {
                        replacement = new TrackedRunnable(original, monitor);
                    }

                    args[0] = replacement;
                } else if (args[0] instanceof Callable) {
                    Callable original = (Callable) args[0];
                    final Callable replacement;

                    replacement = new TrackedCallable(original, monitor);

                    args[0] = replacement;
                } else {
                    throw new UnsupportedOperationException();
                }
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
