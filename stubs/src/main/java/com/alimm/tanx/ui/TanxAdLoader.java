package com.alimm.tanx.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.express.reward.ITanxRewardExpressAd;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.alimm.tanx.ui.ad.express.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Tanx ad SDK's loader: builds the slot's ads (its count of them) and answers on the
 * main thread; a slot without id, or an SDK not initialised, gets the error callback.
 */
class TanxAdLoader implements ITanxAdLoader {
    private final Context context;
    private final TanxConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    TanxAdLoader(Context context, TanxConfig config) {
        this.context = context;
        this.config = config;
    }

    private interface Answer {
        void loaded(List<TanxAd> ads);

        void error(TanxError error);
    }

    private void load(final TanxAdSlot slot, final boolean video, final Answer answer) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String reqId = UUID.randomUUID().toString();
                if (config == null || TextUtils.isEmpty(slot.pid)) {
                    answer.error(new TanxError(reqId, config == null ? "sdk not initialised" : "pid is empty"));
                    return;
                }
                List<TanxAd> ads = new ArrayList<>();
                // Builds exactly adCount ads (at least one) without any network request, unlike
                // the Tanx SDK, which fetches ads from its server.
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TanxAd(context, slot.pid, i, video));
                }
                answer.loaded(ads);
            }
        });
    }

    @Override
    public void request(TanxAdSlot slot, final ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> listener) {
        load(slot, false, new Answer() {
            public void loaded(List<TanxAd> ads) {
                listener.onSuccess(new ArrayList<ITanxFeedAd>(ads));
            }

            public void error(TanxError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadFeedAd(TanxAdSlot slot, final OnAdLoadListener<ITanxFeedExpressAd> listener) {
        load(slot, false, new Answer() {
            public void loaded(List<TanxAd> ads) {
                listener.onLoaded(new ArrayList<ITanxFeedExpressAd>(ads));
            }

            public void error(TanxError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadSplashAd(TanxAdSlot slot, final OnAdLoadListener<ITanxSplashExpressAd> listener, long timeout) {
        // The timeout is ignored here and in loadTableScreenAd, and no listener's onTimeOut is
        // ever called, whereas the Tanx SDK calls it when a load runs past its time.
        load(slot, false, new Answer() {
            public void loaded(List<TanxAd> ads) {
                listener.onLoaded(new ArrayList<ITanxSplashExpressAd>(ads));
            }

            public void error(TanxError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadTableScreenAd(TanxAdSlot slot, final OnAdLoadListener<ITanxTableScreenExpressAd> listener,
                                  long timeout) {
        load(slot, false, new Answer() {
            public void loaded(List<TanxAd> ads) {
                listener.onLoaded(new ArrayList<ITanxTableScreenExpressAd>(ads));
            }

            public void error(TanxError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(TanxAdSlot slot, final OnRewardAdLoadListener<ITanxRewardExpressAd> listener) {
        load(slot, true, new Answer() {
            public void loaded(List<TanxAd> ads) {
                listener.onLoaded(new ArrayList<ITanxRewardExpressAd>(ads));
                for (TanxAd ad : ads) {
                    listener.onRewardVideoCached(ad);
                }
            }

            public void error(TanxError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void destroy() {
    }
}
