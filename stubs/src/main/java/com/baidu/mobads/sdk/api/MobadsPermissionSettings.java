/*
 * Only stores the switches, unlike the real SDK, whose data collection follows them.
 */
package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's MobadsPermissionSettings: holds the privacy switches the host sets.
 */
public class MobadsPermissionSettings {
    static boolean limitPersonalAds;
    static boolean readDeviceID = true;
    static boolean appList = true;
    static boolean location = true;
    static boolean storage = true;
    static boolean oaid = true;

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceID = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionOAID(boolean allowed) {
        oaid = allowed;
    }
}
