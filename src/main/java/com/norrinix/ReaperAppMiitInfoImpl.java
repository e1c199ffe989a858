/*
 * Holds the app details a ReaperAppMiitInfo exposes: name, author, description, icon, size,
 * version, privacy agreement, function-description and permissions URLs, and a permission list.
 * Callers fill it through the setters and the permission add methods, and readers use the
 * interface getters, which return the fields as set. Permissions accumulate rather than being
 * replaced.
 */
package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.ReaperPermission;

import java.util.ArrayList;
import java.util.List;

public class ReaperAppMiitInfoImpl implements ReaperAppMiitInfo {
    public static ReaperAppMiitInfo sInstance;
    public String mAppDesc;
    public String mAppName;
    public String mAuthorName;
    public String mFunctionDescUrl;
    public String mIconUrl;
    /**
     * Stays 0 until setPackageSizeBytes is called.
     */
    public long mPackageSizeBytes;
    /**
     * Starts as an empty list, so getPermissions returns an empty list rather than null before
     * anything is added.
     */
    public List<ReaperPermission> mPermissions = new ArrayList();
    public String mPermissionsUrl;
    public String mPrivacyAgreement;
    public String mVersionName;

    @Override
    public String getIconUrl() {
        return this.mIconUrl;
    }

    @Override
    public String getAppName() {
        return this.mAppName;
    }

    @Override
    public String getAuthorName() {
        return this.mAuthorName;
    }

    @Override
    public String getAppDesc() {
        return this.mAppDesc;
    }

    @Override
    public long getPackageSizeBytes() {
        return this.mPackageSizeBytes;
    }

    @Override
    public List<ReaperPermission> getPermissions() {
        return this.mPermissions;
    }

    @Override
    public String getPermissionsUrl() {
        return this.mPermissionsUrl;
    }

    @Override
    public String getPrivacyAgreement() {
        return this.mPrivacyAgreement;
    }

    @Override
    public String getVersionName() {
        return this.mVersionName;
    }

    @Override
    public String getFunctionDescUrl() {
        return this.mFunctionDescUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public void setAuthorName(String authorName) {
        this.mAuthorName = authorName;
    }

    public void setAppDesc(String appDesc) {
        this.mAppDesc = appDesc;
    }

    public void setPackageSizeBytes(long packageSizeBytes) {
        this.mPackageSizeBytes = packageSizeBytes;
    }

    /**
     * Appends to the existing permissions; calling it twice with the same list stores each entry
     * twice. A null list is ignored.
     */
    public void addPermissions(List<ReaperPermission> permissions) {
        if (permissions != null) {
            this.mPermissions.addAll(permissions);
        }
    }

    /**
     * A null permission is skipped, so this method adds no null entries.
     */
    public void addPermission(ReaperPermission reaperPermission) {
        if (reaperPermission != null) {
            this.mPermissions.add(reaperPermission);
        }
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.mPrivacyAgreement = privacyAgreement;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.mFunctionDescUrl = functionDescUrl;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.mPermissionsUrl = permissionsUrl;
    }

    @Override
    public String toString() {
        return "ReaperAppMiitInfo{mAppName='" + this.mAppName + '\'' + ", mAuthorName='" + this.mAuthorName + '\'' + ", mIconUrl='" + this.mIconUrl + '\'' + ", mPackageSizeBytes=" + this.mPackageSizeBytes + ", mVersionName='" + this.mVersionName + '\'' + ", mPrivacyAgreement='" + this.mPrivacyAgreement + '\'' + ", mPermissions=" + this.mPermissions + ", mFunctionDescUrl=" + this.mFunctionDescUrl + '}';
    }
}
