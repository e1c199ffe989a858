package com.jd.ad.sdk;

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

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;

/**
 * Stand-in for the JD ad SDK's ad server and ad views (not the SDK itself): a load answers on the
 * main thread, with an ad built from the slot id, or with an error when the SDK has no app id or the
 * slot id is empty; an ad view calls its show callback when attached, its click callback when
 * clicked and its close callback from its close button.
 */
public final class StandIn {
    public static final int ERROR_NOT_INIT = 10001;
    public static final int ERROR_NO_AD = 40000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Failure {
        void onFailed(int code, String msg);
    }

    private StandIn() {
    }

    /** Runs success on the main thread for a slot id, failure without an init or for an empty slot id. */
    public static void load(final String slotId, final Runnable success, final Failure failure) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(JADYunSdk.getAppId())) {
                    failure.onFailed(ERROR_NOT_INIT, "JADYunSdk not initialized with an app id");
                } else if (TextUtils.isEmpty(slotId)) {
                    failure.onFailed(ERROR_NO_AD, "no ad for slot id " + slotId);
                } else {
                    success.run();
                }
            }
        });
    }

    /** An ad view titled after the slot; onClose (if any) gets a close button that also removes the view. */
    public static FrameLayout adView(Context context, String title, String closeText, final Runnable onShow,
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
        whenShown(root, onShow);
        return root;
    }

    /** Reports the show on the main thread, once, after the view is (or was) attached to a window. */
    public static void whenShown(View view, final Runnable onShow) {
        if (view.isAttachedToWindow()) {
            MAIN.post(onShow);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(onShow);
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
