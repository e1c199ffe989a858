package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu ad SDK's RequestParameters: the extras of one request.
 */
public class RequestParameters {
    final Map<String, String> extras;

    RequestParameters(Map<String, String> extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(new HashMap<>(extras));
        }
    }
}
