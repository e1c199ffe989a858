/*
 * Moves callbacks onto the Android main thread through one shared handler bound to the main
 * looper.
 */
package com.norrinix;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static final String TAG = "ThreadUtils";
    /**
     * Built when the class loads; binding to getMainLooper makes it work even if first touched
     * from a background thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void run();
    }

    public static void runOnMainThread(Callback callback) {
        runOnMainThread(callback, 0L);
    }

    /**
     * Runs the callback on the main thread: directly when already there and no delay is given,
     * otherwise through the main-thread handler.
     */
    public static void runOnMainThread(final Callback callback, final long delayMillis) {
        // Off the main thread, even a zero or negative delay goes through post, so the callback
        // runs later, never inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (delayMillis > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.run();
                    }
                }, delayMillis);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.run();
                    }
                });
            }
        } else if (delayMillis > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.run();
                }
            }, delayMillis);
        } else {
            // Runs synchronously before returning; on the main thread a negative delay also lands
            // here.
            callback.run();
        }
    }
}
