package com.vivo.ad.model;

/**
 * Stand-in for one permission in the vivo ad SDK's app details.
 */
public class Permission {
    public String title;
    public String describe;
    public String permissionType;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPermissionType() {
        return permissionType;
    }
}
