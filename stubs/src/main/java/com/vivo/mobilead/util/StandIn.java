package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Part of the vivo ad SDK stand-in: its callbacks reach the app on the main thread, after the
 * call; an ad is a box with its title (clicking the box clicks the ad) and a "close" / "skip" button,
 * full-screen ads as an overlay on the activity.
 */
public class StandIn {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** Fills the frame with the ad box and its close button; returns the frame. */
    public static FrameLayout adView(Context context, FrameLayout frame, String title, String closeText,
                                     final Runnable onClick, final Runnable onClose) {
        frame.setBackgroundColor(Color.rgb(0x30, 0x20, 0x50));
        TextView ad = new TextView(context);
        ad.setText(title);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Shows a full-screen ad over the activity; "close" removes it. */
    public static void showOverlay(Activity activity, String title, Runnable onClick, final Runnable onClose) {
        final FrameLayout overlay = new FrameLayout(activity);
        adView(activity, overlay, title, "close", onClick, new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
                onClose.run();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
