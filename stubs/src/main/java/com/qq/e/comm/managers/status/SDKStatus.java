package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT ad SDK's SDKStatus: only the version (read by ReaperInitChecker and GDTSDKWrapper).
 */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "1.0.0";
    }
}
