package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the frame a native ad's views are registered in.
 */
public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
