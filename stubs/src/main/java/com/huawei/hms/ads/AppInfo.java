package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ad SDK's AppInfo: the app of a download ad.
 */
public class AppInfo {
    private final String appName;

    public AppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * These give fixed empty values; the Huawei SDK returns the ad app's details.
     */
    public String getDeveloperName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getPermissionUrl() {
        return "";
    }

    public String getPrivacyLink() {
        return "";
    }

    public String getAppDetailUrl() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public long getFileSize() {
        return 0;
    }
}
