package com.vivo.ad.model;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK's app details of a download ad.
 */
public class AppElement {
    public String name;
    public String developer;
    public String versionName;
    public String privacyPolicyUrl;
    public long size;
    public List<Permission> permissionList;

    public String getName() {
        return name;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public long getSize() {
        return size;
    }

    public List<Permission> getPermissionList() {
        return permissionList;
    }
}
