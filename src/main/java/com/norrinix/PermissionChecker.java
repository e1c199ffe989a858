/*
 * Answers whether the app may use phone state, network, Wi-Fi state, location, external storage,
 * the installed app list and overlay windows. Most checks first ask a ReaperCustomController
 * switch and return false without looking at any grant when it is off; the network checks have no
 * such gate. Grants are read through Context.checkPermission for this process. The overlay check
 * instead reads an app-op through reflection on API 19 and later. Each result is logged in debug
 * builds.
 */
package com.norrinix;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norrinix.loader.ReaperCustomController;

import java.lang.reflect.Method;

public class PermissionChecker {

    public static final String LOG_TAG = "PermissionUtils";

    /* 检查手机状态相关权限 */
    public static boolean checkPhoneStatePermission(Context context) {
        // Stays false when the controller forbids phone state, so no grant is checked then.
        boolean result = false;

        if (ReaperCustomController.isCanUsePhoneState()) {
            // On API 21 and later, either READ_PHONE_STATE or the privileged variant is enough;
            // below API 21 no grant is checked and the result is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                result = hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                        || hasPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE");
            } else {
                result = true;
            }
            if (result) {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkPhoneStatePermission. CustomController is can use phone state, has READ_PHONE_STATE permission.");
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkPhoneStatePermission. CustomController is can use phone state, no READ_PHONE_STATE permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkPhoneStatePermission. CustomController is can not use phone state.");
        }
        return result;
    }

    /* 检查网络相关权限 */
    public static boolean checkInternetPermission(Context context) {
        // No controller switch here: only the grant decides the result.
        boolean result = hasPermission(context, Manifest.permission.INTERNET);

        if (result) {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkInternetPermission. has INTERNET permission.");
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkInternetPermission. no INTERNET permission.");
        }
        return result;
    }

    /* 检查网络相关权限 */
    public static boolean checkAccessNetworkStatePermission(Context context) {
        boolean result = hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);

        if (result) {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkAccessNetworkStatePermission. has ACCESS_NETWORK_STATE permission.");
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkAccessNetworkStatePermission. no ACCESS_NETWORK_STATE permission.");
        }
        return result;
    }

    /* 检查Wifi相关权限 */
    public static boolean checkAccessWifiStatePermission(Context context) {
        // Stays false when the controller forbids Wi-Fi state.
        boolean result = false;

        if (ReaperCustomController.isCanUseWifiState()) {
            result = hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);

            if (result) {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkAccessWifiStatePermission. CustomController is can use wifi state, has ACCESS_WIFI_STATE permission.");
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkAccessWifiStatePermission. CustomController is can use wifi state, no ACCESS_WIFI_STATE permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkAccessWifiStatePermission. CustomController is can not use wifi state.");
        }

        return result;
    }

    /* 检查定位相关权限 */
    public static boolean checkLocationPermission(Context context) {
        boolean result = false;

        if (ReaperCustomController.isCanUseLocation()) {
            // Fine or coarse location is enough; the coarse grant is only queried when fine is
            // missing, because of the short-circuit or.
            result = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            result = result || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (result) {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkLocationPermission. CustomController is can use location, has ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission.");
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkLocationPermission. CustomController is can use location, no ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkLocationPermission. CustomController is can not use location.");
        }
        return result;

    }

    /* 检查存储权限 */
    public static boolean checkWriteExternalStoragePermission(Context context) {
        boolean result = false;

        // Only WRITE_EXTERNAL_STORAGE is checked, and only when the controller allows it.
        if (ReaperCustomController.isCanUseWriteExternal()) {
            result = hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (result) {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkWriteExternalStoragePermission. CustomController is can use write external, has WRITE_EXTERNAL_STORAGE permission.");
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, "checkWriteExternalStoragePermission. CustomController is can use write external, no WRITE_EXTERNAL_STORAGE permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkWriteExternalStoragePermission. CustomController is can not use write external.");
        }
        return result;

    }

    /* 检查读取App List权限，sdk 30及以上需要权限 QUERY_ALL_PACKAGES */
    public static boolean checkGetAppListPermission(Context context) {
        boolean result = false;

        if (ReaperCustomController.isCanUseAppList()) {
            // No grant is needed when either the target SDK or the device API is below 30; only
            // when both are 30 or more must QUERY_ALL_PACKAGES be held. Example: target SDK 29 on
            // an API 33 device gives true without a check.
            if (context.getApplicationInfo().targetSdkVersion < 30 || Build.VERSION.SDK_INT < 30) {
                result = true;
            } else {
                result = hasPermission(context, "android.permission.QUERY_ALL_PACKAGES");

                if (!result) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "sdk >= 30, but no android.permission.QUERY_ALL_PACKAGES");
                }
            }
        } else {
            LogUtil.logInfoIfDebug(LOG_TAG, "checkGetAppListPermission. CustomController is can not use app list.");
        }
        return result;

    }

    /*检查是否有应用授予特定权限 */
    public static boolean hasPermission(Context context, String permission) {
        // Checks the grant for this process's own pid and uid, so it reports the app's own
        // permission, not that of a caller.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断应用是否有了应用悬浮窗显示的权限
     */
    public static boolean checkSystemAlertPermission(Context context) {
        boolean permissionGranted = false;
        // Any exception from either branch leaves the result false.
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // On API 19 and later the app-op result decides; earlier devices fall back to an
                // ordinary permission check.
                permissionGranted = hasAppOpPermission(context, 24);
            } else {
                permissionGranted = hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW");
            }
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, "checkSystemAlertPermission. exception: " + e.getMessage());
            e.printStackTrace();
        }
        LogUtil.logError(LOG_TAG, "checkSystemAlertPermission. permissionGranted:" + permissionGranted);
        return permissionGranted;
    }

    /*检查App Ops权限，扩展接口 */
    @TargetApi(19)
    public static boolean hasAppOpPermission(Context context, int permission) {
        // Looks up checkOp(int, int, String) by reflection and calls it with the op code,
        // Binder.getCallingUid() and this package name.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Any failure, including a null manager, a missing method or a failing invoke, is caught
        // and gives false.
        try {
            Class<?> classAppOpsManager = appOpsManager.getClass();
            Method checkOpNoThrowMethod = classAppOpsManager.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            int result = (Integer) checkOpNoThrowMethod.invoke(appOpsManager, permission, android.os.Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; every other mode is treated as not granted.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
