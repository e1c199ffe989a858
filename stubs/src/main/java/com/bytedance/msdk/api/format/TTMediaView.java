package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the view a native video ad plays in.
 */
public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
