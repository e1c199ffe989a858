package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Huawei ad SDK's ad server: a load answers on the main thread, with an ad for the
 * ad id, or with an error code when the ad id is empty. Its ads show as com.norrinix.stubs.StandInViews.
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
}
