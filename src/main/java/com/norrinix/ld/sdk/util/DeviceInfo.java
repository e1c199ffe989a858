/*
 * Reads device identifiers (Android ID, telephony device ID and serial number) fresh on each call.
 * Any failure is logged and yields null. Alongside these are a permission check that caches the
 * PackageManager, hex formatting, and two fixed strings that CryptoUtils.getFingerprint builds its
 * key text from.
 */
package com.norrinix.ld.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.lang.reflect.Method;

/**
 * 获取设备唯一ID（deviceid，AndroidID, Serial NO）封装工具类
 */
public final class DeviceInfo {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static PackageManager packageManager;

    public static String readAndroidId(Context context) {
        String androidId = null;
        try {
            // Settings.Secure.getString returns null when the value is unset, and that null is
            // returned just like an exception would be.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.error("getAndroidID", e);
        }
        return androidId;
    }

    public static String readDeviceId(Context context) {
        String deviceId = null;
        try {
            // A missing permission makes getDeviceId throw SecurityException, and a null
            // TelephonyManager causes a NullPointerException. Both are caught and give null.
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tManager.getDeviceId();
        } catch (Exception e) {
            Logger.error("getDeviceID", e);
        }
        Logger.debug("getDeviceId value is " + deviceId);
        return deviceId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds", "PrivateApi"})
    public static String readSerialNumber() {
        String serNo = null;
        try {

            // From API 26, Build.getSerial is used. Older versions read the system property
            // ro.serialno through reflection, because SystemProperties is hidden from the public
            // SDK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                /**
                 * Android8.0及以上：通过Build.getSerial()获取
                 **/
                serNo = Build.getSerial();
            } else {
                /**
                 * 解决方案：通过反射，调用系统隐藏api获取
                 */
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                // SystemProperties.get is static, so the receiver passed to invoke is ignored.
                serNo = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception e) {
            Logger.error("getSerNO", e);
        }
        Logger.debug("getSerNO value is " + serNo);
        return serNo;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager pm = null;
            // The first context's PackageManager is kept in a static field and reused for every
            // later call, whatever context those calls pass.
            if (packageManager != null) {
                pm = packageManager;
            } else {
                packageManager = pm = context.getPackageManager();
            }
            int ret = pm.checkPermission(permission, context.getPackageName());
            // Any outcome other than PERMISSION_GRANTED returns false, and so does any exception,
            // such as one from a null context.
            if (ret == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    public static String toHex(byte[] bytes) {
        char[] buf = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps signed bytes to 0–255. For example, -1 becomes 255, both
            // nibbles are 15, the characters are "FF", and the lowercase step below turns them
            // into "ff".
            int b = bytes[i] & 0xff;
            buf[2 * i] = HEX_DIGITS[b >>> 4];
            buf[2 * i + 1] = HEX_DIGITS[b & 0xf];
        }
        // HEX_DIGITS is upper case, so this call decides the final case of the output.
        return new String(buf).toLowerCase();
    }

    public static String getTag() {
        // The decoded constant is part of the key text that CryptoUtils.getFingerprint builds, so
        // changing it changes the cache encryption key.
        return new String(Base64.decode("c2Rr", Base64.NO_WRAP));
    }

    public static String getPlaceholder() {
        // This return value is appended to the key text in CryptoUtils.getFingerprint, so changing
        // it also changes the cache encryption key.
        return "";
    }
}
