package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (TT) SDK's ad image.
 */
public interface TTImage {
    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
