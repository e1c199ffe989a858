/*
 * Answers whether the app may use a capability by combining two gates. The first is a switch on
 * ReaperCustomController, used for phone state, Wi-Fi state, location, external storage and the
 * app list. The second is a permission check for the current process, applied where the device
 * requires it. The internet, network-state and overlay checks have no switch. Where a switch
 * exists and is off, the result is false without any permission being looked at, and most checks
 * log their outcome. The overlay check asks AppOpsManager through reflection on KitKat and later.
 */
package com.norrinix;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import com.norrinix.loader.ReaperCustomController;

import java.lang.reflect.Method;

/*
    检查权限，打印日志
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * 检查是否有READ_PHONE_STATE权限
     * @param context Context
     * @return Boolean
     */
    public static boolean checkPhoneStatePermission(Context context) {
        // Stays false when the switch is off, so true means both allowed and granted.
        boolean permissionGranted = false;
        if (ReaperCustomController.isCanUsePhoneState()) {
            // 如果版本大于5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, either the normal or the privileged phone-state permission
                // counts. On older releases the result is true without any check once the switch
                // allows it.
                permissionGranted = hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                        || hasPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE");
            } else {
                // 否则返回true
                permissionGranted = true;
            }

            if (permissionGranted) {
                LogUtil.logInfoIfDebug(TAG, "checkPhoneStatePermission. CustomController is can use phone state, has READ_PHONE_STATE permission.");
            } else {
                LogUtil.logInfoIfDebug(TAG, "checkPhoneStatePermission. CustomController is can use phone state, no READ_PHONE_STATE permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkPhoneStatePermission. CustomController is can not use phone state.");
        }
        return permissionGranted;
    }


    /**
     * 检查是否有INTERNET权限
     * @param context Context
     * @return Boolean
     */
    public static boolean checkInternetPermission(Context context) {
        // No controller switch applies here; only the permission grant decides.
        boolean permissionGranted = hasPermission(context, Manifest.permission.INTERNET);
        if (permissionGranted) {
            LogUtil.logInfoIfDebug(TAG, "checkInternetPermission. has INTERNET permission.");
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkInternetPermission. no INTERNET permission.");
        }
        return permissionGranted;
    }

    /**
     * 检查是否有ACCESS_NETWORK_STATE权限
     * @param context Context
     * @return Boolean
     */
    public static boolean checkAccessNetworkStatePermission(Context context) {
        boolean permissionGranted = hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (permissionGranted) {
            LogUtil.logInfoIfDebug(TAG, "checkAccessNetworkStatePermission. has ACCESS_NETWORK_STATE permission.");
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkAccessNetworkStatePermission. no ACCESS_NETWORK_STATE permission.");
        }
        return permissionGranted;
    }


    /**
     * 检查是否有ACCESS_WIFI_STATE权限
     * @param context Context
     * @return Boolean
     */
    public static boolean checkAccessWifiStatePermission(Context context) {
        boolean permissionGranted = false;
        if (ReaperCustomController.isCanUseWifiState()) {
            permissionGranted = hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
            if (permissionGranted) {
                LogUtil.logInfoIfDebug(TAG, "checkAccessWifiStatePermission. CustomController is can use wifi state, has ACCESS_WIFI_STATE permission.");
            } else {
                LogUtil.logInfoIfDebug(TAG, "checkAccessWifiStatePermission. CustomController is can use wifi state, no ACCESS_WIFI_STATE permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkAccessWifiStatePermission. CustomController is can not use wifi state.");
        }
        return permissionGranted;
    }

    /**
     * 检查是否有ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION权限
     * @param context Context
     * @return Boolean
     */
    public static boolean checkLocationPermission(Context context) {
        boolean permissionGranted = false;
        if (ReaperCustomController.isCanUseLocation()) {
            // Either fine or coarse location is enough.
            permissionGranted = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionGranted) {
                LogUtil.logInfoIfDebug(TAG, "checkLocationPermission. CustomController is can use location, has ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission.");
            } else {
                LogUtil.logInfoIfDebug(TAG, "checkLocationPermission. CustomController is can use location, no ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkLocationPermission. CustomController is can not use location.");
        }
        return permissionGranted;
    }

    /**
     * 检查是否有WRITE_EXTERNAL_STORAGE权限
     * @param context Context
     * @return Boolean
     */
    public static boolean checkWriteExternalStoragePermission(Context context) {
        boolean permissionGranted = false;
        if (ReaperCustomController.isCanUseWriteExternal()) {
            permissionGranted = hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionGranted) {
                LogUtil.logInfoIfDebug(TAG, "checkWriteExternalStoragePermission. CustomController is can use write external, has WRITE_EXTERNAL_STORAGE permission.");
            } else {
                LogUtil.logInfoIfDebug(TAG, "checkWriteExternalStoragePermission. CustomController is can use write external, no WRITE_EXTERNAL_STORAGE permission.");
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkWriteExternalStoragePermission. CustomController is can not use write external.");
        }
        return permissionGranted;
    }

    /**
     * When the switch allows it, this needs QUERY_ALL_PACKAGES only if both the app's target SDK
     * and the device are at R (API 30) or later. For example, target 29 on an API 31 device passes
     * without the permission, while target 30 on API 31 needs it.
     */
    public static boolean checkGetAppListPermission(Context context) {
        boolean permissionGranted = false;
        if (ReaperCustomController.isCanUseAppList()) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 如果target >= 30 & 当前sdk >= 30, 需要有权限
                if (hasPermission(context, Manifest.permission.QUERY_ALL_PACKAGES)) {
                    permissionGranted = true;
                } else {
                    LogUtil.logInfoIfDebug(TAG, "sdk >= 30, but no android.permission.QUERY_ALL_PACKAGES");
                }
            } else {
                permissionGranted = true;
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkGetAppListPermission. CustomController is can not use app list.");
        }
        return permissionGranted;
    }

    private static boolean hasPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so the answer concerns the app itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkSystemAlertPermission(Context context) {
        boolean permissionGranted = false;
        try {
            // From KitKat on, the answer comes from the app-op mode rather than from the manifest
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 24 为 AppOpsManager 中的 OP_SYSTEM_ALERT_WINDOW
                permissionGranted = hasAppOpPermission(context, 24);
            } else {
                permissionGranted = hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
            }
        } catch (Exception e) {
            // Any exception during the check is logged and leaves the result false.
            LogUtil.logError(TAG, "checkSystemAlertPermission. exception: " + e.getMessage());
            e.printStackTrace();
        }
        // The outcome is logged at error level on every call, whether granted or not.
        LogUtil.logError(TAG, "checkSystemAlertPermission. permissionGranted:" + permissionGranted);
        return permissionGranted;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean hasAppOpPermission(Context context, int op) {
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOp is looked up by reflection with an (int, int, String) signature. A missing
            // method, a failed invocation or any other exception is printed and yields false.
            Method method = appOpsMgr.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Binder.getCallingUid() gives this process's own uid when no incoming binder call is
            // being handled. Only MODE_ALLOWED counts; every other mode returns false.
            int result = (Integer) method.invoke(appOpsMgr, op, Binder.getCallingUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
