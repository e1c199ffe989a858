package com.alimm.tanx.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.express.reward.ITanxRewardExpressAd;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.alimm.tanx.ui.ad.express.table.screen.ITanxTableScreenExpressAd;

import java.util.HashMap;

/**
 * Stand-in for the Tanx ad SDK's ads: one ad built from the slot it was loaded for, serving every ad
 * kind. Show fires when its view is attached (or showAd is called), click when the view is clicked.
 */
public class TanxAd implements ITanxFeedAd, ITanxFeedExpressAd, ITanxSplashExpressAd,
        ITanxRewardExpressAd, ITanxRewardVideoAd, ITanxTableScreenExpressAd {
    private final Context context;
    private final BidInfo bidInfo;
    private final int adType;
    private TanxAdView adView;
    private OnFeedAdListener feedListener;
    private OnSplashAdListener splashListener;
    private OnRewardAdListener rewardListener;
    private OnTableScreenAdListener tableListener;
    public TanxBiddingInfo biddingResult;

    TanxAd(Context context, String pid, int index, boolean video) {
        this.context = context;
        this.adType = video ? 4 : 0;
        this.bidInfo = new BidInfo(new CreativeItem("Tanx ad " + pid + "#" + index, "ad of slot " + pid));
    }

    /** Bid data of an ad. */
    public static class BidInfo {
        private final CreativeItem creativeItem;

        BidInfo(CreativeItem creativeItem) {
            this.creativeItem = creativeItem;
        }

        /**
         * Returns a fixed empty string, whereas the Tanx SDK gives the advertiser logo of the
         * served creative.
         */
        public String getAdvLogo() {
            return "";
        }

        public int getInteractType2Int() {
            return 1;
        }

        public CreativeItem getCreativeItem() {
            return creativeItem;
        }
    }

    /** Creative of an ad. */
    public static class CreativeItem {
        private final String title;
        private final String description;

        CreativeItem(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAdvName() {
            return "Tanx";
        }

        public String getImageUrl() {
            return "";
        }

        public String getImageWidth() {
            return "";
        }

        public String getImageHeight() {
            return "";
        }
    }

    /** Price of an ad. */
    public static class BiddingInfo {
        /**
         * Always 0 in this stub, whereas the Tanx SDK reports the price of the served ad.
         */
        public long getAdPrice() {
            return 0;
        }
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public BidInfo getBidInfo() {
        return bidInfo;
    }

    @Override
    public BiddingInfo getBiddingInfo() {
        return new BiddingInfo();
    }

    @Override
    public void setBiddingResult(TanxBiddingInfo info) {
        biddingResult = info;
    }

    @Override
    public ITanxVideoView getITanxVideoView(final Context context) {
        // play() reports start and then completion at once with no playback, and the returned view
        // is an empty View, unlike the Tanx SDK's video player.
        return new ITanxVideoView() {
            private ITanxFeedVideoAdListener listener;

            @Override
            public View getVideoAdView(ITanxFeedVideoAdListener videoAdListener) {
                listener = videoAdListener;
                listener.onVideoLoad(TanxAd.this);
                return new View(context);
            }

            @Override
            public void play() {
                if (listener != null) {
                    listener.onVideoAdStartPlay(TanxAd.this);
                    listener.onVideoComplete();
                }
            }
        };
    }

    @Override
    public void bindFeedAdView(final TanxAdView view, View closeView, final ITanxFeedInteractionListener listener) {
        onAttach(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TanxAd.this);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(view, TanxAd.this);
            }
        });
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClose();
                }
            });
        }
    }

    private static void onAttach(View view, final Runnable show) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getAdView() {
        if (adView == null) {
            adView = new TanxAdView(context);
            onAttach(adView, new Runnable() {
                @Override
                public void run() {
                    if (feedListener != null) {
                        feedListener.onAdShow(TanxAd.this);
                    }
                    if (splashListener != null) {
                        splashListener.onAdShow();
                    }
                }
            });
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedListener != null) {
                        feedListener.onClick(TanxAd.this);
                    }
                    if (splashListener != null) {
                        splashListener.onAdClicked();
                    }
                    if (tableListener != null) {
                        tableListener.onAdClicked(adView, TanxAd.this);
                    }
                }
            });
        }
        return adView;
    }

    @Override
    public void setOnFeedAdListener(OnFeedAdListener listener) {
        feedListener = listener;
    }

    @Override
    public void setOnSplashAdListener(OnSplashAdListener listener) {
        splashListener = listener;
        listener.onAdRender(this);
    }

    @Override
    public void setOnRewardAdListener(OnRewardAdListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setOnTableScreenAdListener(OnTableScreenAdListener listener) {
        tableListener = listener;
    }

    /** Plays the video to its end and closes: show, complete, reward, close. */
    @Override
    public void showAd(Activity activity, VideoParam param) {
        // Unlike the Tanx SDK, which plays the video in its own screen, this stub ignores activity
        // and param and fires all four callbacks in one posted main-thread task; with no reward
        // listener set, nothing happens.
        final OnRewardAdListener listener = rewardListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TanxAd.this);
                listener.onVideoComplete();
                listener.onRewardArrived(true, 0, new HashMap<String, Object>());
                listener.onAdClose();
            }
        });
    }

    /** Puts the ad's view over the activity's content; clicking it is the ad's click. */
    @Override
    public void showAd(Activity activity) {
        activity.addContentView(getAdView(), new android.view.ViewGroup.LayoutParams(-1, -1));
        if (tableListener != null) {
            tableListener.onAdShow(this);
        }
    }
}
