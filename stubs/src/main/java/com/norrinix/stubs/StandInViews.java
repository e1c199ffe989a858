// The ad views that the ad networks' stand-ins show (not any SDK's own): a box titled after the ad that
// calls its show callback once it is on a window, its click callback when clicked, and its close callback
// from a close button that also takes the box away; full-screen ads lie over the activity's content, which
// for ads made from an app context is the app's running activity.
package com.norrinix.stubs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

public final class StandInViews {
    private StandInViews() {
    }

    /** An ad view with a "×" close button when onClose is given. */
    public static FrameLayout adView(Context context, String title, Runnable onShow, Runnable onClick,
                                     Runnable onClose) {
        return adView(context, title, "\u00d7", onShow, onClick, onClose);
    }

    /** The view of one ad: its title, and a close button labelled closeText when onClose is given. */
    public static FrameLayout adView(Context context, String title, String closeText, Runnable onShow,
                                     Runnable onClick, Runnable onClose) {
        return fill(new FrameLayout(context), title, closeText, onShow, onClick, onClose);
    }

    /** Makes the given frame (an SDK's own view class) the view of one ad, as adView does. */
    public static FrameLayout fill(final FrameLayout root, String title, String closeText, final Runnable onShow,
                                   final Runnable onClick, final Runnable onClose) {
        Context context = root.getContext();
        TextView text = new TextView(context);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClick != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.run();
                }
            });
        }
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (root.getParent() instanceof ViewGroup) {
                        ((ViewGroup) root.getParent()).removeView(root);
                    }
                    onClose.run();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (onShow != null) {
            whenShown(root, onShow);
        }
        return root;
    }

    /** Runs onShow once, when the view is on a window (at once if it already is). */
    public static void whenShown(View view, final Runnable onShow) {
        if (view.isAttachedToWindow()) {
            onShow.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The latest running activity of the process, or null when there is none. */
    public static Activity runningActivity() {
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

    /** Lays the view over the activity's content. */
    public static void showOver(Activity activity, View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
