package com.jd.ad.sdk.nativead;

import android.view.View;

/**
 * Stand-in for the JD ad SDK's listener of a registered native ad view.
 */
public interface JADNativeInteractionListener {
    void onClick(View view);

    void onExposure();

    void onClose(View view);
}
