package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Huawei ad SDK's ad server and ad views: a load answers on the main thread, with an
 * ad for the ad id, or with an error code when the ad id is empty; an ad view calls its show callback
 * when attached, its click callback when clicked and its close callback from its close button.
 */
public final class StandIn {
    public static final int ERROR_NO_AD = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Failure {
        void onFailed(int code);
    }

    private StandIn() {
    }

    public static void load(final String adId, final Runnable success, final Failure failure) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    failure.onFailed(ERROR_NO_AD);
                } else {
                    success.run();
                }
            }
        });
    }

    public static FrameLayout adView(Context context, String title, final Runnable onShow,
                                     final Runnable onClick, final Runnable onClose) {
        final FrameLayout root = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("\u00d7");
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
        whenShown(root, onShow);
        return root;
    }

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

    public static void showOver(Activity activity, View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
