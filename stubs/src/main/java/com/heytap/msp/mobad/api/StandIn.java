package com.heytap.msp.mobad.api;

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

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Part of the OPPO ad SDK stand-in: its callbacks reach the app on the main thread, after the call;
 * an ad is a box with its title (clicking the box clicks the ad) and a "close" button, full-screen
 * ads as an overlay on an activity.
 */
public class StandIn {
    public static final int ERROR_EMPTY_POS_ID = 10001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Fills the frame with the ad box and its close button (none when onClose is null). */
    public static FrameLayout adView(Context context, FrameLayout frame, String title,
                                     final Runnable onClick, final Runnable onClose) {
        frame.setBackgroundColor(Color.rgb(0x10, 0x50, 0x30));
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
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("close");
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
        }
        return frame;
    }

    /** Shows a full-screen ad over the activity (or the app's running one); "close" removes it. */
    public static void showOverlay(Activity activity, String title, Runnable onClick, final Runnable onClose) {
        if (activity == null) {
            activity = runningActivity();
        }
        if (activity == null) {
            return;
        }
        final FrameLayout overlay = new FrameLayout(activity);
        adView(activity, overlay, title, onClick, new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
                onClose.run();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The latest running activity of the process, for ads made from an app context. */
    private static Activity runningActivity() {
        Activity found = null;
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Field field = thread.getClass().getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                activity.setAccessible(true);
                Activity running = (Activity) activity.get(record);
                if (running != null && !running.isFinishing()) {
                    found = running;
                }
            }
        } catch (Exception e) {
            // no activity known: nothing to show over
        }
        return found;
    }
}
