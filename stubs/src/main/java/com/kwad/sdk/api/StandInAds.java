/*
 * No ad request leaves the device: every load builds its ads locally and answers on the next
 * main-loop turn, so the only error this stub ever reports is a non-positive posId.
 */
package com.kwad.sdk.api;

import static com.norrinix.stubs.StandInViews.adView;
import static com.norrinix.stubs.StandInViews.showOver;
import static com.norrinix.stubs.StandInViews.whenShown;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's ad server and ad objects: a load answers on the main thread with
 * adNum ads built from the scene (slot id, count, width), or with onError when the slot id is not
 * positive; the ads call their show, click, close and video callbacks when they are shown, clicked or
 * closed. Full-screen ads are shown as a view over the activity's content, with a close button.
 */
final class StandInAds {
    static final int ERROR_NO_AD = 40003;
    static final KsLoadManager LOAD_MANAGER = new LoadManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    private interface Factory<T> {
        T create(KsScene scene, int index);
    }

    private interface Answer<T> {
        void onLoad(List<T> ads);
    }

    private interface Error {
        void onError(int code, String msg);
    }

    private static <T> void load(final KsScene scene, final Factory<T> factory, final Error error,
                                 final Answer<T> answer) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    error.onError(ERROR_NO_AD, "no ad for posId " + scene.posId);
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(factory.create(scene, i));
                }
                answer.onLoad(ads);
            }
        });
    }

    /** What every ad type has: its scene, title and bidding price. */
    abstract static class Ad {
        final KsScene scene;
        final String title;
        int bidEcpm;
        boolean shown;

        Ad(KsScene scene, int index) {
            this.scene = scene;
            this.title = "Kuaishou ad " + scene.posId + " #" + (index + 1);
        }

        /**
         * Always 0 in this stub, whereas the SDK returns the price of the served ad; setBidEcpm
         * keeps bidEcpm and ignores secondEcpm.
         */
        public int getECPM() {
            return 0;
        }

        public void setBidEcpm(int bidEcpm, int secondEcpm) {
            this.bidEcpm = bidEcpm;
        }

        /**
         * Empty here, so no exposure failure is reported to any server.
         */
        public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
        }

        public boolean isAdEnable() {
            return !shown;
        }
    }

    static final class NativeAd extends Ad implements KsNativeAd {
        private VideoPlayListener videoPlayListener;

        NativeAd(KsScene scene, int index) {
            super(scene, index);
        }

        public String getAppName() {
            return title;
        }

        public String getAdDescription() {
            return title;
        }

        public String getActionDescription() {
            return "View";
        }

        /**
         * These getters return the title, empty strings, zero or fixed values, not the data of a
         * served ad.
         */
        public String getCorporationName() {
            return "";
        }

        public String getAppVersion() {
            return "";
        }

        public long getAppPackageSize() {
            return 0;
        }

        public String getPermissionInfoUrl() {
            return "";
        }

        public String getAppPrivacyUrl() {
            return "";
        }

        public String getIntroductionInfoUrl() {
            return "";
        }

        public String getPermissionInfo() {
            return "";
        }

        public String getAdSourceLogoUrl(int type) {
            return "";
        }

        public String getAppIconUrl() {
            return "";
        }

        public List<KsImage> getImageList() {
            return Collections.emptyList();
        }

        public int getInteractionType() {
            return 2;
        }

        public int getMaterialType() {
            return 0;
        }

        /**
         * The play config is ignored, and the video listener only ever receives ready and start;
         * no completion, pause or error callback follows.
         */
        public View getVideoView(Context context, KsAdVideoPlayConfig config) {
            return adView(context, title, new Runnable() {
                @Override
                public void run() {
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoPlayReady();
                        videoPlayListener.onVideoPlayStart();
                    }
                }
            }, null, null);
        }

        /**
         * The activity argument is unused; each click view's own OnClickListener is replaced by
         * one that forwards to the listener.
         */
        public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                               final AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, NativeAd.this);
                    }
                });
            }
            whenShown(container, new Runnable() {
                @Override
                public void run() {
                    shown = true;
                    listener.onAdShow(NativeAd.this);
                }
            });
        }

        /**
         * Empty here, so no download progress ever reaches the listener.
         */
        public void setDownloadListener(KsAppDownloadListener listener) {
        }

        public void setVideoPlayListener(VideoPlayListener listener) {
            this.videoPlayListener = listener;
        }
    }

    static final class FeedAd extends Ad implements KsFeedAd {
        private AdInteractionListener listener;

        FeedAd(KsScene scene, int index) {
            super(scene, index);
        }

        public View getFeedView(Context context) {
            return adView(context, title, new Runnable() {
                @Override
                public void run() {
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDislikeClicked();
                    }
                }
            });
        }

        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * This and setVideoPlayConfig do nothing in the stub, so sound and play settings have no
         * effect.
         */
        public void setVideoSoundEnable(boolean enable) {
        }

        public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        }
    }

    static final class DrawAd extends Ad implements KsDrawAd {
        private AdInteractionListener listener;

        DrawAd(KsScene scene, int index) {
            super(scene, index);
        }

        public View getDrawView(Context context) {
            return adView(context, title, new Runnable() {
                @Override
                public void run() {
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, null);
        }

        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class RewardVideoAd extends Ad implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        RewardVideoAd(KsScene scene, int index) {
            super(scene, index);
        }

        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /** The video "plays" at once: start, end and the reward, then waits for the close button. */
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            final RewardAdInteractionListener l = listener;
            showOver(activity, adView(activity, title, null, new Runnable() {
                @Override
                public void run() {
                    l.onAdClicked();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    l.onPageDismiss();
                }
            }));
            // Start, end and reward are sent synchronously right after the view is placed, with no
            // playback in between; a listener that was never set throws NullPointerException here.
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onRewardVerify();
        }
    }

    static final class FullScreenVideoAd extends Ad implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreenVideoAd(KsScene scene, int index) {
            super(scene, index);
        }

        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            final FullScreenVideoAdInteractionListener l = listener;
            showOver(activity, adView(activity, title, null, new Runnable() {
                @Override
                public void run() {
                    l.onAdClicked();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    l.onPageDismiss();
                }
            }));
            // Start and end follow each other at once, with no playback in between.
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
        }
    }

    static final class InterstitialAd extends Ad implements KsInterstitialAd {
        private AdInteractionListener listener;

        InterstitialAd(KsScene scene, int index) {
            super(scene, index);
        }

        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            final AdInteractionListener l = listener;
            showOver(activity, adView(activity, title, null, new Runnable() {
                @Override
                public void run() {
                    l.onAdClicked();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    l.onAdClosed();
                    l.onPageDismiss();
                }
            }));
            // onAdShow is sent synchronously after placing the view, and no video callback is sent
            // although a config is accepted.
            l.onAdShow();
        }
    }

    static final class SplashScreenAd extends Ad implements KsSplashScreenAd {
        SplashScreenAd(KsScene scene, int index) {
            super(scene, index);
        }

        /** Shown when attached; the close button skips it. */
        public View getView(Context context, final SplashScreenAdInteractionListener listener) {
            return adView(context, title, new Runnable() {
                @Override
                public void run() {
                    shown = true;
                    listener.onAdShowStart();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    listener.onAdClicked();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    listener.onSkippedAd();
                }
            });
        }
    }

    private static final class LoadManager implements KsLoadManager {
        public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
            load(scene, new Factory<KsNativeAd>() {
                public KsNativeAd create(KsScene s, int i) {
                    return new NativeAd(s, i);
                }
            }, listener::onError, listener::onNativeAdLoad);
        }

        public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
            load(scene, new Factory<KsFeedAd>() {
                public KsFeedAd create(KsScene s, int i) {
                    return new FeedAd(s, i);
                }
            }, listener::onError, listener::onFeedAdLoad);
        }

        public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
            load(scene, new Factory<KsDrawAd>() {
                public KsDrawAd create(KsScene s, int i) {
                    return new DrawAd(s, i);
                }
            }, listener::onError, listener::onDrawAdLoad);
        }

        public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
            load(scene, new Factory<KsRewardVideoAd>() {
                public KsRewardVideoAd create(KsScene s, int i) {
                    return new RewardVideoAd(s, i);
                }
            }, listener::onError, new Answer<KsRewardVideoAd>() {
                public void onLoad(List<KsRewardVideoAd> ads) {
                    listener.onRewardVideoResult(ads);
                    listener.onRewardVideoAdLoad(ads);
                }
            });
        }

        public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
            load(scene, new Factory<KsFullScreenVideoAd>() {
                public KsFullScreenVideoAd create(KsScene s, int i) {
                    return new FullScreenVideoAd(s, i);
                }
            }, listener::onError, new Answer<KsFullScreenVideoAd>() {
                public void onLoad(List<KsFullScreenVideoAd> ads) {
                    listener.onFullScreenVideoResult(ads);
                    listener.onFullScreenVideoAdLoad(ads);
                }
            });
        }

        public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
            load(scene, new Factory<KsInterstitialAd>() {
                public KsInterstitialAd create(KsScene s, int i) {
                    return new InterstitialAd(s, i);
                }
            }, listener::onError, new Answer<KsInterstitialAd>() {
                public void onLoad(List<KsInterstitialAd> ads) {
                    listener.onRequestResult(ads.size());
                    listener.onInterstitialAdLoad(ads);
                }
            });
        }

        public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
            scene.adNum = 1;
            load(scene, new Factory<KsSplashScreenAd>() {
                public KsSplashScreenAd create(KsScene s, int i) {
                    return new SplashScreenAd(s, i);
                }
            }, listener::onError, new Answer<KsSplashScreenAd>() {
                public void onLoad(List<KsSplashScreenAd> ads) {
                    // The request count is fixed at 1 and exactly one ad is handed over.
                    listener.onRequestResult(1);
                    listener.onSplashScreenAdLoad(ads.get(0));
                }
            });
        }
    }
}
