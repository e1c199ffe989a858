package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Baidu ad SDK's ad server and ad views: loads answer on the main thread, an empty
 * position id gets no ad; ads are shown as a plain view (full-screen ones over the content of the
 * activity they were made with, or else of the app's latest created or resumed one, with a close button)
 * whose click and close reach the ad's listener.
 */
final class StandInAds {
    static final int ERROR_NO_AD = 40300;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Activity resumed;
    private static Application tracked;

    private StandInAds() {
    }

    /**
     * Follows the app's latest created or resumed activity, over which ads made from an app context are
     * shown; the process's current application is asked for, since a context kept from before may
     * belong to an earlier one.
     */
    static synchronized void track(Context context) {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            app = null;
        }
        if (app == null) {
            app = (Application) context.getApplicationContext();
        }
        if (app == tracked) {
            return;
        }
        tracked = app;
        app.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity activity, Bundle state) {
                        resumed = activity;
                    }

                    public void onActivityStarted(Activity activity) {
                    }

                    public void onActivityResumed(Activity activity) {
                        resumed = activity;
                    }

                    public void onActivityPaused(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                        if (resumed == activity) {
                            resumed = null;
                        }
                    }
                });
    }

    static Activity activity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (resumed == null) {
            // tracking began after the activity came up: take a running one of the process
            try {
                Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
                java.lang.reflect.Field field = thread.getClass().getDeclaredField("mActivities");
                field.setAccessible(true);
                for (Object record : ((java.util.Map<?, ?>) field.get(thread)).values()) {
                    java.lang.reflect.Field activity = record.getClass().getDeclaredField("activity");
                    activity.setAccessible(true);
                    Activity running = (Activity) activity.get(record);
                    if (running != null && !running.isFinishing()) {
                        resumed = running;
                    }
                }
            } catch (Exception e) {
                // no activity known: the caller has nothing to show over
            }
        }
        return resumed;
    }

    static boolean hasAd(String posId) {
        return posId != null && !posId.isEmpty();
    }

    static String title(String posId) {
        return "Baidu ad " + posId;
    }

    /** A view showing the ad's title; a click on it runs onClick. */
    static View adView(Context context, String posId, final Runnable onClick) {
        TextView text = new TextView(context);
        text.setText(title(posId));
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        return text;
    }

    /** Lays the ad over the activity's content with a close button; a click on it runs onClick. */
    static void showOver(Activity activity, String posId, final Runnable onClick, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout root = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText(title(posId));
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(root);
                onClose.run();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
