package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ad SDK's AdParam: a request without extra parameters.
 */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
