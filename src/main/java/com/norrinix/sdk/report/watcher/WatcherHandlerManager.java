/*
 * Sets up the process-wide watcher: builds one WatcherMonitor, attaches a listener that uploads
 * reports, and picks a tick source, then hands out executor wrappers bound to that monitor.
 * getInstance must run first, because the constructor is what assigns the static monitor that the
 * wrap methods pass to ExecutorProxies. When a watched task has run longer than maxTime at a tick,
 * the listener marks it reported and posts its timing and stacks as JSON on a one-thread upload
 * executor. If the config disables the time tick trigger, setup stops early and both wrap methods
 * return the executor unchanged.
 */
package com.norrinix.sdk.report.watcher;

import android.content.Context;

import com.norrinix.sdk.report.QHConfig;
import com.norrinix.sdk.report.QHStatAgent;
import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.ReportUrls;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WatcherHandlerManager {

    public static volatile WatcherHandlerManager instance;

    /**
     * Threshold in milliseconds that a run's sampled duration must exceed to be reported; the
     * constructor lowers it to 5000 in debug mode.
     */
    public static long maxTime = 30000;

    public static volatile WatcherMonitor monitor;
    public static WatcherMonitor.WatcherListener listener;
    public static volatile Context appContext;

    /**
     * Core size 0 with an unbounded queue: ThreadPoolExecutor still starts one worker when none
     * exists, so uploads run one at a time in submit order, and the idle worker exits at once
     * because keep-alive is zero.
     */
    public static ExecutorService reportExecutor = new ThreadPoolExecutor(
            0,
            1, /* 最大线程池数量 */
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static Context getAppContext() {
        return appContext;
    }

    public static ExecutorService getReportExecutor() {
        return reportExecutor;
    }

    public static WatcherHandlerManager getInstance(Context context) {
        // Only the first context supplied is kept, as its application context, so later calls with
        // other contexts do not change it.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // Double-checked locking; instance is volatile so a thread that sees it non-null also sees
        // the fully constructed object.
        if (instance == null) {
            synchronized (WatcherHandlerManager.class) {
                if (instance == null) {
                    instance = new WatcherHandlerManager(context);
                }
            }
        }
        return instance;
    }

    public WatcherHandlerManager(final Context context) {
        // Returning here leaves monitor null and starts no trigger.
        if (QHConfig.isDisableTimeTickTrigger()) {
            LogUtils.debugWithThrowable("WatcherHandlerManager", "time tick monitor is disable", null);
            return;
        }
        monitor = new WatcherMonitor();
        listener = new ReportingWatcherListener();
        // Debug mode ticks every five seconds from a timer with a 5000 ms threshold; otherwise
        // ticks come from the system time-tick broadcast, which fires once a minute.
        if (QHConfig.isDebugMode(context)) {
            maxTime = 5000;
            monitor.trigger = monitor.new TimerTrigger();
        } else {
            monitor.trigger = monitor.new TimeTickTrigger(context);
        }
        monitor.listeners.add(listener);
        monitor.trigger.trigger();
    }

    /**
     * Return a wrapped {@link ExecutorService} to monitor performance.
     *
     * @param executor the {@link ExecutorService} to be wrapped.
     * @return the wrapped {@link ExecutorService} object.
     */
    public static ExecutorService wrapExecutor(ExecutorService executor) {
        if (QHConfig.isDisableTimeTickTrigger()) {
            LogUtils.debugWithThrowable("WatcherHandlerManager", "time tick monitor is disable", null);
            return executor;
        }
        // monitor is whatever the constructor set; before getInstance has run it is still null.
        return ExecutorProxies.wrapExecutor(executor, monitor);
    }

    /**
     * Return a wrapped {@link ScheduledExecutorService} to monitor performance.
     *
     * @param executor the {@link ScheduledExecutorService} to be wrapped.
     * @return the wrapped {@link ScheduledExecutorService} object.
     */
    public static ScheduledExecutorService wrapScheduledExecutor(ScheduledExecutorService executor) {
        if (QHConfig.isDisableTimeTickTrigger()) {
            LogUtils.debugWithThrowable("WatcherHandlerManager", "time tick monitor is disable", null);
            return executor;
        }
        return ExecutorProxies.wrapScheduledExecutor(executor, monitor);
    }

    public static long getMaxTime() {
        return maxTime;
    }

    public final static class ReportingWatcherListener implements WatcherMonitor.WatcherListener {

        /**
         * Ids (target hashCodes) already reported; an id stays here until its target is reset or
         * unregistered, which stops one long run from being reported on every tick.
         */
        public final Set<Long> reportedKeys = new HashSet<Long>();

        public final void onReset(WatchedTarget target) {
            LogUtils.debug("WatcherHandlerImpl", "onTargetReset: " + target);

            this.reportedKeys.remove(target.key().id);
        }

        @Override
        public final void onRegistered(WatchedTarget target) {
            LogUtils.debug("WatcherHandlerImpl", "onTargetRegistered: " + target);
        }

        @Override
        public final void onStarted(WatchedTarget target) {
            LogUtils.debug("WatcherHandlerImpl", "onTargetStarted: " + target);
        }

        @Override
        public final void onStopping(WatchedTarget target) {
            LogUtils.debug("WatcherHandlerImpl", "onTargetStopping: " + target);

            this.reportedKeys.remove(target.key().id);
        }

        public final boolean shouldReport(WatchedTarget target) {
            // Example with maxTime 30000: a run started at 1000 ms and sampled at 32000 ms has
            // tickTime 31000, so it reports once, and later ticks skip it while its id stays in
            // reportedKeys. The comparison is strict, so exactly 30000 does not report.
            return target.tickTime > WatcherHandlerManager.getMaxTime() && !this.reportedKeys.contains(target.key().id);
        }

        @Override
        public final void onProcess(final WatchedTarget target) {
            LogUtils.debug("WatcherHandlerImpl", "process: " + target);

            // The id is recorded before the mode and upload checks, so a run skipped for manual
            // mode, safe mode or upload permission still counts as reported and is not retried
            // until reset.
            this.reportedKeys.add(target.key().id);

            if (QHConfig.isManualMode(WatcherHandlerManager.getAppContext())) {
                // Manual模式下，上传监控SDK信息直接返回。
                return;
            }

            if (QHConfig.isSafeModel(WatcherHandlerManager.getAppContext())) {
                return;
            }
            if (!LogUtils.canUpload(WatcherHandlerManager.getAppContext())) {
                return;
            }

            try {
                // The upload runs on reportExecutor so the tick thread, which holds the monitor
                // lock while calling listeners, does no network work.
                Runnable submitRun = new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection urlCon = null;

                        try {
                            // target is read when the upload runs, not when it was queued, so its
                            // fields can differ from the tick that triggered it if the task has
                            // since been reset.
                            WatchedTarget watchedTarget = target;
                            JSONObject jsonData = new JSONObject();
                            jsonData.put("enqueueTime", watchedTarget.enqueueTime);
                            jsonData.put("tickTime", watchedTarget.tickTime);
                            jsonData.put("startTime", watchedTarget.startTime);
                            jsonData.put("info", watchedTarget.key().toString());

                            StackTraceElement[] callerStack = watchedTarget.callerStack;
                            StringBuilder sb;
                            // Each stack is flattened to one frame per line, and its key is
                            // omitted when the stack is null or empty.
                            if ((callerStack != null) && (callerStack.length > 0)) {
                                sb = new StringBuilder();
                                for (StackTraceElement element : callerStack) {
                                    sb.append(element.toString());
                                    sb.append("\n");
                                }
                                jsonData.put("callerStack", sb.toString());
                            }

                            StackTraceElement[] tickStack = watchedTarget.tickStack;
                            if ((tickStack != null) && (tickStack.length > 0)) {
                                sb = new StringBuilder();
                                for (StackTraceElement element : tickStack) {
                                    sb.append(element.toString());
                                    sb.append("\n");
                                }
                                jsonData.put("tickStack", sb.toString());
                            }

                            jsonData.put("packageName", WatcherHandlerManager.getAppContext().getPackageName());
                            jsonData.put("channel", QHStatAgent.getChannel(WatcherHandlerManager.getAppContext()));
                            jsonData.put("appkey", LogUtils.getAppKey());
                            jsonData.put("androidId", LogUtils.getAndroidId());
                            jsonData.put("ldid", LogUtils.getLdid());
                            jsonData.put("isDebug", QHConfig.isDebugMode(WatcherHandlerManager.getAppContext()));
                            jsonData.put("maxTime", WatcherHandlerManager.getMaxTime());

                            String jsonString = jsonData.toString();
                            LogUtils.debug("WatcherHandlerImpl", "jsonData: " + jsonString);
                            // The JSON is encoded by LogUtils.encode and sent as the content form
                            // field beside a fixed p field.
                            String contentData = "p=" + "msdk" + "&content=" + LogUtils.encode(jsonString);
                            try {
                                urlCon = LogUtils.request(ReportUrls.UPLOAD_URL,
                                        "POST",
                                        contentData,
                                        "UTF-8");
                                // Any status other than 200 counts as failure; it is logged and
                                // rethrown to the outer catch, which logs again and ends the task.
                                if (urlCon.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                    throw new Exception("upload failed");
                                }
                            } catch (Throwable e) {
                                LogUtils.error("WatcherHandlerImpl", "readFromPath", e);
                                throw new Exception(e);
                            } finally {
                                // Closing the response stream and disconnecting run on success and
                                // failure alike; an error reading the stream is ignored so
                                // disconnect still happens.
                                if (urlCon != null) {
                                    try {
                                        LogUtils.closeStream(urlCon.getInputStream());
                                    } catch (Throwable ignored) {
                                    }
                                }
                                if (urlCon != null) {
                                    urlCon.disconnect();
                                }
                            }
                        } catch (Throwable e) {
                            LogUtils.error("WatcherHandlerImpl", "process", e);
                        }
                    }
                };
                WatcherHandlerManager.getReportExecutor().submit(submitRun);
            } catch (Throwable e) {
                LogUtils.error("WatcherHandlerImpl", "", e);
            }
        }
    }
}
