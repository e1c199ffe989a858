/*
 * Each load posts to the main thread and answers with ads built locally from the slot, with
 * nothing fetched. The CSJ SDK instead requests ads from its server and can fail for reasons other
 * than an empty code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CSJ (TT) SDK's ad loader: each load answers on the main thread with as many
 * ads as the slot asks for, built from the slot id and sizes; an empty slot id gets onError.
 */
class StandInAdNative implements TTAdNative {
    static final int ERROR_EMPTY_CODE_ID = 40004;
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context.getApplicationContext();
    }

    private <T> List<T> make(AdSlot slot) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(slot.adCount, 1); i++) {
            ads.add((T) new StandInAd(context, slot, i));
        }
        return ads;
    }

    private static boolean empty(AdSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.codeId);
    }

    private static void post(Runnable runnable) {
        TTAdSdk.MAIN.post(runnable);
    }

    @Override
    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                listener.onNativeAdLoad(make(slot));
            }
        });
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                listener.onFeedAdLoad(make(slot));
            }
        });
    }

    @Override
    public void loadStream(AdSlot slot, FeedAdListener listener) {
        loadFeedAd(slot, listener);
    }

    @Override
    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                listener.onDrawFeedAdLoad(make(slot));
            }
        });
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                listener.onNativeExpressAdLoad(make(slot));
            }
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                return;
            }
            StandInAd ad = new StandInAd(context, slot, 0);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                return;
            }
            StandInAd ad = new StandInAd(context, slot, 0);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        post(() -> {
            if (empty(slot)) {
                listener.onSplashLoadFail(new CSJAdError() {
                    @Override
                    public int getCode() {
                        return ERROR_EMPTY_CODE_ID;
                    }

                    @Override
                    public String getMsg() {
                        return "code id is empty";
                    }
                });
                return;
            }
            StandInAd ad = new StandInAd(context, slot, 0);
            listener.onSplashLoadSuccess();
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
