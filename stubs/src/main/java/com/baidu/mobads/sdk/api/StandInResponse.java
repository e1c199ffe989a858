package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import com.norrinix.stubs.StandInViews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's loaded express and feed ads: material made from the position id;
 * the express view and the registered views report exposure once attached and clicks when clicked.
 */
final class StandInResponse implements ExpressResponse, ExpressAdData, NativeResponse {
    private final Context context;
    private final String posId;
    private ExpressInteractionListener expressListener;
    private AdInteractionListener nativeListener;
    private View expressView;

    StandInResponse(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    @Override
    public View getExpressAdView() {
        if (expressView == null) {
            expressView = StandInViews.adView(context, StandInAds.title(posId), new Runnable() {
                @Override
                public void run() {
                    if (expressListener != null) {
                        expressListener.onAdExposed();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (expressListener != null) {
                        expressListener.onAdClick();
                    }
                }
            }, null);
        }
        return expressView;
    }

    @Override
    public void render() {
        final View view = getExpressAdView();
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (expressListener != null) {
                    // Reports a 0 by 0 size, unlike the real SDK, which passes the rendered width
                    // and height.
                    expressListener.onAdRenderSuccess(view, 0, 0);
                }
            }
        });
    }

    @Override
    public boolean isAdAvailable() {
        // Always true here, whereas the real SDK reports false once the loaded ad has expired.
        return true;
    }

    @Override
    public boolean isAdAvailable(Context context) {
        return true;
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public ExpressAdData getAdData() {
        return this;
    }

    @Override
    public void setInteractionListener(ExpressInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public String getTitle() {
        return StandInAds.title(posId);
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public int getMainPicWidth() {
        return 0;
    }

    @Override
    public int getMainPicHeight() {
        return 0;
    }

    @Override
    public String getAdLogoUrl() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "";
    }

    @Override
    public String getAppPackage() {
        return "";
    }

    @Override
    public long getAppSize() {
        return 0;
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getAppPrivacyLink() {
        return "";
    }

    @Override
    public String getAppPermissionLink() {
        return "";
    }

    @Override
    public String getAppFunctionLink() {
        return "";
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public int getDownloadStatus() {
        return -1;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public void biddingSuccess(String price) {
    }

    @Override
    public void biddingFail(String reason) {
    }

    @Override
    public List<DislikeEvent> getDislikeList() {
        // A fixed one-item list here, unlike the real SDK, whose reasons come with the ad.
        return Collections.singletonList(new DislikeEvent("not interested"));
    }

    @Override
    public void dislikeClick(DislikeEvent event) {
    }

    @Override
    public void permissionClick() {
    }

    @Override
    public void privacyClick() {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        nativeListener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nativeListener != null) {
                            nativeListener.onAdClick();
                        }
                    }
                });
            }
        }
        Runnable exposed = new Runnable() {
            @Override
            public void run() {
                if (nativeListener != null) {
                    nativeListener.onADExposed();
                }
            }
        };
        if (container.isAttachedToWindow()) {
            StandInAds.MAIN.post(exposed);
        } else {
            StandInViews.whenShown(container, exposed);
        }
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        nativeListener = listener;
    }

    @Override
    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        // An empty view that never calls the listener, unlike the real SDK's shake view.
        return new View(context);
    }
}
