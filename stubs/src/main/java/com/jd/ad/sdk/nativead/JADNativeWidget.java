package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the JD ad SDK's native widgets: the shake hint is a plain text view.
 */
public class JADNativeWidget {
    public static View getShakeAnimationView(Context context) {
        TextView view = new TextView(context);
        view.setText("shake");
        return view;
    }
}
