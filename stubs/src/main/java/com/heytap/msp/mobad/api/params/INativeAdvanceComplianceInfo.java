package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the OPPO ad SDK's compliance info of an app ad.
 */
public interface INativeAdvanceComplianceInfo {
    String getDeveloperName();

    String getAppVersion();
}
