package com.norrinix.sdk.report;

import android.content.Context;

import com.norrinix.sdk.report.common.DefaultNetworkProvider;

/**
 * 统计SDK的开关与参数，宿主在 QHStatAgent.init 之前设置。
 */
public class QHConfig {
    /**
     * 广告激活模式：1 默认（启动时），2 定时，3 手动。
     */
    public static int adverActiveMode = 1;
    public static boolean adverActiveEnable = true;
    /**
     * 取不到设备标识时激活上报的最长等待时间（ms）。
     */
    public static int adverActiveMaxWaitTimes = 5000;
    public static boolean manualMode = false;
    public static boolean safeMode = false;
    public static boolean useLDIdReplaceM2 = false;
    public static boolean debugMode = false;
    public static boolean disableTimeTickTrigger = false;
    public static int performanceLevel = 0;
    public static DefaultNetworkProvider networkProvider = new DefaultNetworkProvider();

    public static int getAdverActiveMode() {
        return adverActiveMode;
    }

    public static boolean isAdverActiveEnable() {
        return adverActiveEnable;
    }

    public static int getAdverActiveMaxWaitTimes() {
        return adverActiveMaxWaitTimes;
    }

    public static boolean isManualMode(Context context) {
        return manualMode;
    }

    public static boolean isSafeModel(Context context) {
        return safeMode;
    }

    public static boolean isUseLDIdReplaceM2() {
        return useLDIdReplaceM2;
    }

    public static boolean isDebugMode(Context context) {
        return debugMode;
    }

    public static boolean isDisableTimeTickTrigger() {
        return disableTimeTickTrigger;
    }

    public static boolean isPerformanceLevel(int level) {
        return performanceLevel == level;
    }

    public static DefaultNetworkProvider getNetworkProvider() {
        return networkProvider;
    }
}
