package com.jd.ad.sdk.nativead;

/**
 * Stand-in for the JD ad SDK's native load listener.
 */
public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);
}
