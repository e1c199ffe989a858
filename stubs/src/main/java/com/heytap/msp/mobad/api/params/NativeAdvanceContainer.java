package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the OPPO ad SDK's container of a native ad's views.
 */
public class NativeAdvanceContainer extends FrameLayout {
    public NativeAdvanceContainer(Context context) {
        super(context);
    }
}
