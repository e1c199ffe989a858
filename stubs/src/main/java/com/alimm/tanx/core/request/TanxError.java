package com.alimm.tanx.core.request;

/** Stand-in for the Tanx ad SDK's load error. */
public class TanxError {
    private final String reqId;
    private final String message;

    public TanxError(String reqId, String message) {
        this.reqId = reqId;
        this.message = message;
    }

    public String getReqId() {
        return reqId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TanxError{reqId=" + reqId + ", message=" + message + "}";
    }
}
