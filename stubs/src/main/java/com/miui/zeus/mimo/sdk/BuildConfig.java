package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the Mimo ad SDK's BuildConfig: only the version that ReaperInitChecker reads.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.0";
}
