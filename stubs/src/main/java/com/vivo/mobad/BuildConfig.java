package com.vivo.mobad;

/**
 * Stand-in for the vivo ad SDK's BuildConfig: only the version that ReaperInitChecker reads.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.0";
}
