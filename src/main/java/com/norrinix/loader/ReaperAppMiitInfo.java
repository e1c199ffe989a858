/*
 * Read-only view of an app's qualification info: name, version, author, package size in bytes,
 * permission entries, privacy agreement, icon, description and related URLs.
 */
package com.norrinix.loader;

import java.util.List;

/**
 * 获取应用的资质信息
 */
public interface ReaperAppMiitInfo {

    String getAppName();
    String getVersionName();
    String getAuthorName();
    long getPackageSizeBytes();
    List<ReaperPermission> getPermissions();
    String getPrivacyAgreement();
    String getIconUrl();
    String getAppDesc();

    String getFunctionDescUrl();
    String getPermissionsUrl();
}
