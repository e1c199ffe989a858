/*
 * Decides whether the SDK may use each kind of device data: location, phone state, Android ID,
 * Wi-Fi state, external storage, OAID and the app list. It also holds host-supplied values for
 * location, IMEI and OAID. Each isCanUse* check first reads a code from PrivacyRightsControl,
 * where 1 forces allow and 2 forces deny. Any other code falls back to the matching static flag,
 * which starts as true and changes only through its setter or a direct write. The value getters
 * return exactly what was last set, or null before any set.
 */
package com.norrinix.loader;

import com.norrinix.PrivacyRightsControl;
import com.norrinix.ReaperLog;

/**
 * SDK 自定义隐私权限控制类
 */
public class ReaperCustomController {
    public static final String TAG = "ReaperCustomController";

    /**
     * Host-side default for location, used only when PrivacyRightsControl returns a code other
     * than 1 or 2.
     */
    public static boolean mCanUseLocation = true;
    /**
     * Null until setReaperLocation is called, and getReaperLocation hands it back unchanged.
     */
    public static ReaperLocation mReaperLocation;
    public static boolean mCanUsePhoneState = true;
    /**
     * IMEI supplied by the host, returned by getDevImei without consulting the phone-state switch.
     */
    public static String mDevImei;
    public static boolean mCanUseAndroidId = true;
    public static boolean mCanUseWifiState = true;
    public static boolean mCanUseWriteExternal = true;
    public static boolean mCanUseOaid = true;
    /**
     * OAID supplied by the host, returned by getDevOaid even when isCanUseOaid is false.
     */
    public static String mDevOaid;
    public static boolean mCanUseAppList = true;

    /**
     * 是否允许使用定位信息
     */
    public static boolean isCanUseLocation() {
        // Example: a code of 2 returns false even after setCanUseLocation(true), while a code of 0
        // returns mCanUseLocation.
        int location = PrivacyRightsControl.getInstance().getCanUseLocation();
        if (location == 1) {
            return true;
        } else if (location == 2) {
            return false;
        } else {
            return mCanUseLocation;
        }
    }

    /**
     * 返回用户配置的地理信息
     */
    public static ReaperLocation getReaperLocation() {
        return mReaperLocation;
    }

    /**
     * 是否允许读取手机信息
     */
    public static boolean isCanUsePhoneState() {
        // The remote code wins over the host flag, so setCanUsePhoneState only takes effect for
        // codes outside 1 and 2.
        int phoneState = PrivacyRightsControl.getInstance().getCanUsePhoneState();
        if (phoneState == 1) {
            return true;
        } else if (phoneState == 2) {
            return false;
        } else {
            return mCanUsePhoneState;
        }
    }

    /**
     * 返回允许使用的imei
     */
    public static String getDevImei() {
        return mDevImei;
    }

    /**
     * 是否允许获取AndroidId
     */
    public static boolean isCanUseAndroidId() {
        // Same three-way rule as the other checks: 1 allows, 2 denies, and anything else uses
        // mCanUseAndroidId.
        int androidId = PrivacyRightsControl.getInstance().getCanUseAndroidId();
        if (androidId == 1) {
            return true;
        } else if (androidId == 2) {
            return false;
        } else {
            return mCanUseAndroidId;
        }
    }

    /**
     * 是否允许获取当前连接的wifi的mac地址和wifi的信息
     */
    public static boolean isCanUseWifiState() {
        int wifiState = PrivacyRightsControl.getInstance().getCanUseWifiState();
        if (wifiState == 1) {
            return true;
        } else if (wifiState == 2) {
            return false;
        } else {
            return mCanUseWifiState;
        }
    }

    /**
     * 是否允许允许app读取或写入外部存储
     */
    public static boolean isCanUseWriteExternal() {
        // Reading and writing external storage share this one switch.
        int writeExternal = PrivacyRightsControl.getInstance().getCanUseWriteExternal();
        if (writeExternal == 1) {
            return true;
        } else if (writeExternal == 2) {
            return false;
        } else {
            return mCanUseWriteExternal;
        }
    }

    /**
     * 是否允许读取OAID
     */
    public static boolean isCanUseOaid() {
        int oaid = PrivacyRightsControl.getInstance().getCanUseOaid();
        if (oaid == 1) {
            return true;
        } else if (oaid == 2) {
            return false;
        } else {
            return mCanUseOaid;
        }
    }

    /**
     * 返回允许使用的OAID
     */
    public static String getDevOaid() {
        return mDevOaid;
    }

    /**
     * 是否允许读取应用列表
     */
    public static boolean isCanUseAppList() {
        // With a code of 3, for example, the result is mCanUseAppList, which stays true unless
        // changed.
        int appList = PrivacyRightsControl.getInstance().getCanUseAppList();
        if (appList == 1) {
            return true;
        } else if (appList == 2) {
            return false;
        } else {
            return mCanUseAppList;
        }
    }

    /**
     * 设置允许使用的地理信息
     */
    public static void setCanUseLocation(boolean canUseLocation) {
        // Setters only store the flag. The PrivacyRightsControl code still overrides it on every
        // check, so setting true changes nothing while that code is 2.
        ReaperLog.logInfoIfDebug(TAG, "setCanUseLocation. canUseLocation: " + canUseLocation);
        mCanUseLocation = canUseLocation;
    }

    /**
     * 设置用户自行配置的地理信息
     */
    public static void setReaperLocation(ReaperLocation reaperLocation) {
        ReaperLog.logInfoIfDebug(TAG, "setReaperLocation. reaperLocation: " + reaperLocation);
        mReaperLocation = reaperLocation;
    }

    /**
     * 设置允许读取手机信息
     */
    public static void setCanUsePhoneState(boolean canUsePhoneState) {
        ReaperLog.logInfoIfDebug(TAG, "setCanUsePhoneState. canUsePhoneState: " + canUsePhoneState);
        mCanUsePhoneState = canUsePhoneState;
    }

    /**
     * 设置允许使用的IMEI
     */
    public static void setDevImei(String devImei) {
        // The value is written to the debug log as given, and passing null clears it.
        ReaperLog.logInfoIfDebug(TAG, "setDevImei. devImei: " + devImei);
        mDevImei = devImei;
    }

    /**
     * 设置是否允许获取AndroidId
     */
    public static void setCanUseAndroidId(boolean canUseAndroidId) {
        ReaperLog.logInfoIfDebug(TAG, "setCanUseAndroidId. canUseAndroidId: " + canUseAndroidId);
        mCanUseAndroidId = canUseAndroidId;
    }

    /**
     * 设置是否允许获取当前连接的wifi的mac地址和wifi的信息
     */
    public static void setCanUseWifiState(boolean canUseWifiState) {
        ReaperLog.logInfoIfDebug(TAG, "setCanUseWifiState. canUseWifiState: " + canUseWifiState);
        mCanUseWifiState = canUseWifiState;
    }

    /**
     * 设置是否允许允许app读取或写入外部存储
     */
    public static void setCanUseWriteExternal(boolean canUseWriteExternal) {
        ReaperLog.logInfoIfDebug(TAG, "setCanUseWriteExternal. canUseWriteExternal: " + canUseWriteExternal);
        mCanUseWriteExternal = canUseWriteExternal;
    }

    /**
     * 设置是否允许读取OAID
     */
    public static void setCanUseOaid(boolean canUseOaid) {
        ReaperLog.logInfoIfDebug(TAG, "setCanUseOaid. canUseOaid: " + canUseOaid);
        mCanUseOaid = canUseOaid;
    }

    /**
     * 设置允许使用的OAID
     */
    public static void setDevOaid(String devOaid) {
        ReaperLog.logInfoIfDebug(TAG, "setDevOaid. devOaid: " + devOaid);
        // Stored as is, and nothing ties it to isCanUseOaid.
        mDevOaid = devOaid;
    }

    /**
     * 设置是否允许读取应用列表
     */
    public static void setCanUseAppList(boolean canUseAppList) {
        ReaperLog.logInfoIfDebug(TAG, "setCanUseAppList. canUseAppList: " + canUseAppList);
        // Takes effect on the next isCanUseAppList call, since nothing caches the result.
        mCanUseAppList = canUseAppList;
    }

}
