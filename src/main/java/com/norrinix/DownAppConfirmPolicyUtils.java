/*
 * Decides whether to show a download confirmation dialog and a download progress bar. The inputs
 * are stored preferences, an optional per-ad-sense policy and debug system properties. For the
 * dialog, a debug property wins over the ad-sense policy, which wins over the stored
 * csj_adv_download value. csj_adv_download is the same key ReaperConfigHelper saves from its
 * config response, and it defaults to OFF here.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;

public class DownAppConfirmPolicyUtils {
    public static final String TAG = "DownAPPConfirmPolicyUtils";

    /**
     * 不弹框
     */
    public static final String POLICY_OFF = "OFF";

    /**
     * 弹框
     */
    public static final String POLICY_ON = "ON";
    /**
     *  非wifi连接时候弹框
     */
    public static final String POLICY_NOWIFI_ON = "NOWIFI_ON";
    /**
     * 默认值
     */
    public static final String POLICY_DEFAULT = "";

    public static final String PROGRESS_HIDE = "HIDE";
    public static final String PROGRESS_SHOW = "SHOW";
    /**
     * 是否展示弹窗
     * @param adSenseDownAppConfirmPolicy adSense 返回的下载确认框策略，优先级大于sp，小于调试策略
     * @return true 展示 false 不展示
     */
    public static boolean isShowConfirmDialog(Context context, String adSenseDownAppConfirmPolicy) {
        String downAPPConfirmPolicy = resolveDownAppConfirmPolicy(context, adSenseDownAppConfirmPolicy);
        LogUtil.logInfoIfDebug(TAG, "isShowConfirmDialog downAPPConfirmPolicy: "
                + downAPPConfirmPolicy);
        if (TextUtils.equals(downAPPConfirmPolicy, POLICY_ON)) {
            return true;
        } else if (TextUtils.equals(downAPPConfirmPolicy, POLICY_NOWIFI_ON)) {
            int netWorkType = NetworkUtils.getNetworkType(context);
            LogUtil.logInfoIfDebug(TAG, "isShowConfirmDialog netWorkType: " + netWorkType + ", 0:NETWORK_NONE 1:NETWORK_WIFI 5:NETWORK_MOBILE");
            // 1 表示 wifi 连接
            if (1 != netWorkType) {
                return true;
            }
        }
        return false;
    }
    /**
     * 解析当前的配置
     */
    public static String resolveDownAppConfirmPolicy(Context context, String adSenseDownAppConfirmPolicy) {
        String appConfirmPolicy = SpUtil.getString(context,
                "csj_adv_download",
                POLICY_OFF);
        String downAPPConfirmPolicy = appConfirmPolicy;
        // An empty or null ad-sense policy leaves the stored value in place.
        if (!TextUtils.isEmpty(adSenseDownAppConfirmPolicy)) {
            downAPPConfirmPolicy = adSenseDownAppConfirmPolicy;
        }
        String debugDownAPPConfirmPolicy =
                Device.getSystemProperty("debug.reaper.download.confirm", "");
        LogUtil.logInfoIfDebug(TAG, "getDownAPPConfirmPolicy "
                + "debugDownAPPConfirmPolicy: " + debugDownAPPConfirmPolicy +
                ", adSenseDownAppConfirmPolicy: " + adSenseDownAppConfirmPolicy +
                ", appConfirmPolicy: " + appConfirmPolicy);
        // A non-empty debug property overrides both the stored policy and the ad-sense policy.
        if (!TextUtils.isEmpty(debugDownAPPConfirmPolicy)) {
            downAPPConfirmPolicy = debugDownAPPConfirmPolicy;
        }
        LogUtil.logInfoIfDebug(TAG, "getDownAPPConfirmPolicy DownAPPConfirmPolicy: "
                + downAPPConfirmPolicy);
        return downAPPConfirmPolicy;
    }

    public static String getDownAppConfirmPolicy(Context context) {
        // Passing an empty ad-sense policy means only the stored value and the debug property
        // decide.
        return resolveDownAppConfirmPolicy(context, "");
    }

    /**
     * 是否非wifi下弹框
     */
    public static boolean isNoWifiOn(Context context) {
        return TextUtils.equals(getDownAppConfirmPolicy(context), POLICY_NOWIFI_ON);
    }

    /**
     * 是否下载进度条展示
     */
    public static boolean isShowDownloadProgress(Context context) {
        // The value comes from the download_progress key that ReaperConfigHelper stores, and it
        // defaults to HIDE.
        String downloadProgress = SpUtil.getString(context,
                "download_progress", PROGRESS_HIDE);
        String debugDownloadProgress =
                Device.getSystemProperty("debug.reaper.download.progress", "");
        LogUtil.logInfoIfDebug(TAG, "isShowDownloadProgress downloadProgress: "
                + downloadProgress +
                ", debugDownloadProgress: " + debugDownloadProgress);
        if (!TextUtils.isEmpty((debugDownloadProgress))) {
            downloadProgress = debugDownloadProgress;
        }
        // The comparison is exact and case-sensitive. For example, "show" hides the bar.
        return TextUtils.equals(PROGRESS_SHOW, downloadProgress);
    }
}
