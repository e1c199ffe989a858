package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the OPPO ad SDK's load parameters of a template ad: the fetch timeout.
 */
public class NativeAdParams {
    public final long fetchTimeout;

    private NativeAdParams(long fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    public static class Builder {
        private long fetchTimeout;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(fetchTimeout);
        }
    }
}
