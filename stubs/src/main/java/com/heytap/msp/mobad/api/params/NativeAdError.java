package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the OPPO ad SDK's error of a template ad.
 */
public class NativeAdError {
    private final int code;
    private final String msg;

    public NativeAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
