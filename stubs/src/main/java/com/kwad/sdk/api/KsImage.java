package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsImage (an image of a native ad).
 */
public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
