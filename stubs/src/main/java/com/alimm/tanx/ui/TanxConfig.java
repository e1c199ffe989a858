package com.alimm.tanx.ui;

/** Stand-in for the Tanx ad SDK's init config. */
public class TanxConfig {
    public String appName;
    public String appId;
    public String appKey;
    public String oaid;
    public boolean oaidSwitch;
    public String imei;
    public boolean imeiSwitch;
    public boolean debug;
    public boolean netDebug;

    public static class Builder {
        private final TanxConfig config = new TanxConfig();

        public Builder appName(String v) {
            config.appName = v;
            return this;
        }

        public Builder appId(String v) {
            config.appId = v;
            return this;
        }

        public Builder appKey(String v) {
            config.appKey = v;
            return this;
        }

        public Builder oaid(String v) {
            config.oaid = v;
            return this;
        }

        public Builder oaidSwitch(boolean v) {
            config.oaidSwitch = v;
            return this;
        }

        public Builder imei(String v) {
            config.imei = v;
            return this;
        }

        public Builder imeiSwitch(boolean v) {
            config.imeiSwitch = v;
            return this;
        }

        public Builder debug(boolean v) {
            config.debug = v;
            return this;
        }

        public Builder netDebug(boolean v) {
            config.netDebug = v;
            return this;
        }

        public TanxConfig build() {
            return config;
        }
    }
}
