/*
 * Shared helpers for the report package. They cover tagged logging (debug and info go to logcat
 * only in QHConfig.debugMode, errors always do), bit tests on the stat config, device identifiers
 * read through Device and LDSdk, and pref flags that steer QHStatAgent.upload. They also hold the
 * HTTP plumbing used by the config fetch and the network provider. The identifier getters use the
 * application context cached in ReportUrls, so they depend on an earlier getApplicationContext
 * call with a non-null context. For HTTP, request opens the connection and writes the body, the
 * caller reads the status, and then it closes its stream with closeStream and disconnects.
 */
package com.norrinix.sdk.report.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norrinix.Md5Util;
import com.norrinix.common.Device;
import com.norrinix.ld.sdk.LDSdk;
import com.norrinix.sdk.report.QHConfig;
import com.norrinix.sdk.report.QHStatAgent;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计SDK的日志、设备信息与网络小工具。设备标识取自 Device（遵守宿主的隐私开关），LDID 取自 LDSdk。
 */
public class LogUtils {
    /**
     * Prefix for every logcat tag; tag "upload" logs as QHStat_upload.
     */
    public static final String TAG = "QHStat_";
    /**
     * Returned by the Android ID and AAID getters when the value is empty, and compared against in
     * getM2 to detect a missing Android ID.
     */
    public static final String EMPTY_ID = "0000000000000000";
    /**
     * Single worker thread, so tasks submitted here run one at a time in submit order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void debug(String tag, String msg) {
        if (QHConfig.debugMode) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable e) {
        if (QHConfig.debugMode) {
            Log.d(TAG + tag, msg, e);
        }
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable e) {
        if (QHConfig.debugMode) {
            Log.i(TAG + tag, msg, e);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(TAG + tag, msg, e);
    }

    /**
     * 统计配置的第 bit 位是否打开。
     */
    public static boolean shouldLog(int statConfig, int bit) {
        // Example: flags 5 is binary 101, so bits 0 and 2 are on and bit 1 is off.
        return ((statConfig >> bit) & 1) == 1;
    }

    public static String toStackString(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Matches the exact class and method names anywhere in the stack; a null stack gives false.
     */
    public static boolean isCalledFrom(StackTraceElement[] stack, String className, String methodName) {
        if (stack == null) {
            return false;
        }
        for (StackTraceElement element : stack) {
            if (className.equals(element.getClassName()) && methodName.equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 监控数据只在有网络且上次统计上报没有失败时上传。
     */
    public static boolean canUpload(Context context) {
        return !QHStatAgent.uploadFailed && isNetworkAvailable(context);
    }

    /**
     * 标记有待实时上报的数据，QHStatAgent.upload 据此立即发送。
     */
    public static void markReported(Context context, boolean reported) {
        // Stores the exact strings "1" and "0" that QHStatAgent.upload compares.
        PrefsWriter.put(context, "Reported", reported ? "1" : "0");
    }

    public static String getAppKey() {
        return QHStatAgent.appKey == null ? "" : QHStatAgent.appKey;
    }

    /**
     * The context is ignored; both overloads read the static appKey set by QHStatAgent.init.
     */
    public static String getAppKey(Context context) {
        return getAppKey();
    }

    public static String getChannel(Context context) {
        return QHStatAgent.getChannel(context);
    }

    public static String getAndroidId() {
        String id = Device.getAndroidId(ReportUrls.getApplicationContext(null));
        // TextUtils.isEmpty covers null too, so callers such as the sampling bucket get a non-null
        // value.
        return TextUtils.isEmpty(id) ? EMPTY_ID : id;
    }

    public static String getImei() {
        // Unlike the Android ID and AAID getters, this passes the value through with no EMPTY_ID
        // fallback.
        return Device.getImei(ReportUrls.getApplicationContext(null));
    }

    public static String getLdid() {
        return LDSdk.getLDId();
    }

    public static String getAaid() {
        String aaid = Device.getAaid(ReportUrls.getApplicationContext(null));
        return TextUtils.isEmpty(aaid) ? EMPTY_ID : aaid;
    }

    /**
     * m2：Android ID 的 md5；取不到 Android ID 且允许时用 LDID 代替。
     */
    public static String getM2(Context context) {
        String androidId = getAndroidId();
        // A present Android ID takes precedence over LDID, whatever the LDID setting.
        if (!EMPTY_ID.equals(androidId)) {
            return Md5Util.md5HexOfString(androidId);
        }
        String ldid = getLdid();
        if (QHConfig.isUseLDIdReplaceM2() && !TextUtils.isEmpty(ldid)) {
            return Md5Util.md5HexOfString(ldid);
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProcessName(int pid) {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            // read returns -1 for an empty file, so the loop does not run and "" is returned.
            while (end < len && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, "UTF-8");
        } catch (Throwable e) {
            return "";
        } finally {
            closeStream(in);
        }
    }

    /**
     * 上报内容的传输编码：UTF-8 的 URL 安全 Base64。
     */
    public static String encode(String json) throws Exception {
        // URL_SAFE uses - and _ in place of + and /, NO_PADDING drops the trailing =, and NO_WRAP
        // keeps everything on one line. For example, 5 bytes give 7 characters instead of 8.
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String decodeData(byte[] bytes) throws Exception {
        // A plain UTF-8 decode; it does not reverse the Base64 of encode.
        return new String(bytes, "UTF-8");
    }

    public static String dumpBytes(byte[] bytes) {
        // Standard Base64 with padding, unlike encode.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 打开连接并写出请求体，由调用者读取响应码并断开。
     */
    public static HttpURLConnection request(String url, String method, String content, String charset) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Connect and read each time out after 15000 ms. The resulting exception reaches callers,
        // which report it as a failure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
        // GET callers such as ConfigLoader pass null content, so no output stream is opened.
        if (content != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(content.getBytes(charset));
            } finally {
                closeStream(out);
            }
        }
        return connection;
    }

    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are ignored, so calling this from a finally block cannot throw.
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
