package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ad SDK's AdListener: ad events, each a no-op that the code overrides.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }
}
