package com.jd.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.norrinix.stubs.StandInViews;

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

    /** An ad view titled after the slot whose show callback is posted on the main thread. */
    public static FrameLayout adView(Context context, String title, String closeText, Runnable onShow,
                                     Runnable onClick, Runnable onClose) {
        return StandInViews.adView(context, title, closeText, posted(onShow), onClick, onClose);
    }

    /** Reports the show on the main thread, once, after the view is (or was) attached to a window. */
    public static void whenShown(View view, Runnable onShow) {
        StandInViews.whenShown(view, posted(onShow));
    }

    private static Runnable posted(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                MAIN.post(runnable);
            }
        };
    }
}
