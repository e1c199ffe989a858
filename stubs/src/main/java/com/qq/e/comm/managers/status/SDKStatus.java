package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT SDK's version query.
 */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
