/*
 * Receives the Tanx SDK's load outcome for table-screen interaction express ads and turns it into
 * the wrapper's result. On success, each ad in the list gets four things: its own AdInfo2 from the
 * request, a price from its bidding info, an InteractionExpressAdCallBack handed to the app, and a
 * TableScreenAdListener that relays the ad's later events. Each AdInfo2 is collected in the shared
 * AdResult.Builder. Every callback first sets adRequester.isResponded and then branches on
 * adRequester.isExpired(). A late answer goes to the requester's expired handlers and
 * reportRequest. A timely one goes to adResponseListener or to the failure callbacks.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

import java.util.List;

/**
 * One instance serves one request; each TableScreenAdListener it creates reads listener and
 * adRequester back through its loader reference.
 */
public class InteractionAdLoader implements ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd> {
    public final Activity activity;
    public final InteractionExpressAdListener listener;
    public final AdResult.Builder builder;
    public final TanxSDKWrapper.TanxAdRequester adRequester;
    public long loadTime;

    public InteractionAdLoader(
            final TanxSDKWrapper.TanxAdRequester adRequester,
            final Activity activity,
            final InteractionExpressAdListener listener,
            final AdResult.Builder builder) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onLoaded(List<ITanxTableScreenExpressAd> list) {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logInfoIfDebug(TAG, "requestInteractionExpressAd onLoaded");
        this.loadTime = System.currentTimeMillis();
        this.adRequester.isResponded = true;
        // Expiry is read once into a local and reused for the loss notices and the final delivery,
        // so both follow the same answer.
        boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            // This runs before the empty-list check, so an expired request with no ads goes
            // through both handleExpiredSuccess and handleNoAd, and nothing is delivered
            // afterwards.
            adRequester.handleExpiredSuccess();
        }
        if (list == null || list.size() == 0) {
            adRequester.handleNoAd(activity);
            return;
        }
        for (ITanxTableScreenExpressAd tableScreenExpressAd : list) {
            // toAdRequestBuilder is called once per ad, and the AdInfo2 it returns carries that
            // ad's price, callback and listener.
            AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();

            // The SDK price is narrowed to int by the cast; only a positive result becomes the
            // bidding price, so a zero price leaves this AdInfo2's price untouched.
            int ecpm = (int) tableScreenExpressAd.getBiddingInfo().getAdPrice();
            LogUtil.logInfoIfDebug(TAG, "requestInteractionExpressAd onADLoad. ECPM: " + ecpm);
            if (ecpm > 0) {
                adInfo.setBiddingPrice(ecpm);
                // A late answer is not offered to the app, so each priced ad is sent a
                // TanxBiddingInfo whose bid result is false.
                if (isExpired) {
                    LogUtil.logInfoIfDebug(TAG, "requestInteractionExpressAd onADLoad. " +
                            "sendLossNotification ECPM: " + ecpm);
                    TanxBiddingInfo tanxBiddingInfo = new TanxBiddingInfo();
                    tanxBiddingInfo.setBidResult(false);
                    tableScreenExpressAd.setBiddingResult(tanxBiddingInfo);
                }
            }
            // Each callback captures its own tableScreenExpressAd, so showing one callback never
            // shows another ad from the same list.
            InteractionExpressAdCallBack expressCallBack = new InteractionExpressAdCallBack() {
                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                @Override
                public void releaseAd() {
                    LogUtil.logInfoIfDebug(
                            TAG, "requestInteractionExpressAd onNativeExpressAdLoad releaseAd");
                    if (this.isDestroyed()) {
                        LogUtil.logInfoIfDebug(
                                TAG, "requestInteractionExpressAd onNativeExpressAdLoad " +
                                        "releaseAd isDestroyed ignore");
                        return;
                    }
                }

                @Override
                public boolean showInteractionAd(Activity activity) {
                    // Uses the Activity passed by the caller rather than the loader's activity
                    // field, and returns true without reading any result from showAd.
                    tableScreenExpressAd.showAd(activity);
                    return true;
                }

                @Override
                public void renderView() {
                    LogUtil.logInfoIfDebug(TAG, "requestInteractionExpressAd onNativeExpressAdLoad render");
                    // A destroyed callback gets no render notice; otherwise onRenderSuccess
                    // receives this callback, which is the same object later passed to show, click
                    // and close.
                    if (this.isDestroyed()) {
                        LogUtil.logInfoIfDebug(
                                TAG, "requestInteractionExpressAd onNativeExpressAdLoad " +
                                        "render isDestroyed ignore");
                        return;
                    }
                    if (null != listener) {
                        listener.onRenderSuccess(this);
                    }
                }
            };
            // The listener holds this loader, the callback and the AdInfo2, so the ad's SDK events
            // can reach the app listener with the matching callback.
            tableScreenExpressAd.setOnTableScreenAdListener(
                    new TableScreenAdListener(this, expressCallBack, adInfo));
            expressCallBack.registerAdInfo(adInfo);
            builder.addAdInfo(adInfo);
        }
        // Runs once, after every ad of the list has been added to the builder.
        if (isExpired) {
            adRequester.reportRequest(builder);
        } else {
            // setSucceed(true) is reached only for a timely answer with at least one ad.
            builder.setSucceed(true);
            adRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onTimeOut() {
        // 标记已经响应
        this.adRequester.isResponded = true;
        // A timeout reports fixed failure codes through onAdRequestFailedCallback, while onError
        // below passes the SDK's request id and message to onAdLoadFailedCallback.
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdRequestFailedCallback(
                    activity,
                    "AD_LOAD_FAILED_ON_TIME",
                    "AD_LOAD_FAILED_TIMEOUT",
                    "ad request failed, and has expired");
        }
    }

    @Override
    public void onError(TanxError tanxError) {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logError(TAG, "requestInteractionExpressAd onError, message : " + tanxError.toString());
        this.adRequester.isResponded = true;
        // As in onTimeOut, a late error only goes to handleExpiredFailure and never reaches the
        // failure callback.
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdLoadFailedCallback(activity, tanxError.getReqId(), tanxError.getMessage());
        }
    }
}
