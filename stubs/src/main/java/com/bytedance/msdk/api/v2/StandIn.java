package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): what its loads share. A load answers on the
 * main thread: an SDK without init or an empty ad unit id gets the error, any other ad unit id its ads.
 */
public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void answer(final String adUnitId, final Consumer<AdError> fail, final Runnable success) {
        post(() -> {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                fail.accept(new AdError(40000, "sdk not initialised"));
            } else if (TextUtils.isEmpty(adUnitId)) {
                fail.accept(new AdError(40006, "ad unit id is empty"));
            } else {
                success.run();
            }
        });
    }
}
