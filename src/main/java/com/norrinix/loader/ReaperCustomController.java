/*
 * Holds the SDK's privacy switches as static state: a permission flag for each of location, phone
 * state, Android ID, Wi-Fi state, external-storage writes, OAID and the app list, plus
 * caller-supplied location, IMEI and OAID values. Each isCanUse getter first asks
 * PrivacyRightsControl for a global value. A global 1 forces permission, 2 forces denial, and any
 * other value defers to the local flag set through the matching setter. The local flags all start
 * true, and the supplied values stay null until set; their getters return them as stored without
 * consulting any flag. Every setter logs the new value through LogUtil.logInfoIfDebug.
 */
package com.norrinix.loader;

import com.norrinix.PrivacyRightsControl;
import com.norrinix.LogUtil;

public class ReaperCustomController {
    private static final String TAG = "ReaperCustomController";

    /**
     * Local fallback used only when the global location control is neither 1 nor 2. For example,
     * after setCanUseLocation(false) with a global value of 0, isCanUseLocation returns false, but
     * with a global value of 1 it still returns true.
     */
    private static boolean mCanUseLocation = true;
    /**
     * Null until setReaperLocation is called; getReaperLocation returns it without checking
     * isCanUseLocation.
     */
    private static ReaperLocation mReaperLocation;
    private static boolean mCanUsePhoneState = true;
    /**
     * Null until setDevImei is called; getDevImei does not consult isCanUsePhoneState.
     */
    private static String mDevImei;
    private static boolean mCanUseAndroidId = true;
    private static boolean mCanUseWifiState = true;
    private static boolean mCanUseWriteExternal = true;
    private static boolean mCanUseOaid = true;
    /**
     * Null until setDevOaid is called; getDevOaid does not consult isCanUseOaid.
     */
    private static String mDevOaid;
    private static boolean mCanUseAppList = true;


    /**
     * 是否允许SDK主动使用地理位置信息
     *
     * @return true:可以使用地理位置，false禁止使用地理位置，默认为true
     */
    public static boolean isCanUseLocation() {
        // 全局配置为1时允许，为2时禁止，否则使用本地设置
        int localControl = PrivacyRightsControl.getInstance().getCanUseLocation();
        if (localControl == 1) {
            return true;
        } else if (localControl == 2) {
            return false;
        } else {
            return mCanUseLocation;
        }
    }

    /**
     * 获取传入的位置信息
     *
     * @return ReaperLocation
     */
    public static ReaperLocation getReaperLocation() {
        return mReaperLocation;
    }

    /**
     * Same three-way rule as isCanUseLocation: a global 1 allows, a global 2 denies, and anything
     * else returns mCanUsePhoneState.
     */
    public static boolean isCanUsePhoneState() {
        int localControl = PrivacyRightsControl.getInstance().getCanUsePhoneState();
        if (localControl == 1) {
            return true;
        } else if (localControl == 2) {
            return false;
        } else {
            return mCanUsePhoneState;
        }
    }

    public static String getDevImei() {
        return mDevImei;
    }

    public static boolean isCanUseAndroidId() {
        int localControl = PrivacyRightsControl.getInstance().getCanUseAndroidId();
        if (localControl == 1) {
            return true;
        } else if (localControl == 2) {
            return false;
        } else {
            return mCanUseAndroidId;
        }
    }

    public static boolean isCanUseWifiState() {
        int localControl = PrivacyRightsControl.getInstance().getCanUseWifiState();
        if (localControl == 1) {
            return true;
        } else if (localControl == 2) {
            return false;
        } else {
            return mCanUseWifiState;
        }
    }

    public static boolean isCanUseWriteExternal() {
        int localControl = PrivacyRightsControl.getInstance().getCanUseWriteExternal();
        if (localControl == 1) {
            return true;
        } else if (localControl == 2) {
            return false;
        } else {
            return mCanUseWriteExternal;
        }
    }

    public static boolean isCanUseOaid() {
        int localControl = PrivacyRightsControl.getInstance().getCanUseOaid();
        if (localControl == 1) {
            return true;
        } else if (localControl == 2) {
            return false;
        } else {
            return mCanUseOaid;
        }
    }

    public static String getDevOaid() {
        return mDevOaid;
    }

    /**
     * Like the other flag getters, the global value decides only when it is exactly 1 or 2, so a
     * global 0 or 3 leaves the choice to setCanUseAppList.
     */
    public static boolean isCanUseAppList() {
        int localControl = PrivacyRightsControl.getInstance().getCanUseAppList();
        if (localControl == 1) {
            return true;
        } else if (localControl == 2) {
            return false;
        } else {
            return mCanUseAppList;
        }
    }

    /**
     * 设置是否允许SDK主动使用地理位置信息
     *
     * @param canUseLocation
     */
    public static void setCanUseLocation(boolean canUseLocation) {
        // Changing this flag has no effect while the global location control returns 1 or 2.
        LogUtil.logInfoIfDebug(TAG, "setCanUseLocation. canUseLocation: " + canUseLocation);
        mCanUseLocation = canUseLocation;
    }

    /**
     * 设置传入位置信息
     *
     * @param reaperLocation
     */
    public static void setReaperLocation(ReaperLocation reaperLocation) {
        // Passing null clears the stored location.
        LogUtil.logInfoIfDebug(TAG, "setReaperLocation. reaperLocation: " + reaperLocation);
        mReaperLocation = reaperLocation;
    }

    /**
     * 设置是否允许SDK使用手机硬件参数，如：imei
     *
     * @param canUsePhoneState
     */
    public static void setCanUsePhoneState(boolean canUsePhoneState) {
        LogUtil.logInfoIfDebug(TAG, "setCanUsePhoneState. canUsePhoneState: " + canUsePhoneState);
        mCanUsePhoneState = canUsePhoneState;
    }


    /**
     * 设置Imei
     */
    public static void setDevImei(String devImei) {
        LogUtil.logInfoIfDebug(TAG, "setDevImei. devImei: " + devImei);
        mDevImei = devImei;
    }

    /**
     * 设置是否允许SDK使用Android_ID
     *
     * @param canUseAndroidId
     */
    public static void setCanUseAndroidId(boolean canUseAndroidId) {
        LogUtil.logInfoIfDebug(TAG, "setCanUseAndroidId. canUseAndroidId: " + canUseAndroidId);
        mCanUseAndroidId = canUseAndroidId;
    }

    /**
     * 设置是否允许SDK主动获取Wifi状态
     *
     * @param canUseWifiState
     */
    public static void setCanUseWifiState(boolean canUseWifiState) {
        LogUtil.logInfoIfDebug(TAG, "setCanUseWifiState. canUseWifiState: " + canUseWifiState);
        mCanUseWifiState = canUseWifiState;
    }

    /**
     * 设置是否允许SDK主动使用外存写权限
     *
     * @param canUseWriteExternal
     */
    public static void setCanUseWriteExternal(boolean canUseWriteExternal) {
        LogUtil.logInfoIfDebug(TAG, "setCanUseWriteExternal. canUseWriteExternal: " + canUseWriteExternal);
        mCanUseWriteExternal = canUseWriteExternal;
    }

    /**
     * 设置是否允许SDK使用 oaid
     * @param canUseOaid 允许SDK使用 oaid
     */
    public static void setCanUseOaid(boolean canUseOaid) {
        LogUtil.logInfoIfDebug(TAG, "setCanUseOaid. canUseOaid: " + canUseOaid);
        // Only affects isCanUseOaid when the global OAID control is neither 1 nor 2; it does not
        // clear a value passed to setDevOaid.
        mCanUseOaid = canUseOaid;
    }

    /**
     * 传入 oaid
     * @param devOaid
     */
    public static void setDevOaid(String devOaid) {
        LogUtil.logInfoIfDebug(TAG, "setDevOaid. devOaid: " + devOaid);
        mDevOaid = devOaid;
    }

    /**
     * 用于设置是否允许Sdk 获取应用列表权限
     * @param canUseAppList
     */
    public static void setCanUseAppList(boolean canUseAppList) {
        LogUtil.logInfoIfDebug(TAG, "setCanUseAppList. canUseAppList: " + canUseAppList);
        mCanUseAppList = canUseAppList;
    }
}
