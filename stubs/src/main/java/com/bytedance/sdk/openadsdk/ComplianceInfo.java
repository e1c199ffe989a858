package com.bytedance.sdk.openadsdk;

import java.util.Map;

/**
 * Stand-in for the CSJ (TT) SDK's app compliance info of a download ad.
 */
public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getFunctionDescUrl();

    String getPrivacyUrl();

    Map<String, String> getPermissionsMap();
}
