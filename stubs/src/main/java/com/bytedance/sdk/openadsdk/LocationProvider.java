package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (TT) SDK's location type.
 */
public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
