package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou ad SDK's AdExposureFailedReason (a lost bid's winning price).
 */
public class AdExposureFailedReason {
    public int winEcpm;
}
