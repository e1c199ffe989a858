package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Baidu ad SDK's ad server: loads answer on the main thread, an empty position id gets
 * no ad; ads are shown as com.norrinix.stubs.StandInViews boxes (full-screen ones over the content of the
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
            resumed = StandInViews.runningActivity();
        }
        return resumed;
    }

    static boolean hasAd(String posId) {
        return posId != null && !posId.isEmpty();
    }

    static String title(String posId) {
        return "Baidu ad " + posId;
    }
}
