package com.norrinix.loader;

/**
 * 信息流海豹模式相关设置
 *
 */
public class EffectConfigSettings {
    /**
     * 是否支持信息流海豹模式
     */
    private static boolean mEnableEffectReport = false;

    /**
    * 设置支持信息流海豹模式开关，如 true 为打开
    */
    public static void setEnableEffectReport(boolean enableEffectReport) {
        // Static, so one switch applies to every caller in the process. It stays false until set.
        EffectConfigSettings.mEnableEffectReport = enableEffectReport;
    }

    /**
     * 获取信息流海豹模式开关，如 true 为打开
     */
    public static boolean isEnableEffectReport() {
        return EffectConfigSettings.mEnableEffectReport;
    }

    /**
     * 是否处理充电连接事件的特征动作
     */
    private static boolean mProcessPowerConnectedEvent = true;

    /**
     * 设置 信息流海豹模式下是否处理充电连接事件的特征动作
     */
    public static void setProcessPowerConnectedEvent(boolean processPowerConnectedEvent) {
        // Defaults to true, unlike the report switch.
        EffectConfigSettings.mProcessPowerConnectedEvent = processPowerConnectedEvent;
    }

    /**
     * 获取信息流海豹模式下是否处理充电连接事件的特征动作
     */
    public static boolean isProcessPowerConnectedEvent() {
        return EffectConfigSettings.mProcessPowerConnectedEvent;
    }

}
