/*
 * Splash view callbacks; failure arrives as onSplashAdFailed with a message, since this interface
 * does not extend AdListener, and SplashViewListenerImpl forwards them.
 */
package com.norrinix.loader.listener;

import org.json.JSONObject;

public interface SplashViewListener {
    void onSplashAdShow();

    void onSplashAdDismiss();

    void onSplashAdClick();

    void onJumpClicked();

    void onSplashAdPresent();

    void onSplashAdFailed(String msg);

    void onAdInfo(JSONObject adInfo);
}
