package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (TT) SDK's error.
 */
public interface CSJAdError {
    int getCode();

    String getMsg();
}
