/*
 * Records a custom analytics event. reportEvent checks the custom-event permission and sampling,
 * notes whether the call came through the object API, saves the built event to the data file
 * store, and may switch the upload level to L9. It runs on the caller's thread, while getExecutor
 * lazily supplies a shared single-thread executor wrapped by the watcher manager.
 */
package com.norrinix.sdk.report.upload;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import com.norrinix.sdk.report.AbTestTag;
import com.norrinix.sdk.report.QHConfig;
import com.norrinix.sdk.report.QHStatAgent;
import com.norrinix.sdk.report.common.EventBuilder;
import com.norrinix.sdk.report.common.HeaderStore;
import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.PrefsWriter;
import com.norrinix.sdk.report.common.ReportUrls;
import com.norrinix.sdk.report.store.DataFileStore;
import com.norrinix.sdk.report.watcher.WatcherHandlerManager;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventReporter {
    public static ThreadLocal<Bundle> threadBundle = new ThreadLocal<>();
    public static volatile ExecutorService executor;

    public static ExecutorService getExecutor(Context context) {
        // Double-checked creation: the volatile field lets the unlocked first read skip the lock
        // once the executor has been published.
        if (executor == null) {
            synchronized (EventReporter.class) {
                if (executor == null) {
                    WatcherHandlerManager.getInstance(context);
                    ExecutorService ex = Executors.newSingleThreadExecutor();
                    executor = WatcherHandlerManager.wrapExecutor(ex);
                }
            }
        }
        return executor;
    }

    public static void reportEvent(Context context, String eventId, String label,
                                   Map<String, Object> attributes, int samplingFrequency,
                                   QHStatAgent.DataUploadLevel dataUploadLevel,
                                   QHStatAgent.SamplingPlan samplingPlan,
                                   String eventGroup, AbTestTag abTestTag) {
        LogUtils.info("Event", "onEvent:" + eventId + ",DataUploadLevel:" + dataUploadLevel.name());
        QHStatAgent.init(context);
        final Context applicationContext = ReportUrls.getApplicationContext(context);
        boolean isActivityCall = context instanceof Activity;
        boolean isService = !isActivityCall && context instanceof Service;
        StackTraceElement[] stackTrace = null;

        // A stack trace is captured only for contexts that are neither an Activity nor a Service,
        // so for an Activity isCalledFrom receives null, and a Service counts as the object API
        // anyway.
        if (!isActivityCall && !isService) {
            //仅在Application或其他Context调用时需要检查。
            stackTrace = Thread.currentThread().getStackTrace();
        }
        // Taken before the checks and storage, so the event's time is the time of the call.
        long realTimestamp = System.currentTimeMillis();
        try {
            //检查是否开启自定义事件权限
            if (!ReportUrls.getPermissions(applicationContext).isEnabled(16)
                    && !eventId.startsWith("$")) {
                LogUtils.info("Event", "Qdas SDK  没有开通'自定义事件'权限，如需开通，请联系数据中心", null);
                return;
            }
            //检查是否设置了采样
            boolean shouldReport = ReportUrls.isSamplingAllowed(applicationContext, samplingPlan.name());
            if (!shouldReport) {
                LogUtils.info("Event", "Qdas SDK  '自定义事件'设置了'采样'，如有问题，请联系数据中心", null);
                return;
            }
            LogUtils.info("Event", "SamplingPlan:" + samplingPlan.name() + ",shouldReport:" + shouldReport);

            // 判断是否由Service或QHStatAgent.onEvent调用
            boolean isCalledViaObjectAPI = isService ||
                    LogUtils.isCalledFrom(stackTrace, QHStatAgent.class.getName(), "onEvent");
            HeaderStore.recordCallSource(applicationContext, isCalledViaObjectAPI);
            // Events are always stored at level L5; the caller's level only decides the L9 switch
            // below.
            DataFileStore.save(applicationContext,
                    EventBuilder.build(applicationContext, eventId, label, attributes, samplingFrequency, eventGroup, abTestTag, realTimestamp),
                    true, QHStatAgent.DataUploadLevel.L5);

            // L9 events, or any event in debug mode while the network is up, set the stored upload
            // level to L9 and mark the data as reported.
            if (dataUploadLevel == QHStatAgent.DataUploadLevel.L9
                    || (QHConfig.isDebugMode(applicationContext) && LogUtils.isNetworkAvailable(applicationContext))) {
                PrefsWriter.setUploadLevel(applicationContext, "L9");
                LogUtils.markReported(applicationContext, true);
            }
        } catch (Throwable e) {
            // Error reporting is itself guarded, so reportEvent never throws to its caller.
            try {
                if (LogUtils.shouldLog(ReportUrls.getStatConfig(), 2)) {
                    QHStatAgent.onError(applicationContext, LogUtils.toStackString(e), "dcsdk");
                }
                LogUtils.error("Event", "", e);
            } catch (Throwable t) {
            }
        }
    }
}
