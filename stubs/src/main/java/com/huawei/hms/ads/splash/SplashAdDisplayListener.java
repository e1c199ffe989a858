package com.huawei.hms.ads.splash;

/**
 * Stand-in for the Huawei ad SDK's SplashAdDisplayListener: display events the code overrides.
 */
public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
