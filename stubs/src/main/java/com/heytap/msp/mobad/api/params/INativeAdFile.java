package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the OPPO ad SDK's native ad file (an image's URL and MD5).
 */
public interface INativeAdFile {
    String getUrl();

    String getMd5();
}
