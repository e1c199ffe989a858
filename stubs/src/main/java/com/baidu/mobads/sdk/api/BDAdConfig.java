package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's BDAdConfig: keeps the app id that init() hands to the stand-in ads.
 */
public class BDAdConfig {
    static String appsid;
    private final String id;
    private final Context context;

    BDAdConfig(String id, Context context) {
        this.id = id;
        this.context = context;
    }

    public void init() {
        appsid = id;
        StandInAds.track(context);
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid, context);
        }
    }
}
