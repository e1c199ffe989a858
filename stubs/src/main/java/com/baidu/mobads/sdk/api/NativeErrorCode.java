package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's NativeErrorCode.
 */
public enum NativeErrorCode {
    LOAD_AD_FAILED, CONFIG_ERROR
}
