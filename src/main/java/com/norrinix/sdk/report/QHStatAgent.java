/*
 * Entry point of the statistics SDK. init sets up the send channels and ad activation once, then
 * on the report executor it loads the server config and sends stored data with force. onEvent
 * passes each event to EventReporter and queues a non-forced upload. onError stores a standalone
 * exception pack. upload sends only when forced, when the UploadLevel pref is L9, or when the
 * Reported pref is "1". It takes a cross-process "report" file lock so that only the process
 * holding it sends. The static appKey and channel feed the app key and channel of every pack
 * header.
 */
package com.norrinix.sdk.report;

import android.content.Context;

import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.PrefsWriter;
import com.norrinix.sdk.report.common.ReportUrls;
import com.norrinix.sdk.report.config.ConfigLoader;
import com.norrinix.sdk.report.network.NetworkReporter;
import com.norrinix.sdk.report.upload.AppActiveManager;
import com.norrinix.sdk.report.upload.EventReporter;
import com.norrinix.sdk.report.store.DataFileStore;
import com.norrinix.ld.sdk.util.ProcessFileLock;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据中心统计SDK入口：事件先存入 DataFileStore，L9 事件（或调试模式）立即由 NetworkReporter 上报，
 * 其余在下次初始化或下次立即上报时一并发送。
 */
public class QHStatAgent {

    /**
     * The name() of a level is written as "level" into stored packs by DataFileStore.save. upload
     * compares the UploadLevel pref against the same string "L9".
     */
    public enum DataUploadLevel {
        L5, L9
    }

    /**
     * ReportUrls.isSamplingAllowed takes the plan as a string: "NONE" skips sampling, and other
     * names are looked up in the config's sampling object.
     */
    public enum SamplingPlan {
        NONE, A, B
    }

    /**
     * Set once under the class lock in init and not reset in this class, so later init calls
     * return early. volatile lets the unlocked first check see the write.
     */
    public static volatile boolean inited = false;
    /**
     * While true, LogUtils.canUpload returns false, whatever the network state.
     */
    public static volatile boolean uploadFailed = false;
    /**
     * Set only by the three-argument init; LogUtils.getAppKey turns null into "".
     */
    public static String appKey;
    public static String channel;

    /**
     * 带 appKey、渠道的初始化，SDK 启动时调用。
     */
    public static void init(Context context, String appKey, String channel) {
        // The keys are stored before init(context), so the config request and the headers built
        // afterwards see them. A repeated call still overwrites them even though the
        // initialization itself is skipped.
        QHStatAgent.appKey = appKey;
        QHStatAgent.channel = channel;
        init(context);
    }

    /**
     * 只在第一次调用时初始化：上报通道、广告激活，并在后台拉取配置、发送已存数据。
     */
    public static void init(Context context) {
        // Double-checked: the unlocked test avoids the lock after the first call, and the locked
        // test stops two racing threads from both initializing.
        if (inited) {
            return;
        }
        synchronized (QHStatAgent.class) {
            if (inited) {
                return;
            }
            // The flag is set before the work below, so if a later step throws, init is not
            // attempted again.
            inited = true;
        }
        // Records the application context so that later calls with a null context can get it from
        // ReportUrls.
        final Context appContext = ReportUrls.getApplicationContext(context);
        try {
            NetworkReporter.initNetworks(appContext);
            AppActiveManager.init(appContext);
            // The config fetch and the first send run off the caller's thread. The config is
            // fetched first, so the send that follows sees the newly stored StatConfig.
            EventReporter.getExecutor(appContext).submit(new SafeRunnable(true) {
                @Override
                public void doRun() {
                    // A config failure is only logged, so the stored data is still sent.
                    try {
                        ConfigLoader.load(appContext);
                    } catch (Throwable e) {
                        LogUtils.error("QHStatAgent", "config", e);
                    }
                    // force=true sends whatever the UploadLevel and Reported prefs hold.
                    upload(appContext, true);
                }
            });
        } catch (Throwable e) {
            LogUtils.error("QHStatAgent", "init", e);
        }
    }

    public static void onEvent(Context context, String eventId, String label, int samplingFrequency,
                               DataUploadLevel dataUploadLevel, SamplingPlan samplingPlan) {
        EventReporter.reportEvent(context, eventId, label, null, samplingFrequency, dataUploadLevel, samplingPlan, null, null);
        // Each event queues a non-forced upload. That upload sends only if UploadLevel is "L9" or
        // Reported is "1".
        scheduleUpload(context);
    }

    /**
     * 带属性的自定义事件，按 L5、不采样处理。
     */
    public static void onEvent(Context context, String eventId, Map<String, Object> attributes) {
        EventReporter.reportEvent(context, eventId, "", attributes, 1, DataUploadLevel.L5, SamplingPlan.NONE, null, null);
        scheduleUpload(context);
    }

    /**
     * 错误信息存为单独的一包（exception），随下次上报发送。
     */
    public static void onError(Context context, String error, String source) {
        // batch=false makes this its own file, with a level of L5 but no header. No upload is
        // queued, so it waits for the next send.
        try {
            JSONObject exception = new JSONObject();
            exception.put("msg", error);
            exception.put("src", source);
            exception.put("ts", System.currentTimeMillis());
            JSONObject data = new JSONObject();
            data.put("exception", new JSONArray().put(exception));
            DataFileStore.save(context, data, false, DataUploadLevel.L5);
        } catch (Throwable e) {
            LogUtils.error("QHStatAgent", "onError", e);
        }
    }

    public static String getChannel(Context context) {
        // The context is unused; a null channel becomes "".
        return channel == null ? "" : channel;
    }

    public static void setUploadFailed(boolean failed) {
        uploadFailed = failed;
    }

    public static void scheduleUpload(Context context) {
        // The queued task captures the cached application context, not the caller's context.
        final Context appContext = ReportUrls.getApplicationContext(context);
        EventReporter.getExecutor(appContext).submit(new SafeRunnable(true) {
            @Override
            public void doRun() {
                upload(appContext, false);
            }
        });
    }

    /**
     * 上报级别为 L9 或有待实时上报的数据时（force 时总是），在跨进程锁内发送全部已存数据。
     * 标记在发送前清除，发送期间新到的 L9 事件由它自己排队的下一次 upload 发送；发送失败的数据留在存储中。
     */
    public static void upload(Context context, boolean force) {
        // Missing prefs default to "L5" and "0", so without a flag a non-forced call sends
        // nothing.
        if (!force && !"L9".equals(PrefsWriter.get(context, "UploadLevel", "L5"))
                && !"1".equals(PrefsWriter.get(context, "Reported", "0"))) {
            return;
        }
        PrefsWriter.setUploadLevel(context, "L5");
        LogUtils.markReported(context, false);
        // A file lock shared by processes under the name "report". When tryLock fails, this call
        // sends nothing.
        ProcessFileLock lock = ProcessFileLock.open(context, "report", true);
        try {
            if (lock.tryLock()) {
                NetworkReporter.sendStoredData();
            }
        } catch (Throwable e) {
            LogUtils.error("QHStatAgent", "upload", e);
        } finally {
            lock.unlock();
            lock.close();
        }
    }
}
