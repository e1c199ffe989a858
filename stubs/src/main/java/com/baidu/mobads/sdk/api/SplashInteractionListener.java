package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's SplashInteractionListener.
 */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
