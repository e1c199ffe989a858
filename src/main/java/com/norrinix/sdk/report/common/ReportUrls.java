/*
 * Resolves the report host once, when the class loads, and builds the upload, active, retain and
 * config endpoints from it. It serves the parsed StatConfig pref to the rest of the SDK. It also
 * caches the first application context it sees, which the context-free helpers here and in
 * LogUtils rely on. Each config read parses the stored JSON again, so a new config takes effect as
 * soon as ConfigLoader commits it.
 */
package com.norrinix.sdk.report.common;

import android.content.Context;

import com.norrinix.common.Device;

import org.json.JSONObject;

/**
 * 上报地址与服务端下发的统计配置（ConfigLoader 存入的 StatConfig）。
 * 地址的主机取系统属性 debug.reaper.report.host，未设置时用内置地址。
 */
public class ReportUrls {
    public static final String KEY_HOST = "debug.reaper.report.host";
    public static final String SDK_VERSION = "1.0.0";

    /**
     * Evaluated once at class load, together with the URLs below. Reassigning HOST later does not
     * change those URLs.
     */
    public static String HOST = Device.getSystemProperty(KEY_HOST, "https://stat.vendor.example");
    public static String UPLOAD_URL = HOST + "/upload";
    public static String URL_ACTIVE = HOST + "/active";
    public static String URL_RETAIN = HOST + "/retain";
    public static String URL_CONFIG = HOST + "/config";

    public static volatile Context appContext;

    /**
     * 记下并返回应用 Context；传入 null 时返回已记下的。
     */
    public static Context getApplicationContext(Context context) {
        // Only the first non-null context is kept and later ones are ignored. Until one is seen,
        // null is returned.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static JSONObject getConfig(Context context) {
        try {
            // A missing or unparsable config gives an empty object, so every opt call falls back
            // to its default.
            return new JSONObject(PrefsWriter.get(context, "StatConfig", "{}"));
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    /**
     * 上报通道，每位数字一个通道（1、2 为 HTTP）。
     */
    public static String getProtocols(Context context) {
        // The default "1" means one HTTP channel when no config is stored.
        return getConfig(context).optString("protocols", "1");
    }

    /**
     * 统计配置位：第 0 位上报 LastIP，第 2 位上报 SDK 内部异常。
     */
    public static int getStatConfig() {
        return appContext == null ? 0 : getConfig(appContext).optInt("flags", 0);
    }

    public static Permissions getPermissions(Context context) {
        // The default of -1 has every bit set, so with no config every permission reads as
        // enabled.
        return new Permissions(getConfig(context).optInt("permissions", -1));
    }

    /**
     * 按采样计划的百分比决定本设备是否上报；NONE 或未配置的计划不采样。
     */
    public static boolean isSamplingAllowed(Context context, String samplingPlan) {
        if ("NONE".equals(samplingPlan)) {
            return true;
        }
        JSONObject sampling = getConfig(context).optJSONObject("sampling");
        if (sampling == null || !sampling.has(samplingPlan)) {
            return true;
        }
        // A bucket from 0 to 99 is derived from the Android ID hash, masked to be non-negative, so
        // the same ID always gets the same bucket. For example, bucket 37 passes a plan set to 40
        // and fails one set to 30.
        int bucket = (LogUtils.getAndroidId().hashCode() & 0x7fffffff) % 100;
        // A value that cannot be read as an int counts as 100, so the device passes.
        return bucket < sampling.optInt(samplingPlan, 100);
    }

    public static long getSendTimes(Context context, String appKey) {
        // Counters are kept per app key under SendTimes_ followed by the key.
        return PrefsWriter.get(context, "SendTimes_" + appKey, 0L);
    }

    public static boolean setSendTimes(Context context, long times, String appKey) {
        return PrefsWriter.put(context, "SendTimes_" + appKey, times);
    }

    public static final class Permissions {
        public final int bits;

        public Permissions(int bits) {
            this.bits = bits;
        }

        public boolean isEnabled(int bit) {
            return ((bits >> bit) & 1) == 1;
        }
    }
}
