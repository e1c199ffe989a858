package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT SDK's app compliance info of a download ad.
 */
public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getDescriptionUrl();

    long getPackageSizeBytes();
}
