package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IVideoPlayerListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import com.norrinix.stubs.StandInViews;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the OPPO ad SDK's native ad: a load for a position id answers one image ad named after
 * it; an empty position id gets onAdFailed. A bound ad reports its show once its container is on a
 * window, and its click when a click view is clicked.
 */
public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(StandIn.ERROR_EMPTY_POS_ID, "empty posId");
                } else {
                    listener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(new Data(posId)));
                }
            }
        });
    }

    private static class Data implements INativeAdvanceData, INativeAdvanceComplianceInfo {
        private final String posId;
        private INativeAdvanceInteractListener interactListener;
        private boolean released;
        int bidEcpm;
        int winPrice;
        int lossReason;

        Data(String posId) {
            this.posId = posId;
        }

        public String getTitle() {
            return "OPPO native " + posId;
        }

        public String getDesc() {
            return "OPPO native ad " + posId;
        }

        public String getClickBnText() {
            return "open";
        }

        /** A 640×320 image ad. */
        public int getCreativeType() {
            return 6;
        }

        /**
         * Always 0 here, while the OPPO SDK gives the ad's bidding price.
         */
        public int getECPM() {
            return 0;
        }

        public int getVideoDuration() {
            return 0;
        }

        /**
         * The icon and image lists are empty and the logo is null here, while the OPPO SDK fills
         * them from the loaded ad.
         */
        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.emptyList();
        }

        public INativeAdFile getLogoFile() {
            return null;
        }

        public INativeAdvanceComplianceInfo getComplianceInfo() {
            return this;
        }

        public String getDeveloperName() {
            return "developer of " + posId;
        }

        public String getAppVersion() {
            return "1.0";
        }

        public boolean isAdValid() {
            return !released;
        }

        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interactListener != null) {
                            interactListener.onClick();
                        }
                    }
                });
            }
            StandInViews.whenShown(container, new Runnable() {
                @Override
                public void run() {
                    if (interactListener != null) {
                        interactListener.onShow();
                    }
                }
            });
        }

        /**
         * Once the media view is shown, this reports video start and completion back to back with
         * nothing played, while the OPPO SDK reports them as its player runs.
         */
        public void bindMediaView(Context context, MediaView mediaView, final IVideoPlayerListener listener) {
            StandInViews.whenShown(mediaView, new Runnable() {
                @Override
                public void run() {
                    listener.onVideoStart();
                    listener.onVideoCompletion();
                }
            });
        }

        public void setBidECPM(int price) {
            bidEcpm = price;
        }

        public void notifyRankWin(int price) {
            winPrice = price;
        }

        public void notifyRankLoss(int reason, String winner, int price) {
            lossReason = reason;
        }

        public void release() {
            released = true;
        }
    }
}
