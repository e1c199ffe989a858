package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Stand-in for the GDT SDK's process-wide privacy and personalisation switches; it keeps what is set.
 */
public class GlobalSetting {
    public static boolean agreePrivacyStrategy;
    public static boolean agreeReadAndroidId;
    public static boolean agreeReadDeviceId;
    public static int personalizedState;
    public static boolean enableCollectAppInstallStatus;
    public static Map<String, String> extraUserData;

    /**
     * Each setter here only records its value in a public static field, while the real SDK applies
     * the switch to its own behaviour.
     */
    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData = data;
    }
}
