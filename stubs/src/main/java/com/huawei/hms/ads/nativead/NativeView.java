package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Huawei ad SDK's NativeView: the container of a native ad's views; once it holds
 * its NativeAd, it reports the impression when attached and the clicks on it.
 */
public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        nativeAd.registerView(this);
    }
}
