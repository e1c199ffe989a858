package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's self-rendered native ad loader: a load makes the asked number of
 * text ads for the slot id; an empty slot id gets onNoAD. A bound ad reports its exposure when its
 * container is attached to a window, and a click on one of its click views as the click.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    DownAPPConfirmPolicy downAPPConfirmPolicy;
    int minVideoDuration;
    int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        downAPPConfirmPolicy = policy;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    /**
     * Makes the ads locally on the main thread instead of requesting them over the network as the
     * SDK does.
     */
    public void loadData(final int count) {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "empty posId"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(count, 1); i++) {
                    ads.add(new Data("GDT native ad " + posId + " #" + i));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    static class Data implements NativeUnifiedADData {
        private final String title;
        private NativeADEventListener eventListener;
        private boolean destroyed;
        private boolean exposed;

        Data(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return title;
        }

        /**
         * No icon, image, call-to-action text or picture size is given here (null, empty or 0),
         * where the SDK fills them from the loaded ad.
         */
        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public List<String> getImgList() {
            return Collections.emptyList();
        }

        @Override
        public String getCTAText() {
            return null;
        }

        @Override
        public int getPictureWidth() {
            return 0;
        }

        @Override
        public int getPictureHeight() {
            return 0;
        }

        @Override
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        /**
         * A fixed 0 here, where the SDK reports the ad's price.
         */
        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public boolean isValid() {
            return !destroyed;
        }

        @Override
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
            return null;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                                 List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null && !destroyed) {
                            eventListener.onADClicked();
                        }
                    }
                });
            }
            if (container.isAttachedToWindow()) {
                expose();
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        expose();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }

        private void expose() {
            if (!exposed && eventListener != null && !destroyed) {
                exposed = true;
                eventListener.onADExposed();
            }
        }

        /**
         * Only reports onVideoInit; no video is loaded or played in the media view, unlike in the
         * SDK.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
            listener.onVideoInit();
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        /**
         * Ignores the bidding result, which the SDK reports for the ad.
         */
        @Override
        public void sendWinNotification(Map<String, Object> map) {
        }

        @Override
        public void sendLossNotification(Map<String, Object> map) {
        }
    }
}
