package com.alimm.tanx.core;

/**
 * Stand-in for the Tanx ad SDK's SdkConstant: only the version that ReaperInitChecker reads.
 */
public class SdkConstant {
    public static String getSdkVersion() {
        return "1.0.0";
    }
}
