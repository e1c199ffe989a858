package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Baidu ad SDK's ad server and ad views: loads answer on the main thread, an empty
 * position id gets no ad; ads are shown as a plain view (full-screen ones over the activity's content,
 * with a close button) whose click and close reach the ad's listener.
 */
final class StandInAds {
    static final int ERROR_NO_AD = 40300;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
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

    /** Lays the ad over the activity's content with a close button; returns the ad view. */
    static View showOver(Activity activity, String posId, Runnable onClick, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout root = new FrameLayout(activity);
        root.addView(adView(activity, posId, onClick), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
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
        return root.getChildAt(0);
    }

    /** Runs onShown once the view is attached to a window. */
    static void onAttached(View view, final Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
