package com.heytap.msp.mobad.api;

/**
 * Stand-in for the OPPO ad SDK's init parameters: debug logging and the OUID switch.
 */
public class InitParams {
    public final boolean debug;
    public final boolean appOUIDStatus;

    private InitParams(Builder builder) {
        debug = builder.debug;
        appOUIDStatus = builder.appOUIDStatus;
    }

    public static class Builder {
        private boolean debug;
        private boolean appOUIDStatus;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppOUIDStatus(boolean appOUIDStatus) {
            this.appOUIDStatus = appOUIDStatus;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
