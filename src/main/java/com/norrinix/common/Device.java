/*
 * Gathers device and runtime facts: Android system properties (including the debug.reaper.*
 * overrides), build and screen data, /proc files, network type, IP address and device identifiers.
 * Identifier getters first check the ReaperCustomController switches and return "" (or the
 * host-supplied value) when denied; when LDSdk.service is set they ask LDSdk instead of the
 * platform APIs. Derived values such as M1, M2 and the qm array are layered on those getters
 * through md5, which turns empty input into "". Shared static state is limited to a cached
 * reflective method, a cached user agent, the channel and the last OAID delivered by LDSdk's
 * callback.
 */
package com.norrinix.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.norrinix.LogUtil;
import com.norrinix.Md5Util;
import com.norrinix.SpUtil;
import com.norrinix.ld.sdk.DeviceIdCallback;
import com.norrinix.ld.sdk.LDSdk;
import com.norrinix.loader.ReaperCustomController;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 设备与运行环境信息: system properties (the debug.reaper.* switches), device ids, model, network
 * and channel. Ids are read only as far as the privacy switches of ReaperCustomController allow;
 * where they forbid it, the value the host passed in is used, or "".
 */
public class Device {
    public static final String TAG = "Device";

    /**
     * 调试模式: set from debug.reaper.debug.mode, and at runtime by the debug provider.
     */
    public static boolean debugMode = getBooleanProperty("debug.reaper.debug.mode", false);

    /**
     * Never null, because setDeviceChannel maps null to "", so getChannel can return it directly.
     */
    private static String deviceChannel = "";
    /**
     * Filled on the first getUserAgent call and reused afterwards; it is not synchronized, so
     * concurrent first calls may each compute it.
     */
    private static String userAgent;
    /**
     * Reflective handle to the hidden SystemProperties.get(String, String), looked up once on
     * first use; if the lookup throws it stays null and the next call tries again.
     */
    private static Method propertyGetMethod;
    /**
     * The OAID the device-id SDK (LDSdk) last answered. Once LDSdk is started, IMEI, serial, Android
     * ID and OAID are asked of it, so they follow its cloud policy.
     */
    private static volatile String ldOaid = "";
    /**
     * Maps a null info or a null OAID to "", so ldOaid is never null; the field is volatile so a
     * value written from whichever thread runs the callback is seen by later getOaid calls.
     */
    private static final DeviceIdCallback LD_OAID_CALLBACK = info -> ldOaid = info == null ? "" : nonNull(info.getOAID());

    /**
     * NETWORK_UNKNOWN covers no connection, transports other than Wi-Fi and mobile, and
     * unrecognised mobile subtypes.
     */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_5G, NETWORK_UNKNOWN
    }

    /**
     * Reads an Android system property. An unset or empty property, or a failed lookup, gives
     * defValue.
     */
    public static String getSystemProperty(String key, String defValue) {
        try {
            if (propertyGetMethod == null) {
                propertyGetMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class);
            }
            // Passing "" as the system default makes unset and empty properties look the same, so
            // both fall through to defValue; for example, an unset key with defValue "a" returns
            // "a".
            String value = (String) propertyGetMethod.invoke(null, key, "");
            return TextUtils.isEmpty(value) ? defValue : value;
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static int getIntProperty(String key, int defValue) {
        String value = getSystemProperty(key, "");
        try {
            // Whitespace is trimmed before parsing, so " 30 " gives 30; "abc" or a number beyond
            // int range is caught below and gives defValue.
            return TextUtils.isEmpty(value) ? defValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * "true"/"1" and "false"/"0" are read as such; anything else gives defValue.
     */
    public static boolean getBooleanProperty(String key, boolean defValue) {
        String value = getSystemProperty(key, "");
        // Only the words ignore case: "TRUE" counts as true, but "yes" or "2" return defValue.
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        } else if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defValue;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 某个广告SDK是否走测试环境: debug.reaper.&lt;sdkName&gt;.test
     */
    public static boolean isTestMode(String sdkName) {
        // Example: sdkName "csj" reads the property debug.reaper.csj.test.
        return getBooleanProperty("debug.reaper." + sdkName + ".test", false);
    }

    public static String getDebugTimeStamp() {
        return getSystemProperty("debug.reaper.time_stamp", "");
    }

    public static String getDebugGlobalResetDay() {
        return getSystemProperty("debug.reaper.global_reset_day", "");
    }

    /**
     * 穿山甲开屏插屏间隔的默认值 (0 = no limit), overridable by debug.reaper.csj.si.interval.
     */
    public static int getDefaultCsjSiInterval() {
        // A non-numeric or out-of-range property also yields 0, through getIntProperty.
        return getIntProperty("debug.reaper.csj.si.interval", 0);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static void setDeviceChannel(String channel) {
        deviceChannel = channel == null ? "" : channel;
    }

    public static String getChannel() {
        return deviceChannel;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * ROM版本 (ro.qiku.version.release), else the build's display id.
     */
    public static String getVersion() {
        return getSystemProperty("ro.qiku.version.release", Build.DISPLAY);
    }

    /**
     * 安全补丁版本
     */
    public static String getSe() {
        return Build.VERSION.SECURITY_PATCH;
    }

    /**
     * 芯片平台
     */
    public static String getCp() {
        return Build.HARDWARE;
    }

    /**
     * 屏幕分辨率, e.g. "1080*2340".
     */
    public static String getSolution() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * "pad" for a large or larger screen, else "phone".
     */
    public static String getDeviceType(Context context) {
        // The mask isolates the size bits of screenLayout; LARGE and XLARGE compare at or above
        // LARGE and give "pad", while SMALL, NORMAL and UNDEFINED (0) give "phone".
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    /**
     * CPU标识: the Serial or Hardware line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuId() {
        String hardware = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as blank separators between processor blocks, are
                // skipped.
                int idx = line.indexOf(':');
                if (idx < 0) {
                    continue;
                }
                String name = line.substring(0, idx).trim();
                // A Serial line returns immediately, even if a Hardware line came first; Hardware
                // is only a fallback, and a later Hardware line overwrites an earlier one.
                if ("Serial".equals(name)) {
                    return line.substring(idx + 1).trim();
                } else if ("Hardware".equals(name)) {
                    hardware = line.substring(idx + 1).trim();
                }
            }
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "getCpuId: " + e.getMessage());
        }
        // Covers both an unreadable file and a file with neither key.
        return TextUtils.isEmpty(hardware) ? Build.HARDWARE : hardware;
    }

    /**
     * 内存总量 in bytes (MemTotal of /proc/meminfo), 0 when unknown.
     */
    public static long getMemTotal() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Example: "MemTotal:  3809876 kB" becomes "3809876", and 3809876 * 1024 =
                    // 3901313024 bytes; a malformed number throws and is caught below, giving 0.
                    String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                    return Long.parseLong(kb) * 1024;
                }
            }
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "getMemTotal: " + e.getMessage());
        }
        return 0;
    }

    /**
     * 存储总量 in bytes of the data partition, 0 when unknown.
     */
    public static long getDiskTotal() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Any failure, such as an unsupported call or an unreadable path, returns 0 through
            // the catch.
            return statFs.getTotalBytes();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 系统更新标识: the build time of the system.
     */
    public static String getUpdateMark() {
        // Build.TIME is milliseconds since the epoch, rendered as a decimal string.
        return String.valueOf(Build.TIME);
    }

    /**
     * 开机标识: the kernel's boot id, "" when unreadable.
     */
    public static String getBootMark() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            // Only the first line is read; an empty file gives "".
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                // If the WebView default user agent cannot be obtained, the JVM's http.agent
                // property is the fallback, and the result is cached either way.
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as UNKNOWN, the same as having no
            // network.
            if (info == null || !info.isConnected()) {
                return NetworkType.NETWORK_UNKNOWN;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI;
            }
            // Ethernet, Bluetooth, VPN and other non-mobile transports are reported as UNKNOWN.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.NETWORK_UNKNOWN;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE and reported as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                default:
                    // Includes NETWORK_TYPE_UNKNOWN and any subtype not listed above.
                    return NetworkType.NETWORK_UNKNOWN;
            }
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "getNetworkType: " + e.getMessage());
            return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * The first non-loopback IPv4 address of this device, "" when none.
     */
    public static String getIpAddress(Context context) {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, and the catch leads
            // to "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address is IPv4, so 16-byte IPv6 addresses are skipped; the
                    // result follows the system's enumeration order, so with several interfaces
                    // up, the first one listed wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "getIpAddress: " + e.getMessage());
        }
        return "";
    }

    /**
     * IMEI, only when the host allows phone state; otherwise, or when the system refuses, the
     * value the host set with ReaperCustomController.setDevImei.
     */
    public static String getImei(Context context) {
        // The phone-state switch gates both the LDSdk path and the TelephonyManager path; without
        // it only the host-supplied IMEI is returned.
        if (ReaperCustomController.isCanUsePhoneState()) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // LDSdk takes priority once its service is set; otherwise
                // TelephonyManager.getDeviceId is used, which can throw a SecurityException that
                // the catch absorbs.
                String imei = LDSdk.service != null ? LDSdk.getDeviceId() : tm == null ? null : tm.getDeviceId();
                // An empty answer falls through to the host value rather than returning "".
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            } catch (Throwable e) {
                LogUtil.logInfoIfDebug(TAG, "getImei: " + e.getMessage());
            }
        }
        return nonNull(ReaperCustomController.getDevImei());
    }

    public static String getImsi(Context context) {
        // Unlike getImei there is no host-supplied fallback: a denied switch or any failure gives
        // "".
        if (!ReaperCustomController.isCanUsePhoneState()) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : nonNull(tm.getSubscriberId());
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "getImsi: " + e.getMessage());
            return "";
        }
    }

    public static String getSerialNumber() {
        if (!ReaperCustomController.isCanUsePhoneState()) {
            return "";
        }
        try {
            // From Android O, Build.getSerial is used in place of the deprecated Build.SERIAL; a
            // permission failure lands in the catch and gives "".
            return nonNull(LDSdk.service != null ? LDSdk.getSerial()
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        if (!ReaperCustomController.isCanUseAndroidId()) {
            return "";
        }
        try {
            // Same pattern as the serial: the switch gates both the LDSdk path and the
            // Settings.Secure path, and any failure gives "".
            return nonNull(LDSdk.service != null ? LDSdk.getAndroidId()
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        if (!ReaperCustomController.isCanUseWifiState()) {
            return "";
        }
        try {
            // WifiManager is taken from the application context; on recent Android versions
            // getMacAddress returns a constant placeholder rather than the hardware address.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? "" : nonNull(info.getMacAddress());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * OAID as the host hands it in (ReaperCustomController.setDevOaid), else the one LDSdk answers
     * (at once from memory or its cache, otherwise on a later call), "" when none.
     */
    public static String getOaid() {
        String oaid = ReaperCustomController.getDevOaid();
        // The host OAID is returned without checking isCanUseOaid. LDSdk is asked only when no
        // host value exists, and ldOaid is read right after the request, so an answer delivered
        // later only benefits the next call; the first call may return "".
        if (TextUtils.isEmpty(oaid) && LDSdk.service != null && ReaperCustomController.isCanUseOaid()) {
            LDSdk.getOAID(LD_OAID_CALLBACK);
            oaid = ldOaid;
        }
        return nonNull(oaid);
    }

    /**
     * AAID as stored under SpUtil.REAPER_AAID, only when the host allows OAID-like ids.
     */
    public static String getAaid(Context context) {
        if (!ReaperCustomController.isCanUseOaid()) {
            return "";
        }
        return SpUtil.getString(context, SpUtil.REAPER_AAID);
    }

    /**
     * 设备ID: IMEI when allowed and available, else Android ID.
     */
    public static String getDeviceId(Context context) {
        // Because getImei already falls back to the host IMEI, Android ID is used only when both
        // are empty; that path is still subject to the Android ID switch, so the result can be "".
        String imei = getImei(context);
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    /**
     * A device id set ahead through debug.reaper.device.id, "" when unset.
     */
    public static String getPresetDeviceId() {
        return getSystemProperty("debug.reaper.device.id", "");
    }

    public static String getExtraDeviceValue(Context context) {
        return getAndroidId(context);
    }

    public static String getM1(Context context) {
        return md5(getDeviceId(context));
    }

    public static String getM2(Context context) {
        // The two ids are joined without a separator; if both are empty, md5 returns "", and if
        // one is empty the hash covers the other alone.
        return md5(getAndroidId(context) + getSerialNumber());
    }

    /**
     * qm1..qm5 of the QDAS header: hashed M1, M2, OAID, MAC and serial number ("" for none).
     */
    public static String[] getQmValues(Context context) {
        // Index order maps to qm1 through qm5; getSerialNumber runs twice, once inside getM2 and
        // once here.
        return new String[]{getM1(context), getM2(context), md5(getOaid()),
                md5(getMacAddress(context)), md5(getSerialNumber())};
    }

    private static String md5(String value) {
        // Null or empty input yields "" rather than the hash of an empty string, so absent ids
        // stay recognisably empty; a null result from Md5Util also becomes "".
        return TextUtils.isEmpty(value) ? "" : nonNull(Md5Util.md5HexOfString(value));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
