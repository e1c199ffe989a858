package com.norrinix.sdk.qhdeviceid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Closeable;
import java.io.File;

/**
 * 设备 id 模块的日志及小工具
 */
public class LogUtil {
    public static boolean debug = false;

    public static void log(String tag, String msg, Throwable t) {
        if (debug || t != null) {
            Log.d(tag, msg, t);
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            log("LogUtil", "checkPermission", t);
            return false;
        }
    }

    /**
     * 可逆变换（逆序），同一方法用于写入和读出
     */
    public static String transform(String value) {
        return value == null ? null : new StringBuilder(value).reverse().toString();
    }

    public static boolean ensureDir(String dir) {
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
