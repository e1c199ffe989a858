/*
 * Reports a one-time app activation, and later retention-day events, to fixed report URLs. init
 * picks an ActiveService from QHConfig's active mode and gives it a callback that queues
 * uploadActive, while manualActive and autoActive queue trigger calls for the matching mode.
 * Uploads run on one shared single-thread executor: uploadActive either posts at once or polls up
 * to the configured wait for an OAID or IMEI, then buildPayload, encrypt and postData send a form
 * body and store success timestamps in preferences. canUpload, canUploadWithImei and
 * checkRetainPeriod read those timestamps to stop repeat uploads, and uploadRetain posts the event
 * for a day that checkRetainPeriod returns.
 */
package com.norrinix.sdk.report.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norrinix.Md5Util;
import com.norrinix.common.Device;
import com.norrinix.sdk.report.QHConfig;
import com.norrinix.sdk.report.QHStatAgent;
import com.norrinix.sdk.report.SafeRunnable;
import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.ReportUrls;
import com.norrinix.sdk.report.common.PrefsWriter;
import com.norrinix.sdk.report.watcher.WatcherHandlerManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 1、有imei imei+oaid上报
 * 2、无imei oaid上报
 */
public class AppActiveManager {
    /**
     * Built lazily by getExecutor under the class lock; volatile so a thread reading it outside
     * the lock sees the fully published instance.
     */
    public static volatile ExecutorService executor;
    @VisibleForTesting
    public static Context context;
    public static ActiveService activeService;
    /**
     * Day offsets from the first call time on which checkRetainPeriod reports a retention day.
     * They must stay Long values, because contains(diffDay) boxes a long and would not match an
     * Integer.
     */
    public static final List<Long> retainDays = new ArrayList<>();

    static {
        retainDays.add(1L);
        retainDays.add(2L);
        retainDays.add(6L);
        retainDays.add(13L);
    }

    /**
     * 初始化
     */
    public static void init(Context context1) {
        try {
            AppActiveManager.context = context1;
            // Modes 1, 2 and 3 select the default, scheduled and manual services; manualActive and
            // autoActive test the same mode value to decide which of them may trigger.
            if (QHConfig.getAdverActiveMode() == 1) {
                activeService = new DefaultActiveService();
            } else if (QHConfig.getAdverActiveMode() == 2) {
                activeService = new ScheduledActiveService();
            } else if (QHConfig.getAdverActiveMode() == 3) {
                activeService = new ManualActiveService();
            }
            // onActive is how the service asks for an upload; uploadActive only queues work on the
            // executor, so the service's calling thread is not blocked by network or waiting.
            activeService.start(context, new ActiveCallback() {
                @Override
                public void onActive() {
                    LogUtils.info("AppActiveManager", "iAdvService.callBack");
                    uploadActive();
                }
            });
        } catch (Throwable e) {
            LogUtils.error("AppActiveManager", "init", e);
        }
    }

    /**
     * 手动模式，外部调用
     */
    public static void manualActive() {
        // Same guards as autoActive except that the mode test is reversed, so for any mode exactly
        // one of the two entry points acts.
        if (context == null || activeService == null) {
            LogUtils.info("AppActiveManager", "adver is not init");
            return;
        }
        if (!QHConfig.isAdverActiveEnable()) {
            LogUtils.info("AppActiveManager", "now is disable adver active");
            return;
        }
        if (QHConfig.getAdverActiveMode() != 3) {
            LogUtils.info("AppActiveManager", "current active type is not manual mode");
            return;
        }
        getExecutor(context).submit(new SafeRunnable(false) {
            @Override
            public void doRun() {
                activeService.trigger();
            }
        });
    }

    /**
     * 非手动模式，外部调用
     */
    public static void autoActive() {
        if (context == null || activeService == null) {
            LogUtils.info("AppActiveManager", "adver is not init");
            return;
        }
        if (!QHConfig.isAdverActiveEnable()) {
            LogUtils.info("AppActiveManager", "now is disable adver active");
            return;
        }
        if (QHConfig.getAdverActiveMode() == 3) {
            LogUtils.info("AppActiveManager", "current active type is  manual mode");
            return;
        }
        getExecutor(context).submit(new SafeRunnable(false) {
            @Override
            public void doRun() {
                activeService.trigger();
            }
        });
    }

    public static ExecutorService getExecutor(Context context) {
        // Locks on every call rather than double-checking, so creation happens once even with
        // concurrent first callers.
        synchronized (AppActiveManager.class) {
            if (executor == null) {
                // With zero core threads and an unbounded queue, the pool still starts one worker
                // when a task is queued, runs tasks one at a time in submission order, and lets
                // the thread exit as soon as the queue is empty because keep-alive is zero.
                ExecutorService ex = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                WatcherHandlerManager.getInstance(context);
                executor = WatcherHandlerManager.wrapExecutor(ex);
            }
        }
        return executor;
    }

    /**
     * 是否有 Oaid
     */
    public static boolean hasOaid() {
        // Both null and an empty OAID count as absent.
        if (!TextUtils.isEmpty(Device.getOaid())) {
            return true;
        }
        return false;
    }

    /**
     * 是否有设备唯一标识
     */
    public static boolean hasDeviceIdentifier() {
        // Only the IMEI counts here; callers check the OAID separately and only on Android Q or
        // later.
        return hasImei();
    }

    @VisibleForTesting
    public static boolean canUpload() {
        // Each check logs its reason and returns false. Once uploadActiveLog has stored
        // KEY_UPLOAD_SUCCESS_TIME, this stays false for good.
        if (QHConfig.isManualMode(context)) {
            LogUtils.info("AppActiveManager", "now is manual mode");
            return false;
        }
        if (QHConfig.isSafeModel(context)) {
            LogUtils.info("AppActiveManager", "now is safe mode ");
            return false;
        }
        if (PrefsWriter.get(context, "KEY_UPLOAD_SUCCESS_TIME", 0L) > 0) {
            LogUtils.info("AppActiveManager", "has upload success ");
            return false;
        }
        if (!LogUtils.isNetworkAvailable(context)) {
            LogUtils.info("AppActiveManager", "network is not available");
            return false;
        }
        // The sixteen-zero Android id counts as unavailable unless the LDID replacement flag is
        // set; canUploadWithImei and checkRetainPeriod use the same rule.
        if (LogUtils.getAndroidId().equals("0000000000000000") && !QHConfig.isUseLDIdReplaceM2()) {
            LogUtils.info("AppActiveManager", "can not get aid");
            return false;
        }
        if (TextUtils.isEmpty(LogUtils.getM2(context))) {
            LogUtils.info("AppActiveManager", "can not get m2");
            return false;
        }
        return true;
    }

    @VisibleForTesting
    public static void recordFirstCallTime() {
        // Only the earliest call is kept; buildPayload sends it as atime and checkRetainPeriod
        // counts days from it.
        if (PrefsWriter.get(context, "KEY_FIRST_CALL_TIME", 0L) > 0) {
            LogUtils.info("AppActiveManager", "has write first call time ");
            return;
        }
        PrefsWriter.put(context, "KEY_FIRST_CALL_TIME", System.currentTimeMillis());
    }

    @VisibleForTesting
    public static JSONObject buildPayload(int currentTime) throws Exception {
        JSONObject object = new JSONObject();
        //channel
        String channel = LogUtils.getChannel(context);
        object.put("channel", TextUtils.isEmpty(channel) ? "DEFAULT_CHANNEL" : channel);
        //oaid
        String oaid = Device.getOaid();
        // The OAID is sent both raw and hashed, and only when present; the IMEI is only ever sent
        // as its MD5.
        if (!TextUtils.isEmpty(oaid)) {
            object.put("oaid", oaid);
            object.put("oaid_md5", Md5Util.md5HexOfString(oaid));
        }
        //appKey
        object.put("appkey", LogUtils.getAppKey(context));
        //imei
        String imei = LogUtils.getImei();
        if (!TextUtils.isEmpty(imei)) {
            object.put("imei_md5", Md5Util.md5HexOfString(imei));
        }
        //androidid
        object.put("androidid", LogUtils.getAndroidId());
        //ldid
        object.put("ldid", LogUtils.getLdid());
        //appVersion
        object.put("versionName", LogUtils.getVersionName(context));
        //设备指纹
        object.put("fingerprint", Build.FINGERPRINT);
        object.put("brand", Build.BRAND);
        object.put("model", Build.MODEL);
        object.put("mf", Build.MANUFACTURER);
        object.put("osVersion", LogUtils.getOsVersion());
        object.put("ttimes", currentTime);
        object.put("lang", Locale.getDefault().getLanguage());
        //分辨率
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen field is left out when no window manager is returned; otherwise it looks like
        // "1080x2340".
        if (wm != null) {
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            object.put("screen", metric.widthPixels + "x" + metric.heightPixels);
        }
        //包名
        object.put("pkg", context.getPackageName());
        // Falls back to the current time if recordFirstCallTime has never stored a value.
        object.put("atime", PrefsWriter.get(context, "KEY_FIRST_CALL_TIME", System.currentTimeMillis()));
        long installTime = 0L;
        long updateTime = 0L;
        // If the package lookup fails, itime and utime stay 0 and the payload is still returned.
        try {
            PackageInfo pkgInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installTime = pkgInfo.firstInstallTime;//软件安装时间
            updateTime = pkgInfo.lastUpdateTime;//软件更新时间
        } catch (Throwable e) {
            LogUtils.error("AppActiveManager", "app time", e);
        }
        object.put("itime", installTime);
        object.put("utime", updateTime);
        //操作系统
        object.put("os", "android");
        object.put("m2", LogUtils.getM2(context));
        return object;
    }

    @VisibleForTesting
    public static byte[] encrypt(String byteContent) {
        try {
            byte[] raw = Base64.decode("aUsyJnpDMjI2eVU0YVM1MQ==".getBytes("UTF-8"), Base64.NO_WRAP);
            IvParameterSpec iv = new IvParameterSpec(raw);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encryptedData = cipher.doFinal(byteContent.getBytes("UTF-8"));
            return Base64.encode(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.error("AppActiveManager", "encrypt", e);
        }
        return null;
    }

    /**
     * 广告激活上报
     */
    public static void uploadActive() {
        LogUtils.info("AppActiveManager", "app active upload ");
        getExecutor(context).submit(new SafeRunnable(false) {
            @Override
            public void doRun() {
                try {
                    // With an identifier present and a positive wait, it uploads at once. With a
                    // wait of zero or less, waitAndUpload gets waitTimes 0 and uploads on its
                    // first pass with index 0.
                    if (QHConfig.getAdverActiveMaxWaitTimes() > 0
                            && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasOaid()) || hasDeviceIdentifier())) {
                        //存在设备唯一标识时，立即上报
                        uploadActiveLogDefault(ReportUrls.URL_ACTIVE);
                    } else {
                        //没有取到设备标识时，等待一段时间
                        waitAndUpload();
                    }
                } catch (Exception e) {
                    LogUtils.error("AppActiveManager", "uploadActive", e);
                }
            }
        });
    }

    /**
     * 等待一段时间后进行广告激活
     */
    public static void waitAndUpload() throws Exception {
        //最大等待时间，ms转s
        int waitTimes = QHConfig.getAdverActiveMaxWaitTimes() / 1000;
        // Runs at most waitTimes + 1 passes. For example, a wait of 5500 ms gives waitTimes 5:
        // passes 0 to 4 sleep 1 s each while no identifier appears, and pass 5 uploads anyway with
        // ttimes 5.
        for (int idx = 0; idx <= waitTimes; idx++) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasOaid()) //sdk版本大于等于Q，并且能获取到oaid，立即上报
                    || hasDeviceIdentifier()  //能获取到imei，立即上报
                    || idx == waitTimes) { //处于最后一次等待阶段，立即上报
                uploadActiveLog(idx, ReportUrls.URL_ACTIVE);
                break;
            } else {
                //未取到设备标识，等待1s
                try {
                    LogUtils.info("AppActiveManager", "not get deviceId sleep 1000ms");
                    // An interrupt is swallowed, so the loop simply moves on to the next pass.
                    Thread.sleep(1000);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * 上报数据
     *
     * @param currentTime 尝试请求的次数
     * @param urlAddress  url地址
     */
    @VisibleForTesting
    public static void uploadActiveLog(int currentTime, String urlAddress) throws Exception {
        //信息设置
        JSONObject object = buildPayload(currentTime);
        // Taken from the built payload, so the IMEI success mark matches what was actually sent.
        boolean hasImei = !TextUtils.isEmpty(object.optString("imei_md5", null));
        String data = new String(encrypt(object.toString()), "UTF-8");
        // The checksum covers the Base64 text, which is ASCII, so the platform default charset
        // gives the same bytes as UTF-8.
        CRC32 crc32 = new CRC32();
        crc32.update(data.getBytes());
        StringBuilder builder = new StringBuilder();
        builder.append("k=").append(LogUtils.getAppKey(context));
        builder.append("&c=").append(data);
        builder.append("&t=").append("a");
        // CRC32.getValue is the unsigned 32-bit checksum, written as a decimal number.
        builder.append("&r=").append(crc32.getValue());
        builder.append("&rt=").append(System.currentTimeMillis());

        // postData throws on anything other than HTTP 200, so the success timestamps below are
        // written only after an accepted post.
        postData(builder.toString(), urlAddress);
        if (hasImei) {
            PrefsWriter.put(context, "KEY_UPLOAD_HAS_IMEI_SUCCESS_TIME", System.currentTimeMillis());
        }
        // This mark makes canUpload return false from now on; the IMEI mark separately controls
        // canUploadWithImei and uploadRetain's early exit.
        PrefsWriter.put(context, "KEY_UPLOAD_SUCCESS_TIME", System.currentTimeMillis());
        LogUtils.info("AppActiveManager", "upload app active log success");
    }

    /**
     * 上报数据
     *
     * @param urlAddress url地址
     */
    public static void uploadActiveLogDefault(String urlAddress) throws Exception {
        uploadActiveLog(0, urlAddress);
    }

    /**
     * 上传内容
     *
     * @param content 内容
     */
    public static void postData(String content, String url) throws Exception {
        HttpURLConnection connection = null;
        try {
            // A non-200 status and any transport error both end in the catch below, which logs the
            // problem and rethrows it wrapped in an Exception.
            connection = LogUtils.request(url, "POST", content, "UTF-8");
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("upload failed");
            }
        } catch (Throwable e) {
            LogUtils.error("AppActiveManager", "readFromPath", e);
            throw new Exception(e);
        } finally {
            // The response stream is closed before disconnecting; getInputStream can throw for
            // error responses, which is ignored here.
            if (connection != null) {
                try {
                    LogUtils.closeStream(connection.getInputStream());
                } catch (Throwable ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean hasImei() {
        if (!TextUtils.isEmpty(LogUtils.getImei())) {
            return true;
        }
        return false;
    }

    /**
     * Same gates as canUpload, except that it checks the IMEI-upload mark instead of the general
     * one and tests the network last.
     */
    public static boolean canUploadWithImei() {
        if (QHConfig.isManualMode(context)) {
            LogUtils.info("AppActiveManager", "checkPeriodWithImei now is manual mode");
            return false;
        }
        if (QHConfig.isSafeModel(context)) {
            LogUtils.info("AppActiveManager", "checkPeriodWithImei now is safe mode");
            return false;
        }
        if (PrefsWriter.get(context, "KEY_UPLOAD_HAS_IMEI_SUCCESS_TIME", 0L) > 0) {
            LogUtils.info("AppActiveManager", "checkPeriodWithImei has upload success with imei ");
            return false;
        }
        if (LogUtils.getAndroidId().equals("0000000000000000") && !QHConfig.isUseLDIdReplaceM2()) {
            LogUtils.info("AppActiveManager", "checkPeriodWithImei can not get aid");
            return false;
        }
        if (TextUtils.isEmpty(LogUtils.getM2(context))) {
            LogUtils.info("AppActiveManager", "checkPeriodWithImei can not get m2");
            return false;
        }
        if (!LogUtils.isNetworkAvailable(context)) {
            LogUtils.info("AppActiveManager", "checkPeriodWithImei network is not available ");
            return false;
        }
        return true;
    }

    public static long checkRetainPeriod() {
        if (QHConfig.isManualMode(context)) {
            LogUtils.info("AppActiveManager", "checkRetainPeriod now is manual mode");
            return 0L;
        }
        if (QHConfig.isSafeModel(context)) {
            LogUtils.info("AppActiveManager", "checkRetainPeriod now is safe mode");
            return 0L;
        }
        if (LogUtils.getAndroidId().equals("0000000000000000") && !QHConfig.isUseLDIdReplaceM2()) {
            LogUtils.info("AppActiveManager", "can not get aid");
            return 0L;
        }
        if (TextUtils.isEmpty(LogUtils.getM2(context))) {
            LogUtils.info("AppActiveManager", "can not get m2");
            return 0L;
        }
        if (!LogUtils.isNetworkAvailable(context)) {
            LogUtils.info("AppActiveManager", "checkRetainPeriod network is not available ");
            return 0L;
        }
        long firstCallTime = PrefsWriter.get(context, "KEY_FIRST_CALL_TIME", 0L);
        // Counts whole local days using the raw zone offset, which ignores daylight saving. A
        // first call at 23:00 and a check at 01:00 the next day give diffDay 1. A missing first
        // call time (0) gives the days since the epoch, which is not in retainDays, so the method
        // returns 0.
        long diffDay = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (1000 * 24 * 3600)
                - (firstCallTime + TimeZone.getDefault().getRawOffset()) / (1000 * 24 * 3600);
        LogUtils.info("AppActiveManager", "diffDay: " + diffDay);
        if (retainDays.contains(diffDay)) {
            long hasUploadRetainTime = 0L;
            // Day 1 uses the plain key and other days add a suffix, for example
            // KEY_UPLOAD_RETAIN_TIME6. uploadRetain writes the same keys.
            if (diffDay == 1) {
                hasUploadRetainTime = PrefsWriter.get(context, "KEY_UPLOAD_RETAIN_TIME", 0L);
            } else {
                hasUploadRetainTime = PrefsWriter.get(context, "KEY_UPLOAD_RETAIN_TIME" + diffDay, 0L);
            }
            if (hasUploadRetainTime > 0) {
                LogUtils.info("AppActiveManager", "checkRetainPeriod has upload Retain log ");
                return 0L;
            }
            // A nonzero result is the day to report, and 0 means nothing is due.
            return diffDay;
        }
        return 0L;
    }

    public static void uploadRetain(long diffDay) {
        try {
            // Up to five passes, sleeping 1 s while no OAID is present. It stops early once an
            // OAID is found, or when an IMEI exists and an IMEI upload has already been recorded.
            // Errors in one pass are logged and the next pass runs.
            for (int index = 0; index < 5; index++) {
                try {
                    LogUtils.info("AppActiveManager", "currentTime: " + index);
                    if (!TextUtils.isEmpty(LogUtils.getImei())) {

                        boolean hasUploadSuccess = PrefsWriter.get(context, "KEY_UPLOAD_HAS_IMEI_SUCCESS_TIME", 0L) > 0;
                        if (hasUploadSuccess) {
                            LogUtils.info("AppActiveManager", "checkPeriodWithImei has upload success with imei ");
                        }
                        if (hasUploadSuccess) {
                            LogUtils.info("AppActiveManager", "imei is not null  break");
                            break;
                        }
                    }

                    if (!hasOaid()) {
                        LogUtils.info("AppActiveManager", "oaid is null sleep 1000 毫秒");
                        Thread.sleep(1000);
                    } else {
                        LogUtils.info("AppActiveManager", "oaid   is not null  break");
                        break;
                    }
                } catch (Throwable th) {
                    LogUtils.error("AppActiveManager", "uploadReatin.getOAID()", th);
                }
            }
            String eventID;
            // Day 1 maps to "$retain1"; other days add one, so 2, 6 and 13 give "$retain3",
            // "$retain7" and "$retain14".
            if (diffDay == 1) {
                eventID = "$retain" + 1;
            } else {
                eventID = "$retain" + (diffDay + 1);
            }
            String content = RetainEventBuilder.build(context, eventID);

            // A failed post throws into the outer catch, so the day's mark and the event below are
            // recorded only after success, and a later checkRetainPeriod can offer the same day
            // again.
            postData(content, ReportUrls.URL_RETAIN);
            //2d时间打点
            if (diffDay == 1) {
                PrefsWriter.put(context, "KEY_UPLOAD_RETAIN_TIME", System.currentTimeMillis());
            } else {
                PrefsWriter.put(context, "KEY_UPLOAD_RETAIN_TIME" + diffDay, System.currentTimeMillis());
            }
            LogUtils.info("AppActiveManager", "upload Reatin  log success");
            // Also records the retention as an event with level L9 and no sampling.
            QHStatAgent.onEvent(context, eventID, "", 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
        } catch (Throwable e) {
            LogUtils.error("AppActiveManager", "uploadReatin", e);
        }
    }
}
