package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (TT) ad SDK's ad manager: only its version.
 */
public interface TTAdManager {
    String getSDKVersion();
}
