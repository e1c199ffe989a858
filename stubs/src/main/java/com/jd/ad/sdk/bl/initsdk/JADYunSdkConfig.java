package com.jd.ad.sdk.bl.initsdk;

/**
 * Stand-in for the JD ad SDK's init config: the app id, the log switch and the privacy controller.
 */
public class JADYunSdkConfig {
    final String appId;
    final boolean enableLog;
    final JADPrivateController privateController;

    JADYunSdkConfig(Builder builder) {
        appId = builder.appId;
        enableLog = builder.enableLog;
        privateController = builder.privateController;
    }

    public static class Builder {
        private String appId;
        private boolean enableLog;
        private JADPrivateController privateController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            this.privateController = privateController;
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig(this);
        }
    }
}
