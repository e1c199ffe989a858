package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's BaiduNativeManager: loads one express or feed ad for its position id
 * (StandInAds), or onNoAd for an empty one.
 */
public class BaiduNativeManager {
    private final Context context;
    private final String posId;

    public BaiduNativeManager(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * parameters is ignored, and onNativeFail and the video download callbacks are never called,
     * whereas the Baidu SDK sends the parameters in a network request.
     */
    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAds.hasAd(posId)) {
                    listener.onNoAd(StandInAds.ERROR_NO_AD, "no ad for posId " + posId);
                    return;
                }
                List<ExpressResponse> list = new ArrayList<>();
                list.add(new StandInResponse(context, posId));
                listener.onNativeLoad(list);
            }
        });
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAds.hasAd(posId)) {
                    listener.onNoAd(StandInAds.ERROR_NO_AD, "no ad for posId " + posId);
                    return;
                }
                List<NativeResponse> list = new ArrayList<>();
                list.add(new StandInResponse(context, posId));
                listener.onNativeLoad(list);
            }
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
