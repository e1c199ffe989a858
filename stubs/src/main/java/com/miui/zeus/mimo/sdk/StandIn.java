package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Mimo ad SDK's ad server: a load answers on the main thread, with an ad built
 * from the tag id, or with an error when the tag id is empty. Its ads show as com.norrinix.stubs.StandInViews.
 */
final class StandIn {
    static final int ERROR_NO_AD = 300001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Failure {
        void onFailed(int code, String msg);
    }

    private StandIn() {
    }

    /** Runs success on the main thread for a tag id, failure for an empty one. */
    static void load(final String tagId, final Runnable success, final Failure failure) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tagId)) {
                    failure.onFailed(ERROR_NO_AD, "no ad for tag id " + tagId);
                } else {
                    success.run();
                }
            }
        });
    }
}
