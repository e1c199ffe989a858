package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the OPPO ad SDK's init listener.
 */
public interface IInitListener {
    void onSuccess();

    void onFailed(String reason);
}
