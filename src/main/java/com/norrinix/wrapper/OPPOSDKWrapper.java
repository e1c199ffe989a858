/*
 * Adapts a mobile ad SDK to the aggregator's request model. init2 starts the SDK, and a volatile
 * flag records its success. Each request gets an OPPOAdRequester, which waits up to 3 s for that
 * flag and then picks a loader by ad-type string and policy type: native, template feed, rewarded
 * video or interstitial. Each loader turns the SDK reply into AdInfo2 records plus a callback the
 * host uses to render, show, send auction notices and release. The result goes to the response
 * listener, or, past expiry, is reported with a loss notice to the SDK. SDK show and click events,
 * and close events where handled, reach the policy listener on the main thread and Tracker.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdRequest;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.BiddingUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.EventResponse;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.DimenUtils;
import com.norrinix.BannerConf;
import com.norrinix.FailureAdEvent;
import com.norrinix.AdExposureEvent;
import com.norrinix.ClickEvent;
import com.norrinix.DislikeEvent2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.Tracker;
import com.norrinix.Preconditions;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.listener.IVideoPlayerListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdParams;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聚合请求中封装oppo广告sdk；
 */

public class OPPOSDKWrapper extends RequestSDKWrapper {

    /**
     * Static and shared by every wrapper instance. init2 on any instance changes the tag that all
     * of them log with.
     */
    public static String sdkTag;
    /**
     * Written from the SDK init callback and read by the polling loop in waitForInit on a request
     * thread. Volatile makes the callback's write visible to that loop.
     */
    private volatile boolean initialized;
    /**
     * Set by each init2 call from the "app_id" entry, or to a fixed id in test mode, and passed to
     * the SDK init. A second init2 overwrites it.
     */
    public String appId;
    /**
     * Holds whatever setDownloadCallback was last given. Each call replaces the previous value,
     * and null is stored as given.
     */
    public DownloadCallback downloadCallback;
    /**
     * Static, so every wrapper shares it. When true, init2 swaps in a fixed app id, and each
     * loader takes its position id from a debug system property instead of the request.
     */
    public static boolean TEST_MODE = false;

    /**
     * Built-in version used for the tag until init2 reads the real one from the SDK.
     */
    public static String sSDKVersion = "4.9.0";
    static {
        // Runs once when the class loads, so getTag has a value for any log written before the
        // first init2.
        sdkTag = "OPPOSDKWrapper_" + sSDKVersion;
    }

    /**
     * Only forwards the context to RequestSDKWrapper. appContext, limitPersonalAds and the other
     * inherited fields used below come from the base class.
     */
    public OPPOSDKWrapper(Context context) {
        super(context);
    }

    /**
     * A fresh requester per request; each keeps its own position id and request state.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest,
                                            AdResponseListener adResponseListener) {
        // The requester is an inner-class instance tied to this wrapper. Its waitForInit reads
        // this wrapper's initialized flag, and its loaders use this wrapper's appContext.
        return new OPPOAdRequester(adRequest, adResponseListener);
    }

    @Override
    public String getSdkVersion() {
        // Asks the SDK on every call, so it can differ from the cached sSDKVersion only before
        // init2 has run.
        return MobAdManager.getInstance().getSdkVerName();
    }

    @Override
    public String getSdkName() {
        // Besides naming the wrapper, this string is the key passed to Device.isTestMode and to
        // BiddingUtils.toPlatformCode when loss reasons are converted for the SDK.
        return "oppo_sdk";
    }

    /**
     * Static so the anonymous SDK callbacks can call it as OPPOSDKWrapper.getTag(). It returns the
     * current shared tag, which any later init2 may change.
     */
    public static String getTag() {
        return sdkTag;
    }

    /**
     * Meant to run before requests. The SDK init is asynchronous, so this method returns before
     * onSuccess, and requesters cover the gap in waitForInit. Each call starts a fresh init.
     */
    @Override
    public void init2(Map<String, Object> data) {
        // Replaces the built-in version with the one the loaded SDK reports, so tags logged after
        // init carry the real version.
        sSDKVersion = MobAdManager.getInstance().getSdkVerName();
        sdkTag = "OPPOSDKWrapper_" + sSDKVersion;
        // Or-assignment: once TEST_MODE is true, from here or from the public static field, a
        // later init never turns it back off.
        TEST_MODE |= Device.isTestMode(getSdkName());
        LogUtil.logInfoIfDebug(getTag(), "init. TEST_MODE: " + TEST_MODE);
        // Null when the map has no "app_id". A value that is not a String throws
        // ClassCastException.
        appId = (String) data.get("app_id");
        if (TEST_MODE) {
            appId = "YOUR_OPPO_TEST_APP_ID";
        }
        // Reset before every init so requesters wait for this init's onSuccess. onFailed never
        // sets it, so after a failed init every request waits the full 3 s in waitForInit.
        initialized = false;
        // Both settings are read once, here. Debug logging follows LogUtil.debugEnabled, and
        // limitPersonalAds goes to the SDK as its OUID status. A later change needs another init2
        // to reach the SDK.
        InitParams params = new InitParams.Builder()
                .setDebug(LogUtil.debugEnabled)
                .setAppOUIDStatus(limitPersonalAds)
                .build();
        // Uses the application context, so init holds no Activity. The listener below runs when
        // the SDK finishes, not inside this call.
        MobAdManager.getInstance().init(appContext, appId, params, new IInitListener() {
            @Override
            public void onSuccess() {
                LogUtil.logInfoIfDebug(getTag(), "init. onSuccess");
                // The only place the flag turns true. Requesters polling in waitForInit see it on
                // their next 50 ms round.
                initialized = true;
            }
            @Override
            public void onFailed(String s) {
                // The SDK's reason string is only logged. No callback and no Tracker event carries
                // it.
                LogUtil.logInfoIfDebug(getTag(), "init. onFailed reason: " + s);
            }
        });
    }

    /**
     * Does nothing, so a change to limitPersonalAds after init2 does not reach the SDK.
     */
    @Override
    public void updateLimitPersonalAds() {

    }

    /**
     * No action support; bidAd below does nothing.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adInfo, AdCallback callback) throws Exception {
    }

    /**
     * No click support; loadAdInfo below does nothing.
     */
    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 adInfo, AdCallback callback) throws Exception {
    }

    /**
     * Always null: ad events are not handled by this wrapper.
     */
    @Override
    public EventResponse getAdResponse(int adEvent, AdInfo2 adInfo) throws Exception {
        return null;
    }

    @Override
    public void setDownloadCallback(DownloadCallback callBack) {
        downloadCallback = callBack;
    }

    /**
     * Carries one ad request from start to result. doRequest picks a loader, and each loader sets
     * isResponded, checks isExpired and builds AdInfo2 records. They use state inherited from
     * AsyncAdRequester such as timeout and isDestroyed.
     */
    public class OPPOAdRequester extends AsyncAdRequester {

        /**
         * 广告位id
         */
        public String adLocalPositionId;
        /**
         * Gives code that holds a requester a direct handle on the wrapper that created it.
         */
        public final OPPOSDKWrapper wrapper = OPPOSDKWrapper.this;

        /**
         * Only forwards to AsyncAdRequester. adLocalPositionId stays null until doRequest runs.
         */
        public OPPOAdRequester(AdRequest adRequest,
                               AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
        }

        /**
         * Blocks the calling thread until the SDK init callback sets initialized, polling every 50
         * ms for at most 60 rounds (60 × 50 ms = 3 s). After that the request goes ahead whether
         * or not init finished. An interrupt is logged and counted as one round; it does not end
         * the wait.
         */
        private void waitForInit() {
            // When init has already finished, the loop is skipped entirely: no log line and no
            // sleep.
            if (!initialized) {
                LogUtil.logInfoIfDebug(getTag(), "WAIT OPPO SDK init...");
                // Counts finished 50 ms rounds. If the flag turns true before round 60, the loop
                // exits without the error log.
                int count = 0;
                while (!initialized) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                    // 60 rounds of 50 ms each is the 3 s named in the log.
                    if (count == 60) {
                        LogUtil.logError(getTag(), "has wait 3s, error maybe happen when init");
                        break;
                    }
                }
            }
        }

        @Override
        public void doRequest(Activity activity) {
            // Runs before any policy check. The calling thread is therefore held up to 3 s while
            // init is pending, even for a request later rejected as unsupported.
            waitForInit();
            // The builder collects one AdInfo2 per returned ad. It becomes the AdResult passed to
            // onAdResponse, or the one handed to reportRequest after expiry.
            AdRequestPolicy adRequestPolicy = adRequest.getAdRequestPolicy();
            AdResult.Builder builder = adRequest.toAdRequestWrapper();
            String adsType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(getTag(),
                    "The AdRequestPolicy type is " + adRequestPolicy.getTypeName()
                            + ", adsAdvType = " + adsType);
            // Type 6 is the SupperPolicy container, cast below, which holds one sub-policy per ad
            // type.
            if (adRequestPolicy.getType() == 6) {
                LogUtil.logInfoIfDebug(getTag(), "SupperPolicy: " + adRequestPolicy.toString());
            }
            // Also stored on the requester. The loaders are handed
            // adRequest.getAdLocalPositionId() again as their codeId, which test mode may then
            // replace.
            adLocalPositionId = adRequest.getAdLocalPositionId();
            LogUtil.logInfoIfDebug(getTag(), "requestAd. mAdLocalPositionId:" + adLocalPositionId);

            // Switching on a String throws NullPointerException when it is null, so adsType must
            // be set.
            switch (adsType) {
                // Accepts a type-7 policy directly, or a type-6 container holding a type-7
                // sub-policy. Any other type goes to onPolicyNotSupported. A container whose
                // sub-policy 7 is a NativeExpressPolicy loads a template feed ad; one with no
                // entry for 7 ends in onPolicyTypeNotSupported.
                case "native_express":
                    if (adRequestPolicy.getType() == 7) {
                        NativeExpressPolicy nativeExpressPolicy = (NativeExpressPolicy) adRequestPolicy;
                        requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(), nativeExpressPolicy, builder);
                    } else if (adRequestPolicy.getType() == 6) {
                        // The matching sub-policy replaces the container on the request, so later
                        // readers of getAdRequestPolicy see the concrete policy. A missing or
                        // mismatched sub-policy is reported as not supported.
                        AdRequestPolicy policy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(7);
                        if (policy instanceof NativeExpressPolicy) {
                            adRequest.setAdRequestPolicy(policy);
                            requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(), (NativeExpressPolicy) policy, builder);
                        } else
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                    } else
                        onPolicyNotSupported(activity, adRequestPolicy);
                    break;
                // Same pattern with policy type 5. The policy must be a RewardeVideoPolicy, either
                // directly or inside the container.
                case "video_adv":
                    if (adRequestPolicy.getType() == 5) {
                        RewardeVideoPolicy rewardeVideoPolicy = (RewardeVideoPolicy) adRequestPolicy;
                        requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), rewardeVideoPolicy, builder);
                    }else if (adRequestPolicy.getType() == 6) {
                        AdRequestPolicy policy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(5);
                        if (policy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(policy);
                            requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), (RewardeVideoPolicy) policy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    }else
                        onPolicyNotSupported(activity, adRequestPolicy);
                    break;

                // Same pattern with policy type 3 and NativePolicy. Both native branches report
                // the name POLICY_NATIVE when the container has no match.
                case "original_adv":
                    if (adRequestPolicy.getType() == 3) {
                        NativePolicy nativePolicy = (NativePolicy) adRequestPolicy;
                        requestNativeAd(activity, adRequest.getAdLocalPositionId(), nativePolicy, builder);
                    } else if (adRequestPolicy.getType() == 6) {
                        AdRequestPolicy policy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(3);
                        if (policy instanceof NativePolicy) {
                            adRequest.setAdRequestPolicy(policy);
                            requestNativeAd(activity, adRequest.getAdLocalPositionId(), (NativePolicy) policy, builder);
                        } else
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                    } else
                        onPolicyNotSupported(activity, adRequestPolicy);
                    break;
                // Same pattern with policy type 8 and InteractionExpressPolicy, plus the activity
                // check below. adsType itself is passed on as the key argument.
                case "new_inter_express":
                    // InterstitialAd is built with the activity, so with no activity the request
                    // ends through onActivityReleased.
                    if (activity == null) {
                        onActivityReleased(null);
                        break;
                    }
                    // The activity check runs first. A null activity is therefore reported as
                    // released even when the policy type would also be unsupported.
                    if (adRequestPolicy.getType() == 8) {
                        InteractionExpressPolicy interactionExpressPolicy = (InteractionExpressPolicy) adRequestPolicy;
                        requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(), interactionExpressPolicy, builder, adsType);
                    }else if (adRequestPolicy.getType() == 6) {
                        AdRequestPolicy policy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(8);
                        if (policy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(policy);
                            requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(), (InteractionExpressPolicy) policy, builder, adsType);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    }else
                        onPolicyNotSupported(activity, adRequestPolicy);
                    break;
                // Ad types not handled by this switch are reported as not supported.
                default:
                    // Any adsType other than the four exact strings above lands here, including
                    // the same words in a different letter case.
                    onAdTypeNotSupported(activity);
                    break;
            }
        }

        /**
         * In test mode the position id comes from a system property, with a fixed fallback,
         * instead of the request.
         */
        private void requestNativeAd(final Activity activity, String codeId, final NativePolicy adPolicy, final AdResult.Builder builder) {
            // 测试id
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_native", "YOUR_NATIVE_POS_ID");
            }
            // Logs the id actually used, after any test-mode swap, together with the activity,
            // which may be null.
            LogUtil.logInfoIfDebug(getTag(), "requestNativeAd codeId : " + codeId + ", activity: " + activity);
            // The loader is built on the application context. The activity is only captured for
            // the result and failure callbacks, and later by each NativeAdCallBack.
            NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(appContext, codeId, new INativeAdvanceLoadListener() {
                @Override
                public void onAdFailed(int code, String msg) {
                    LogUtil.logError(getTag(), "requestNativeAd onError, code : " + code + " ,message : " + msg);
                    // Marked as responded before the expiry check, so a late reply still counts as
                    // a response.
                    isResponded = true;
                    // A reply after expiry goes to the expiry handler instead of the load-failure
                    // callback.
                    if (isExpired()) {
                        handleExpiredFailure();
                    } else {
                        // The SDK's code and message are passed on unchanged.
                        onAdLoadFailedCallback(activity, code, msg);
                    }
                }

                @Override
                public void onAdSuccess(List<INativeAdvanceData> nativeUnifiedADDataList) {
                    isResponded = true;
                    // A null or empty list, or a null first entry, counts as no ad. Otherwise every entry in
                    // the list gets its own AdInfo2 and callback.
                    if (nativeUnifiedADDataList != null && !nativeUnifiedADDataList.isEmpty() && nativeUnifiedADDataList.get(0) != null) {
                        // Read once so every ad in this batch takes the same path: loss notices
                        // per ad, and onBuilderReady instead of a direct result.
                        boolean expired = isExpired();
                        if (expired) {
                            // Expiry does not stop processing. The AdInfo2 records are still built
                            // so they can be reported and, where priced, marked as lost.
                            handleExpiredSuccess();
                        }
                        LogUtil.logInfoIfDebug(getTag(), "requestNativeAd onNativeAdLoad adSize : " + nativeUnifiedADDataList.size());
                        for (INativeAdvanceData nativeUnifiedADData : nativeUnifiedADDataList) {
                            // Each entry gets a fresh AdInfo2 built from the same request. Ads in
                            // one batch share the request fields but carry their own text, images
                            // and price.
                            AdInfo2 adInfo = adRequest.toAdRequestBuilder();
                            // Created only when the SDK supplies compliance info. Otherwise the
                            // callback reports a null AppMiitInfo.
                            ReaperAppMiitInfoImpl oppoAppMiitInfo = null;
                            if (nativeUnifiedADData.getComplianceInfo() != null) {
                                oppoAppMiitInfo = new ReaperAppMiitInfoImpl();
                            }
                            // Runs before the ECPM step and the callback, so the AdInfo2 and the
                            // compliance info are complete by the time the callback is created.
                            parseNativeAd(nativeUnifiedADData, adInfo, oppoAppMiitInfo);
                            // Worked case: an expired batch entry with ECPM 350 gets bidding price
                            // 350. The SDK receives notifyRankLoss with the platform code for
                            // reason 101 and price 350, and an AdLossEvent is reported. With ECPM
                            // 0, none of this happens.
                            int ecpm = nativeUnifiedADData.getECPM();
                            LogUtil.logInfoIfDebug(getTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
                            // A positive ECPM becomes the bidding price. Zero or less leaves the
                            // ad without one. When the response came after expiry, the SDK is told
                            // straight away that the ad lost, with reason 101 and its own ECPM as
                            // the price, and an AdLossEvent is reported.
                            if(ecpm > 0){
                                // 原始广告返回，暂按竞价处理
                                adInfo.setBiddingPrice(ecpm);
                                if(expired){
                                    LogUtil.logInfoIfDebug(getTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                                    nativeUnifiedADData.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), 101), "", ecpm);
                                    Tracker.getInstance().reportAdBidding(appContext, new AdLossEvent(adInfo, 101));
                                }
                            }
                            // Each ad gets its own callback, which also keeps the whole batch list
                            // for isNativeAdLoaded.
                            NativeAdCallBack nativeAdCallBack = new NativeAdCallBack(adInfo, nativeUnifiedADData, nativeUnifiedADDataList, oppoAppMiitInfo, activity, adPolicy);
                            // Registered before the record joins the builder, so each AdInfo2 is
                            // linked to its callback before the result is delivered.
                            nativeAdCallBack.registerAdInfo(adInfo);
                            builder.addAdInfo(adInfo);
                        }
                        // An expired batch goes to onBuilderReady and is never marked succeeded
                        // here. Only an on-time batch is marked succeeded and handed to the
                        // listener at once.
                        if (expired) {
                            reportRequest(builder);
                        } else {
                            builder.setSucceed(true);
                            // Built only after the loop, so the listener receives every ad of the
                            // batch in one AdResult.
                            adResponseListener.onAdResponse(activity, builder.build());
                        }
                    } else {
                        // Runs even when the request has expired, because the expiry check is made
                        // only inside the non-empty branch.
                        handleNoAd(activity);
                    }
                }
            });
            // Starts the load. The listener above runs later, and each of its paths marks the
            // request as responded before checking expiry.
            nativeAdvanceAd.loadAd();
        }

        /**
         * Copies display fields from the SDK data into adInfo in a fixed order: video duration,
         * text, logo, creative-type images and content type, image size, then compliance info.
         * Text values go to the setters as returned, null included.
         */
        private void parseNativeAd(INativeAdvanceData nativeUnifiedADData, AdInfo2 adInfo, ReaperAppMiitInfoImpl appMiitInfo) {
            // Integer division truncates; 15500 becomes 15.
            int videoDuration = nativeUnifiedADData.getVideoDuration() / 1000;
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd videoDuration: " + videoDuration);
            adInfo.setVideoDuration(videoDuration);
            String title = nativeUnifiedADData.getTitle();
            adInfo.setTitle(title);
            String desc = nativeUnifiedADData.getDesc();
            adInfo.setDesc(desc);
            String ctaText = nativeUnifiedADData.getClickBnText();
            adInfo.setBtnText(ctaText);
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd ctaText: " + ctaText);
            INativeAdFile logoFile = nativeUnifiedADData.getLogoFile();
            // Without a logo file, the logo URL is left untouched rather than set to null.
            if (logoFile != null) {
                String logoUrl = logoFile.getUrl();
                adInfo.setAdLogUrl(logoUrl);
                LogUtil.logInfoIfDebug(getTag(), "parseNativeAd logoUrl: " + logoUrl);
            }
            // The creative type picks the fields. Type 8 keeps every image URL as content type 5.
            // Types 13 and 16 keep no image URL and use content type 4. Type 3 keeps the first
            // icon URL. Any other type keeps the first image URL. Both of the last two use content
            // type 3.
            final int patternType = nativeUnifiedADData.getCreativeType();
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd patternType = " + patternType + " , title = " + title + " , desc = " + desc);
            // Worked case: a type-8 creative with three image files gives the AdInfo2 a three-URL
            // list in file order. With no files it gets no list, only content type 5.
            if (patternType == 8) {
                List<INativeAdFile> nativeAdFileList = nativeUnifiedADData.getImgFiles();
                if (nativeAdFileList != null && !nativeAdFileList.isEmpty()) {
                    List<String> imgUrls = new ArrayList<>();
                    for (INativeAdFile iNativeAdFile : nativeAdFileList) {
                        LogUtil.logInfoIfDebug(getTag(), "parseNativeAd CREATIVE_TYPE_TEXT_ICON_GROUP_320X210 imgFiles Url: " + iNativeAdFile.getUrl() + ", Md5: " + iNativeAdFile.getMd5());
                        imgUrls.add(iNativeAdFile.getUrl());
                    }
                    adInfo.setImgUrls(imgUrls);
                } else {
                    LogUtil.logInfoIfDebug(getTag(), "parseNativeAd CREATIVE_TYPE_TEXT_ICON_GROUP_320X210 imgFiles is null or empty");
                }
                adInfo.setContentType(5);
            } else if (patternType == 13 || patternType == 16) {
                LogUtil.logInfoIfDebug(getTag(), "parseNativeAd CREATIVE_TYPE_NATIVE_VIDEO");
                adInfo.setContentType(4);
            } else if (patternType == 3) {
                // Only the first icon is used. The other entries are ignored, and no image URL is
                // set for type 3.
                List<INativeAdFile> iconList = nativeUnifiedADData.getIconFiles();
                if (iconList != null && !iconList.isEmpty()) {
                    INativeAdFile iconFile = iconList.get(0);
                    LogUtil.logInfoIfDebug(getTag(), "parseNativeAd CREATIVE_TYPE_TEXT_ICON iconFiles Url: " + iconFile.getUrl() + ", Md5: " + iconFile.getMd5());
                    adInfo.setAppIconUrl(iconFile.getUrl());
                } else {
                    LogUtil.logInfoIfDebug(getTag(), "parseNativeAd CREATIVE_TYPE_TEXT_ICON iconFiles is null or empty");
                }
                adInfo.setContentType(3);
            } else {
                // Covers every creative type not named above, including 6, 7 and 15, which also
                // get fixed sizes below.
                List<INativeAdFile> nativeAdFileList = nativeUnifiedADData.getImgFiles();
                if (nativeAdFileList != null && !nativeAdFileList.isEmpty()) {
                    INativeAdFile nativeAdFile = nativeAdFileList.get(0);
                    LogUtil.logInfoIfDebug(getTag(), "parseNativeAd imgFiles Url: " + nativeAdFile.getUrl() + ", Md5: " + nativeAdFile.getMd5());
                    adInfo.setImgUrl(nativeAdFile.getUrl());
                } else {
                    LogUtil.logInfoIfDebug(getTag(), "parseNativeAd imgFiles is null or empty");
                }
                adInfo.setContentType(3);
            }
            // Fixed image sizes per creative type: 8 and 7 are 320×210, 13 is 690×388, 15 and 16
            // are 388×690, 6 is 640×320, 3 is 512×512. Other types leave the size unset.
            if (patternType == 8) {
                adInfo.setImgSize(320, 210);
            } else if (patternType == 13) {
                adInfo.setImgSize(690, 388);
            } else if (patternType == 6) {
                adInfo.setImgSize(640, 320);
            } else if (patternType == 7) {
                adInfo.setImgSize(320, 210);
            } else if (patternType == 3) {
                adInfo.setImgSize(512, 512);
            } else if (patternType == 15) {
                adInfo.setImgSize(388, 690);
            } else if (patternType == 16) {
                adInfo.setImgSize(388, 690);
            }

            // Developer name and version go onto adInfo whenever compliance info exists. They go
            // onto appMiitInfo only if the caller created one, which requestNativeAd does under
            // the same condition.
            INativeAdvanceComplianceInfo complianceInfo = nativeUnifiedADData.getComplianceInfo();
            // Both compliance values are copied as returned, even when one of them is null.
            if (complianceInfo != null) {
                String authorName = complianceInfo.getDeveloperName();
                String appVersionName = complianceInfo.getAppVersion();
                adInfo.setPublisher(authorName);
                adInfo.setAppVersionName(appVersionName);
                LogUtil.logInfoIfDebug(getTag(), "parseNativeAd appMiitInfo  AuthorName = " + authorName + " , VersionName = " + appVersionName);
                if (appMiitInfo != null) {
                    appMiitInfo.setAuthorName(authorName);
                    appMiitInfo.setVersionName(appVersionName);
                }
            }
        }

        /**
         * Loads template ads. Each returned view is wrapped in its own layout and callback, and
         * later SDK callbacks are routed back to them through the two maps.
         */
        private void requestExpressFeedAd(final Activity activity, String codeId, final NativeExpressPolicy adPolicy, final AdResult.Builder builder) {
            //测试id
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_feed", "YOUR_FEED_POS_ID");
            }
            // May be null. Every forward below checks it, and without a listener callbacks become
            // log lines while Tracker reports still go out.
            final NativeExpressAdListener adListener = adPolicy.getListener();
            int viewWidth = adPolicy.getViewWidth();
            int viewHeight = adPolicy.getViewHeight();
            LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd codeId : " + codeId + ", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight);

            // Both maps are keyed by the SDK view instance, so the later click, show, close and
            // render callbacks can find the AdInfo2 and callback made for that view. Entries are
            // removed only in onAdClose.
            Map<INativeTempletAdView, AdInfo2> baseAdInfoMap = new HashMap<>();
            // Holds the NativeExpressAdCallBack built for each view. Both maps are written in
            // onAdSuccess and onAdClose and read by the per-view events of this one load.
            Map<INativeTempletAdView, NativeExpressAdCallBack> nativeExpressAdCallBack = new HashMap<>();

            // Built on the application context. The listener handles both the load result and
            // every later per-view event.
            NativeTempletAd nativeTempletAd = new NativeTempletAd(appContext, codeId, null, new INativeTempletAdListener() {
                @Override
                public void onAdFailed(NativeAdError error) {
                    LogUtil.logError(getTag(), "requestExpressFeedAd onNoAD, code : " + error.getCode() + " ,message : " + error.getMsg());
                    isResponded = true;
                    if (isExpired()) {
                        handleExpiredFailure();
                    } else {
                        onAdLoadFailedCallback(activity, error.getCode(), error.getMsg());
                    }
                }

                @Override
                public void onAdSuccess(List<INativeTempletAdView> list) {
                    isResponded = true;
                    if (list != null && !list.isEmpty()) {
                        boolean expired = isExpired();
                        if (expired) {
                            handleExpiredSuccess();
                        }
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onADLoaded adSize : " + list.size());
                        // Filled alongside the maps, one entry per view.
                        List<NativeExpressAdCallBack> nativeExpressAdCallBackList = new ArrayList<>(list.size());
                        for (final INativeTempletAdView nativeDislikeView : list) {
                            // Each view gets its own AdInfo2 and an AdInfoBase wrapping it. The
                            // callback's getAdInfo and getUUID answer from that wrapper.
                            final AdInfo2 adInfo = adRequest.toAdRequestBuilder();
                            final AdInfoBase adInfoBase = new AdInfoBase();
                            adInfoBase.setParams(adInfo);

                            // This wrapper layout, not the SDK view, is what the host places. Its
                            // context comes from getContext(activity).
                            final GdtFrameLayout layout = new GdtFrameLayout(getContext(activity));

                            // 延后 render操作，直到附加到窗口
                            layout.setOnAttachedToWindowListener(new GdtFrameLayout.AttachedToWindowListener() {
                                // A per-layout flag. The first attach calls render on the SDK
                                // view; a later re-attach after a detach does nothing.
                                private boolean attached = false;

                                @Override
                                public void onAttachedToWindow() {
                                    if (!attached) {
                                        attached = true;
                                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onADLoaded#onAttachedToWindow. render");
                                        nativeDislikeView.render();
                                    }
                                }

                                @Override
                                public void onDetachedFromWindow() {
                                }
                            });

                            // Full width with content height. Margins are added below only when a
                            // BannerConf exists.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            // The style array is read as dp values: index 0 top, 1 bottom, 2 left,
                            // 3 right. It must have at least four entries. Margins are converted
                            // to px, and the bottom margin is set to 0.
                            BannerConf bannerConf = adInfo.getAdSense().getBannerConf();
                            if (bannerConf != null) {
                                int[] padding = bannerConf.getStyleArray();
                                int paddingUpPX = DimenUtils.dipToPx(appContext, padding[0]);
                                int paddingDownPX = DimenUtils.dipToPx(appContext, padding[1]);
                                int paddingLeftPX = DimenUtils.dipToPx(appContext, padding[2]);
                                int paddingRightPX = DimenUtils.dipToPx(appContext, padding[3]);
                                LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onADLoaded. paddingUpPX: " + paddingUpPX + ", paddingDownPX: " + paddingDownPX + ", paddingLeftPX: " + paddingLeftPX + ", paddingRightPX: " + paddingRightPX);
                                params.setMargins(paddingLeftPX, paddingUpPX, paddingRightPX, 0);
                            } else {
                                LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onADLoaded. bannerConf is null");
                            }
                            // This layout, holding the SDK view, is what getExpressAdView hands
                            // out.
                            layout.addView(nativeDislikeView.getAdView(), params);
                            // Same pricing rule as the native path. A positive ECPM becomes the
                            // bidding price, and in an expired batch each priced view gets a loss
                            // notice with reason 101.
                            int ecpm = nativeDislikeView.getECPM();
                            LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onADLoaded. ECPM: " + ecpm);
                            if(ecpm > 0){
                                // 原始广告返回，暂按竞价处理
                                adInfo.setBiddingPrice(ecpm);
                                if(expired){
                                    LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onADLoaded. sendLossNotification ECPM: " + ecpm);
                                    nativeDislikeView.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), 101), "", ecpm);
                                    Tracker.getInstance().reportAdBidding(appContext, new AdLossEvent(adInfo, 101));
                                }
                            }
                            // The host drives this view through the callback. getExpressAdView
                            // hands out the layout, renderView reports success, the auction
                            // notices go to the SDK view, and releaseAd destroys it.
                            NativeExpressAdCallBack expressAdCallBack = new NativeExpressAdCallBack() {
                                @Override
                                public AdInfoBase getAdInfo() {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
                                    return adInfoBase;
                                }

                                @Override
                                public String getUUID() {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
                                    return adInfoBase.getUuid();
                                }

                                // Express feed ads always report themselves valid; no expiry check
                                // is made.
                                @Override
                                public boolean isAdValidity() {
                                    return true;
                                }

                                // On a win the SDK gets the second price as the win notice and the
                                // full price as the bid ECPM.
                                @Override
                                public void sendWinNotification(int price, int secondPrice) {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
                                    nativeDislikeView.notifyRankWin(secondPrice);
                                    nativeDislikeView.setBidECPM(price);
                                }

                                @Override
                                public void sendLossNotification(int price, int reason, String adnId) {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
                                    // The reason is mapped to the SDK's code through BiddingUtils.
                                    // adnId is only logged.
                                    nativeDislikeView.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), reason), "", price);
                                }

                                // Every call that returns the layout also reports an
                                // AdExposureEvent, so repeated calls report repeated exposures.
                                // Once the request is destroyed this returns null and reports
                                // nothing.
                                @Override
                                public View getExpressAdView() {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
                                    if (isDestroyed()) {
                                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
                                        return null;
                                    }
                                    Tracker.getInstance().reportAppAdDisplay(appContext, new AdExposureEvent(adInfo));
                                    // Returns the same layout object on every call. Android lets a
                                    // view have only one parent at a time.
                                    return layout;
                                }

                                // Does not render the SDK view; that happens on attach. It only
                                // reports onRenderSuccess to the listener on the main thread,
                                // unless the request is destroyed.
                                @Override
                                public void renderView() {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");
                                    if (isDestroyed()) {
                                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
                                        return;
                                    }
                                    // Captured so onRenderSuccess receives this callback; inside
                                    // the Runnable below, this would refer to the Runnable.
                                    final NativeExpressAdCallBack callBack = this;
                                    if (adListener != null) {
                                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                            @Override
                                            public void run() {
                                                adListener.onRenderSuccess(callBack);
                                                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                                            }
                                        });
                                    } else {
                                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                                    }
                                }

                                // Destroys the SDK view unless the request is already destroyed.
                                @Override
                                public void releaseAd() {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
                                    if (isDestroyed()) {
                                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
                                        return;
                                    }
                                    // After destroy, the maps still hold this view until an
                                    // onAdClose arrives for it.
                                    nativeDislikeView.destroy();
                                }

                                @Override
                                public void setDislikeContext(Activity ctx) {
                                    setDislikeContext(ctx, null);
                                }

                                // Apart from the destroyed check this does nothing. The dislike
                                // listener passed in is never stored or called.
                                @Override
                                public void setDislikeContext(Activity ctx, OnDislikeListener listener) {
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");
                                    if (isDestroyed()) {
                                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
                                        return;
                                    }
                                }
                            };
                            // Registered before the view is mapped and its record added. Any
                            // callback found through the maps is therefore already linked to its
                            // AdInfo2.
                            expressAdCallBack.registerAdInfo(adInfo);
                            baseAdInfoMap.put(nativeDislikeView, adInfo);
                            nativeExpressAdCallBack.put(nativeDislikeView, expressAdCallBack);
                            nativeExpressAdCallBackList.add(expressAdCallBack);
                            builder.addAdInfo(adInfo);
                        }
                        if (expired) {
                            reportRequest(builder);
                        } else {
                            builder.setSucceed(true);
                            adResponseListener.onAdResponse(activity, builder.build());
                        }
                    } else {
                        handleNoAd(activity);
                    }
                }

                // Lookups miss for views not from this load, and for views already closed. Those
                // callbacks are logged and nothing is reported.
                @Override
                public void onAdClick(INativeTempletAdView view) {
                    // Both lookups must hit. A view present in only one map is handled like an
                    // unknown view.
                    AdInfo2 adInfo = baseAdInfoMap.get(view);
                    NativeExpressAdCallBack callBack = nativeExpressAdCallBack.get(view);
                    if (adInfo != null && callBack != null) {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onAdClick adInfo: " + adInfo);
                        if (adListener != null) {
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    adListener.onAdClicked(callBack);
                                    LogUtil.logInfoIfDebug(getTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                                }
                            });
                        } else {
                            LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                        // Reported whether or not a listener is set, with adNum 1 for the single
                        // clicked view.
                        ClickEvent mClickEvent = new ClickEvent();
                        mClickEvent.adInfo = adInfo;
                        mClickEvent.adNum = 1;
                        Tracker.getInstance().reportAdClick(appContext, mClickEvent);
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onAdClick adInfo is null or nativeExpressAdCallBack is null");
                    }
                }

                // Each SDK show forwards onAdShow and reports a successful AdShowEvent. A view the
                // SDK shows twice is reported twice.
                @Override
                public void onAdShow(INativeTempletAdView view) {
                    AdInfo2 adInfo = baseAdInfoMap.get(view);
                    NativeExpressAdCallBack callBack = nativeExpressAdCallBack.get(view);
                    if (adInfo != null && callBack != null) {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onAdShow adInfo: " + adInfo);
                        if (adListener != null) {
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    adListener.onAdShow(callBack);
                                    LogUtil.logInfoIfDebug(getTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                                }
                            });
                        } else {
                            LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                        AdShowEvent mAdShowEvent = new AdShowEvent();
                        mAdShowEvent.adInfo = adInfo;
                        mAdShowEvent.adNum = 1;
                        mAdShowEvent.setSuccess();
                        Tracker.getInstance().reportAdDisplay(appContext, mAdShowEvent);
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onAdShow adInfo is null or nativeExpressAdCallBack is null");
                    }
                }

                // A close from the SDK is passed on as onDislike with an empty reason. The view's
                // map entries are then removed, so later callbacks for it are only logged.
                @Override
                public void onAdClose(INativeTempletAdView view) {
                    AdInfo2 adInfo = baseAdInfoMap.get(view);
                    NativeExpressAdCallBack callBack = nativeExpressAdCallBack.get(view);
                    if (adInfo != null && callBack != null) {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onAdClose adInfo: " + adInfo);
                        if (adListener != null) {
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    adListener.onDislike(callBack, "");
                                    LogUtil.logInfoIfDebug(getTag(), "reaper_callback onDislike. uuid: " + adInfo.getUuid());
                                }
                            });
                        } else {
                            LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onDislike. uuid: " + adInfo.getUuid());
                        }
                        // Removed after the forward is queued. The queued Runnable holds its own
                        // references to the callback and AdInfo2, so it still runs.
                        baseAdInfoMap.remove(view);
                        nativeExpressAdCallBack.remove(view);
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onAdClose adInfo is null or nativeExpressAdCallBack is null");
                    }
                }

                // Reports a FailureAdEvent marked as render success, timed from the callback's
                // start render time.
                @Override
                public void onRenderSuccess(INativeTempletAdView view) {
                    // On success no listener is called; only the Tracker render report goes out.
                    AdInfo2 adInfo = baseAdInfoMap.get(view);
                    final NativeExpressAdCallBack callBack = nativeExpressAdCallBack.get(view);
                    if (adInfo != null && callBack != null) {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onRenderSuccess adInfo: " + adInfo);
                        FailureAdEvent event = new FailureAdEvent(callBack.getStartRenderTime(), adInfo);
                        event.setSuccess();
                        Tracker.getInstance().reportAdRender(appContext, event);
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onRenderSuccess adInfo is null or nativeExpressAdCallBack is null");
                    }
                }

                @Override
                public void onRenderFailed(NativeAdError error, INativeTempletAdView view) {
                    // Every render failure is reported with the same fixed message and code "0".
                    AdInfo2 adInfo = baseAdInfoMap.get(view);
                    NativeExpressAdCallBack callBack = nativeExpressAdCallBack.get(view);
                    if (adInfo != null && callBack != null) {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onRenderFail msg: " + "GDT onRenderFail, unknown reason" + " , code: " + 0 + ", adInfo: " + adInfo);
                        FailureAdEvent event = new FailureAdEvent(callBack.getStartRenderTime(), adInfo);
                        event.fail("GDT onRenderFail, unknown reason", String.valueOf(0));
                        Tracker.getInstance().reportAdRender(appContext, event);
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onRenderFailed adInfo is null or nativeExpressAdCallBack is null");
                    }
                }
            });
            // The SDK fetch timeout is the requester's own timeout, so both give up at the same
            // time.
            NativeAdParams nativeAdParams = new NativeAdParams.Builder().setFetchTimeout(timeout).build();
            // Starts the load. The result and all later view events arrive through the listener
            // above.
            nativeTempletAd.loadAd(nativeAdParams);
        }

        private void requestRewardVideoAd(final Activity activity, String codeId, RewardeVideoPolicy adPolicy, final AdResult.Builder builder) {
            // 测试id
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_video", "YOUR_VIDEO_POS_ID");
            }
            LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd codeId : " + codeId);

            // May be null. Every forward checks it, and Tracker reports still go out without it.
            final RewardedVideoAdListener listener = adPolicy.getListener();

            // 推广素材类型
            final AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            // Set once, before loading. Every reward video result carries content type 4.
            adInfo2.setContentType(4);

            // Created before the RewardVideoAd because the SDK object's constructor takes it.
            // setRewardVideoAd then hands it the SDK object.
            RewardVideoListenerBase callBack = new RewardVideoListenerBase() {
                // Set in onAdSuccess and read by notifyRewardVideoCached to time the render
                // report.
                private long startTime;
                // Null until onAdSuccess builds the host callback. notifyRewardVideoCached skips
                // the cached notice while it is null.
                private SimpleRewardVideoCallBack videoCallBack;

                @Override
                public void onAdSuccess() {
                    isResponded = true;
                    // Start time for the FailureAdEvent that notifyRewardVideoCached reports.
                    startTime = System.currentTimeMillis();
                    boolean expired = isExpired();

                    if (expired) {
                        handleExpiredSuccess();
                    }

                    int ecpm = rewardVideoAd.getECPM();
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onAdSuccess. ECPM: " + ecpm);
                    if(ecpm > 0){
                        // 原始广告返回，暂按竞价处理
                        adInfo2.setBiddingPrice(ecpm);
                        if(expired){
                            LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + ecpm);
                            rewardVideoAd.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), 101), "", ecpm);
                            Tracker.getInstance().reportAdBidding(appContext, new AdLossEvent(adInfo2, 101));
                        }
                    }

                    // The host uses this callback to show the video and send auction notices. A
                    // request builds at most one, for its single loaded ad.
                    SimpleRewardVideoCallBack simpleRVCallBack = new SimpleRewardVideoCallBack() {

                        @Override
                        public boolean isAdValidity() {
                            // Validity is decided by the base helper called with 60, not by the
                            // SDK.
                            return isAdValidity(60);
                        }

                        @Override
                        public boolean isSupportServerSideVerification() {
                            // Reported as supported for every reward ad without asking the SDK.
                            return true;
                        }

                        @Override
                        public void showRewardedVideoAd(Activity activity) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + adInfo2.getUuid());
                            // The exposure is reported right after showAd returns, whether or not
                            // playback starts. The activity argument is not passed to the SDK.
                            rewardVideoAd.showAd();
                            Tracker.getInstance().reportAppAdDisplay(appContext, new AdExposureEvent(adInfo2));
                        }

                        @Override
                        public boolean isRewardedVideoAdLoaded() {
                            // Always true, because this callback is only created once the SDK
                            // reports a loaded ad.
                            return true;
                        }

                        @Override
                        public void sendWinNotification(int price, int secondPrice) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
                            // Same order as the other types. For price 500 and second price 420,
                            // notifyRankWin gets 420 and setBidECPM gets 500.
                            rewardVideoAd.notifyRankWin(secondPrice);
                            rewardVideoAd.setBidECPM(price);
                        }

                        @Override
                        public void sendLossNotification(int price, int reason, String adnId) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
                            rewardVideoAd.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), reason), "", price);
                        }
                    };
                    // Stored before notifyRewardVideoCached, which uses this field to tell the
                    // listener the video is cached.
                    this.videoCallBack = simpleRVCallBack;
                    simpleRVCallBack.registerAdInfo(adInfo2);

                    // The cached notice and its report go out before the result is delivered, on
                    // expired and on-time responses alike.
                    notifyRewardVideoCached();
                    // Added after the cached notice. A reward request yields exactly one record.
                    builder.addAdInfo(adInfo2);

                    if (expired) {
                        reportRequest(builder);
                    } else {
                        builder.setSucceed(true);
                        adResponseListener.onAdResponse(activity, builder.build());
                    }
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    LogUtil.logError(getTag(), "requestRewardVideoAd onAdLoadFailed, code : " + code + ", message : " + msg);
                    isResponded = true;
                    if (isExpired()) {
                        handleExpiredFailure();
                    } else {
                        onAdLoadFailedCallback(activity, code, msg);
                    }
                }

                // A missing videoCallBack skips the cached notice without a log line; only a
                // missing listener is logged.
                private void notifyRewardVideoCached() {
                    if (listener != null) {
                        if (videoCallBack != null) {
                            videoCallBack.setRewardVideoCached(listener);
                        }
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
                    }
                    // Reported whether or not a listener is set.
                    FailureAdEvent event = new FailureAdEvent(startTime, adInfo2);
                    event.setSuccess();
                    Tracker.getInstance().reportAdRender(appContext, event);
                }

                // The reward is forwarded on the main thread. No Tracker event is sent for it.
                @Override
                public void onReward(Object... args) {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onReward");
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                // The reward is always passed on as verified, with amount 0 and an
                                // empty name; the SDK arguments are ignored.
                                listener.onRewardVerify(true, 0, "");
                                LogUtil.logInfoIfDebug(getTag(), "reaper_callback onRewardVerify. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo2.getUuid());
                    }
                }

                // The start of playback counts as the show. The listener gets onAdShow and a
                // successful AdShowEvent is reported each time the SDK reports a start.
                @Override
                public void onVideoPlayStart() {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onVideoPlayStart.");
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                                LogUtil.logInfoIfDebug(getTag(), "reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                    }
                    AdShowEvent mAdShowEvent = new AdShowEvent();
                    mAdShowEvent.adInfo = adInfo2;
                    mAdShowEvent.adNum = 1;
                    mAdShowEvent.setSuccess();
                    Tracker.getInstance().reportAdDisplay(appContext, mAdShowEvent);
                }

                // currentPosition is only logged. The listener gets onAdVideoBarClick, and Tracker
                // gets a ClickEvent with adNum 1.
                @Override
                public void onAdClick(long currentPosition) {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onAdClick currentPosition: " + currentPosition);
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                listener.onAdVideoBarClick();
                                LogUtil.logInfoIfDebug(getTag(), "reaper_callback onAdVideoBarClick. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo2.getUuid());
                    }
                    ClickEvent mClickEvent = new ClickEvent();
                    mClickEvent.adInfo = adInfo2;
                    mClickEvent.adNum = 1;
                    Tracker.getInstance().reportAdClick(appContext, mClickEvent);
                }

                // Completion is forwarded to onVideoComplete. No Tracker event is sent for it.
                @Override
                public void onVideoPlayComplete() {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onVideoPlayComplete");
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                LogUtil.logInfoIfDebug(getTag(), "reaper_callback onVideoComplete. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo2.getUuid());
                    }
                }

                // Playback errors are only logged. Neither the listener nor Tracker hears of them.
                @Override
                public void onVideoPlayError(String msg) {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onVideoPlayError. msg: " + msg);
                }

                @Override
                public void onLandingPageClose() {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onLandingPageClose.");
                }

                @Override
                public void onLandingPageOpen() {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onLandingPageOpen.");
                }

                // Closing the video is only logged. The listener gets no close callback from this
                // path.
                @Override
                public void onVideoPlayClose(long currentPosition) {
                    LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd onVideoPlayClose.");
                }
            };
            RewardVideoAd rewardVideo = new RewardVideoAd(appContext, codeId, callBack);
            // Must run before loadAd. onAdSuccess and the win and loss notices read rewardVideoAd,
            // and they would find it null otherwise.
            callBack.setRewardVideoAd(rewardVideo);
            rewardVideo.loadAd();
        }

        /**
         * Gives the reward listener a handle on its own RewardVideoAd, which exists only after the
         * listener is passed to its constructor. The single-argument onAdFailed is a no-op;
         * failures are handled through the (code, msg) overload.
         */
        public abstract class RewardVideoListenerBase implements IRewardVideoAdListener {

            /**
             * Public so the listener body reads it directly. It stays null until setRewardVideoAd
             * runs.
             */
            public RewardVideoAd rewardVideoAd;

            public void setRewardVideoAd(RewardVideoAd rewardVideoAd) {
                this.rewardVideoAd = rewardVideoAd;
            }

            @Override
            public void onAdFailed(String s) {

            }
        }


        /**
         * The key argument is not read.
         */
        private void requestInteractionExpressAd(final Activity activity, String codeId, final InteractionExpressPolicy adPolicy, final AdResult.Builder builder, String key) {
            // 测试id
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_inter", "YOUR_INTER_POS_ID");
            }
            // May be null. Each forward checks it, and the Tracker reports go out regardless.
            final InteractionExpressAdListener listener = adPolicy.getListener();

            // One AdInfo2 for the single interstitial. The result, every later event and every
            // report use it.
            final AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            LogUtil.logInfoIfDebug(getTag(), "requestInteractionExpressAd codeId : " + codeId + " adInfo: " + adInfo2);

            // Takes the activity rather than appContext; doRequest rules out a null activity for
            // this type.
            InterstitialAd adInterstitial = new InterstitialAd(activity, codeId);
            // The listener is set before loadAd, so it is in place for the first SDK callback.
            adInterstitial.setAdListener(new IInterstitialAdListener() {
                private GDTInteractionExpressAdCallBack callBack;

                @Override
                public void onAdFailed(int code, String msg) {
                    LogUtil.logError(getTag(), "requestInteractionExpressAd onAdLoadFailed, code : " + code + ", message : " + msg);
                    isResponded = true;
                    if (isExpired()) {
                        handleExpiredFailure();
                    } else {
                        onAdLoadFailedCallback(activity, code, msg);
                    }
                }

                // The single-argument failure overload is a no-op; load failures arrive through
                // onAdFailed(int, String).
                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdReady() {
                    // Same order as the other loaders: mark responded, read expiry once, then
                    // price, build the callback and deliver or report.
                    isResponded = true;
                    boolean expired = isExpired();
                    if (expired) {
                        handleExpiredSuccess();
                    }
                    // Same bidding rule as the other types: a positive ECPM becomes the bidding
                    // price, and an expired reply is reported as lost with reason 101.
                    int ecpm = adInterstitial.getECPM();
                    LogUtil.logInfoIfDebug(getTag(), "requestInteractionExpressAd onADReceive. ECPM: " + ecpm);
                    if(ecpm > 0){
                        // 原始广告返回，暂按竞价处理
                        adInfo2.setBiddingPrice(ecpm);
                        if(expired){
                            LogUtil.logInfoIfDebug(getTag(), "requestInteractionExpressAd onAdReady. sendLossNotification ECPM: " + ecpm);
                            adInterstitial.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), 101), "", ecpm);
                            Tracker.getInstance().reportAdBidding(appContext, new AdLossEvent(adInfo2, 101));
                        }
                    }
                    // Wraps adInfo2 so the callback's getAdInfo and getUUID can answer from it.
                    final AdInfoBase adInfoBase = new AdInfoBase();
                    adInfoBase.setParams(adInfo2);
                    // Assigned only in onAdReady. onAdClick, onAdShow and onAdClose pass this
                    // field to the listener, so it is still null if they arrive first.
                    callBack = new GDTInteractionExpressAdCallBack() {
                        @Override
                        public AdInfoBase getAdInfo() {
                            return adInfoBase;
                        }

                        @Override
                        public String getUUID() {
                            return adInfoBase.getUuid();
                        }

                        @Override
                        public boolean isAdValidity() {
                            // Same 60-based check as the reward video callback, taken from the
                            // callback base rather than the SDK.
                            return isAdValidity(60);
                        }

                        @Override
                        public void sendWinNotification(int price, int secondPrice) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
                            // For price 500 and second price 420, notifyRankWin gets 420 and
                            // setBidECPM gets 500.
                            adInterstitial.notifyRankWin(secondPrice);
                            adInterstitial.setBidECPM(price);
                        }

                        @Override
                        public void sendLossNotification(int price, int reason, String adnId) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
                            adInterstitial.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), reason), "", price);
                        }

                        // No SDK rendering here; the interstitial is drawn by showAd. This only
                        // reports render success to the listener.
                        @Override
                        public void renderView() {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd renderView. uuid: " + adInfo2.getUuid());
                            if (isDestroyed()) {
                                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd renderView isDestroyed ignore");
                                return;
                            }
                            notifyRenderSuccess();
                        }

                        // Destroys the interstitial. destroy() marks the callback destroyed before
                        // it calls this.
                        @Override
                        public void releaseAd() {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd releaseAd");
                            adInterstitial.destroyAd();
                        }

                        // showAd is posted to the main thread. The exposure is reported and true
                        // is returned right away, before the ad is on screen.
                        @Override
                        public boolean showInteractionAd(Activity activity) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd showInteractionAd");
                            if (isDestroyed()) {
                                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
                                return false;
                            }
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    adInterstitial.showAd();
                                }
                            });
                            Tracker.getInstance().reportAppAdDisplay(appContext, new AdExposureEvent(adInfo2));
                            return true;
                        }

                        // Posts onRenderSuccess with the stored callback to the main thread when a
                        // listener is set.
                        private void notifyRenderSuccess() {
                            if (listener != null) {
                                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                    @Override
                                    public void run() {
                                        listener.onRenderSuccess(callBack);
                                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNewInsertExpress reaper_callback onRenderSuccess.");
                                    }
                                });
                            } else {
                                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNewInsertExpress listener is null, not reaper_callback onRenderSuccess.");
                            }
                        }
                    };
                    // Linked to adInfo2 before the record joins the builder and the result is
                    // delivered.
                    callBack.registerAdInfo(adInfo2);
                    builder.addAdInfo(adInfo2);
                    if (expired) {
                        reportRequest(builder);
                    } else {
                        builder.setSucceed(true);
                        adResponseListener.onAdResponse(activity, builder.build());
                    }
                }

                // The click goes to onAdClicked with the stored callback. A ClickEvent with adNum
                // 1 is reported either way.
                @Override
                public void onAdClick() {
                    LogUtil.logInfoIfDebug(getTag(), "requestInteractionExpressAd onAdClick");
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                listener.onAdClicked(callBack);
                                LogUtil.logInfoIfDebug(getTag(), "reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                    }

                    ClickEvent mClickEvent = new ClickEvent();
                    mClickEvent.adInfo = adInfo2;
                    mClickEvent.adNum = 1;
                    Tracker.getInstance().reportAdClick(appContext, mClickEvent);
                }

                // Each SDK show forwards onAdShow and reports a successful AdShowEvent.
                @Override
                public void onAdShow() {
                    LogUtil.logInfoIfDebug(getTag(), "requestInteractionExpressAd onAdShow");
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                listener.onAdShow(callBack);
                                LogUtil.logInfoIfDebug(getTag(), "reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                    }
                    AdShowEvent mAdShowEvent = new AdShowEvent();
                    mAdShowEvent.adInfo = adInfo2;
                    mAdShowEvent.adNum = 1;
                    mAdShowEvent.setSuccess();
                    Tracker.getInstance().reportAdDisplay(appContext, mAdShowEvent);
                }

                // Closing is forwarded to onAdClosed. Unlike click and show, it sends no Tracker
                // event.
                @Override
                public void onAdClose() {
                    LogUtil.logInfoIfDebug(getTag(), "requestInteractionExpressAd onADClosed");
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                listener.onAdClosed(callBack);
                                LogUtil.logInfoIfDebug(getTag(), "reaper_callback onAdClosed. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo2.getUuid());
                    }
                }
            });
            // Starts the load. The result arrives in onAdReady or onAdFailed(int, String).
            adInterstitial.loadAd();
        }

        /**
         * Host-facing handle for one native ad. renderAdView creates a container and inflates the
         * host layout into it. The SDK binding happens at once when the request had an Activity,
         * otherwise on the container's first attach. Auction notices, release and validity go
         * straight to the SDK data object.
         */
        public class NativeAdCallBack extends SimpleNativeAdCallBack {
            protected INativeAdvanceData adData;
            /**
             * The whole batch list, shared by all callbacks of one load. Only its size is read.
             */
            protected List adList;
            protected ReaperAppMiitInfoImpl appMiitInfo;
            /**
             * Replaced on every renderAdView call. getAdView and the attach listener read its
             * current value.
             */
            protected GdtFrameLayout gdtParent;
            /**
             * Stays null except for creative type 13, where inflateNativeAdView creates it.
             */
            protected MediaView mediaView = null;
            protected AdInfo2 adInfo;
            /**
             * The request's Activity, possibly null. It picks the binding path in
             * inflateNativeAdView.
             */
            protected Activity activity;
            protected NativePolicy adPolicy;
            /**
             * Gives outside code a handle on the requester that made this callback.
             */
            public final OPPOAdRequester requester = OPPOAdRequester.this;

            public NativeAdCallBack(AdInfo2 adInfo, INativeAdvanceData adData, List adList, ReaperAppMiitInfoImpl appMiitInfo,
                                    Activity activity, NativePolicy adPolicy) {
                // Only stores the arguments. Nothing is bound to the SDK until renderAdView runs.
                this.adInfo = adInfo;
                this.adData = adData;
                this.adList = adList;
                this.appMiitInfo = appMiitInfo;
                this.activity = activity;
                this.adPolicy = adPolicy;
            }

            /**
             * The dialog offers the default reasons. Each chosen reason is reported to Tracker as
             * a DislikeEvent2 carrying its message.
             */
            @Override
            public void negativeFeedback() {
                // The dialog needs the Activity that holds the rendered view. Before renderAdView,
                // or when no Activity is found, only a log line is written.
                Activity activity = ViewActivityUtils.getActivity(getAdView());
                if (activity != null) {
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
                    new ErrorFeedbackDialog(activity, ErrorFeedbackDialog.defaultReasons(), new ErrorFeedbackDialog.OnReasonClickListener() {
                        @Override
                        public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeObject.getMessage());
                            Tracker.getInstance().reportAdDislike(appContext, new DislikeEvent2(adInfo, dislikeObject.getMessage()));
                        }
                    }).show();
                } else {
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
                }
            }

            @Override
            public boolean isAdValidity() {
                // Validity comes from the SDK data here, unlike the express path, which always
                // reports true.
                return adData.isAdValid();
            }

            /**
             * Returns null once destroyed or once the ad has been shown. Each other call builds a
             * new gdtParent, and getAdView returns only the latest one.
             */
            @Override
            public View renderAdView(Context context, NativeViewBinder nativeAdDataBinder, NativeAdRenderListener nativeAdRenderListener) {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView");
                // Both arguments are checked before the destroyed and shown checks.
                Preconditions.checkNotNull((Object) context, "context不能为null");
                Preconditions.checkNotNull(nativeAdDataBinder, "nativeViewBinder不能为null");

                if (isDestroyed()) {
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
                    return null;
                }
                // A shown ad cannot be rendered again into a fresh container.
                if (isAdShown) {
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
                    return null;
                }

                // Replaces any earlier container. The earlier one keeps whatever views were
                // already bound into it.
                gdtParent = new GdtFrameLayout(context);
                inflateNativeAdView(context, adData,
                        adPolicy,
                        adInfo,
                        nativeAdDataBinder,
                        this,
                        nativeAdRenderListener);

                // The container may still be empty here, because with no Activity the host view is
                // added only on attach.
                return gdtParent;
            }

            @Override
            public View getAdView() {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (gdtParent == null));
                return this.gdtParent;
            }

            /**
             * Checks the whole batch list this callback was created with, not this ad alone.
             */
            @Override
            public synchronized boolean isNativeAdLoaded() {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "isNativeAdLoaded");
                // True whenever the batch list is non-empty, even after this ad has been released.
                return adList != null && adList.size() > 0;
            }

            @Override
            public ReaperAppMiitInfo getAppMiitInfo() {
                return appMiitInfo;
            }

            @Override
            public void sendWinNotification(int i, int i1) {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#sendWinNotification price: " + i + ", secondPrice: " + i1);
                // Same win order as the other types: second price as the win notice, full price as
                // the bid ECPM.
                adData.notifyRankWin(i1);
                adData.setBidECPM(i);
            }

            @Override
            public void sendLossNotification(int i, int i1, String s) {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#sendLossNotification price: " + i + ", reason: " + i1 + ", adnId: " + s);
                // i1 is the loss reason, mapped through BiddingUtils, and i is the price. s is
                // only logged.
                adData.notifyRankLoss(BiddingUtils.toPlatformCode(getSdkName(), i1), "", i);
            }

            /**
             * Releases the SDK data unless the request is already destroyed.
             */
            @Override
            public synchronized void releaseAd() {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "releaseAd");
                if (!isDestroyed()) {
                    adData.release();
                } else {
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "releaseAd isDestroyed ignore destroy");
                }
            }

            @Override
            public synchronized void resumeVideo() {
                // Only logs; no video call is made.
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "resumeVideo");
            }

            /**
             * 附加到窗口时把广告视图绑定到容器中（仅一次）
             */
            class AdViewAttachListener implements GdtFrameLayout.AttachedToWindowListener {
                /**
                 * A per-listener flag, so binding runs on the first attach only. Detach does
                 * nothing.
                 */
                boolean attached = false;
                private View adView;
                private NativeViewBinder viewBinder;

                AdViewAttachListener(View adView, NativeViewBinder binder) {
                    this.adView = adView;
                    this.viewBinder = binder;
                }

                @Override
                public void onAttachedToWindow() {
                    if (!attached) {
                        attached = true;
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_" + adData.getTitle());
                        // Prefers the Activity hosting the container and falls back to the
                        // application context.
                        Context context = ViewActivityUtils.getActivity(gdtParent);
                        if (context == null) {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "activity not found");
                            context = appContext;
                        }
                        // Reads the gdtParent field at attach time, so the view goes into
                        // whichever container renderAdView created last.
                        if (gdtParent != null)
                            gdtParent.addView(bindAdViewToContainer(context, adData, mediaView, adView, viewBinder));
                    }
                }

                @Override
                public void onDetachedFromWindow() {
                }
            }

            /**
             * With no NativeAdListener, or when the holder cannot inflate a layout, this returns
             * early. renderAdView then hands back an empty gdtParent.
             */
            private void inflateNativeAdView(Context context,
                                             INativeAdvanceData nativeUnifiedADData,
                                             NativePolicy nativeAdPolicy,
                                             AdInfo2 adInfo2,
                                             NativeViewBinder nativeAdDataBinder,
                                             SimpleNativeAdCallBack simpleNativeAdCallBack,
                                             NativeAdRenderListener nativeAdRenderListener) {
                // Read from the policy on every render, so a listener set later takes effect on
                // the next render.
                NativeAdListener listener = nativeAdPolicy.getListener();
                if (listener == null) {
                    LogUtil.logError(OPPOSDKWrapper.getTag(), "The NativeAdListener is null");
                    return;
                }

                // isGoneReaperAdFlagWithGdtAd is inherited and passed to the holder as it stands.
                NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(context,
                        nativeAdDataBinder,
                        listener,
                        simpleNativeAdCallBack,
                        nativeAdRenderListener, isGoneReaperAdFlagWithGdtAd);
                if (!nativeAdViewHolder.isInflateLayout()) {
                    LogUtil.logError(OPPOSDKWrapper.getTag(), "inflateNativeAdView adView is null");
                    return;
                }

                int patternType = nativeUnifiedADData.getCreativeType();
                // Only creative type 13 gets a MediaView. Type 16 is also treated as video in
                // parseNativeAd, but gets none here.
                if (patternType == 13) {
                    mediaView = createMediaView(context, nativeAdViewHolder);
                }

                View adView = nativeAdViewHolder.getAdView();

                // The attach listener is set before inflate() so it cannot miss the attach. In
                // both paths, binding happens only after inflate() has filled adView.
                if (activity == null) {
                    // Set on the container that renderAdView created just before this call.
                    gdtParent.setOnAttachedToWindowListener(new AdViewAttachListener(adView, nativeAdDataBinder));
                }
                nativeAdViewHolder.inflate();

                if (activity != null) {
                    // With an Activity, the host view is bound at once, using the request's
                    // Activity as the container's context.
                    ViewGroup viewGroup =
                            bindAdViewToContainer(activity, adData, mediaView, adView, nativeAdDataBinder);
                    gdtParent.addView(viewGroup);
                }

                // Registered after binding, on every render. SDK show and click events then reach
                // this callback's listener and AdInfo2.
                nativeUnifiedADData.setInteractListener(new INativeAdvanceInteractListener() {

                    // Each SDK show forwards onNativeAdShow and reports a successful AdShowEvent
                    // with adNum 1.
                    @Override
                    public void onShow() {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "onADExposed");
                        // The ad's callback Activity is taken from the container at exposure time,
                        // when it is attached.
                        adInfo2.setDisplayActivity(ViewActivityUtils.getActivity(gdtParent));
                        if (listener != null) {
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    listener.onNativeAdShow(simpleNativeAdCallBack);
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                                }
                            });
                        } else {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                        }
                        AdShowEvent mAdShowEvent = new AdShowEvent();
                        mAdShowEvent.adInfo = adInfo2;
                        mAdShowEvent.adNum = 1;
                        mAdShowEvent.setSuccess();
                        Tracker.getInstance().reportAdDisplay(appContext, mAdShowEvent);
                    }

                    // Each click forwards onNativeAdClick and reports a ClickEvent with adNum 1.
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    listener.onNativeAdClick(simpleNativeAdCallBack);
                                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                                }
                            });
                        } else {
                            LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                        }
                        ClickEvent mClickEvent = new ClickEvent();
                        mClickEvent.adInfo = adInfo2;
                        mClickEvent.adNum = 1;
                        Tracker.getInstance().reportAdClick(appContext, mClickEvent);
                    }

                    // SDK interaction errors are only logged; the listener is not told.
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "onError :" + i + " , " + s);
                    }
                });
            }

            /**
             * Full width and wrap-content height. The holder gets the view to place it in the
             * layout.
             */
            private MediaView createMediaView(Context context, NativeAdViewHolder nativeAdViewHolder) {
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                MediaView mediaView = new MediaView(context);
                mediaView.setLayoutParams(videoLayoutParams);
                // The holder receives the view so the host layout can place it.
                nativeAdViewHolder.setVideoView(mediaView);
                return mediaView;
            }

            /**
             * Binds the MediaView to the ad data on the application context. Every video event is
             * only logged.
             */
            private void bindMediaView(INativeAdvanceData adData, MediaView mediaView) {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView");
                adData.bindMediaView(appContext, mediaView, new IVideoPlayerListener() {
                    @Override
                    public void onVideoStart() {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView onVideoPause");
                    }

                    @Override
                    public void onVideoStop() {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView onVideoStop");
                    }

                    @Override
                    public void onVideoCompletion() {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView onVideoCompletion");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView onVideoError");
                    }

                    @Override
                    public void onVideoReplay() {
                        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView onVideoReplay");
                    }
                });
            }

            /**
             * Wraps adView in the SDK container and registers adView as the only clickable view.
             * adView must not already have a parent, since ViewGroup.addView throws
             * IllegalStateException for a child that has one.
             */
            NativeAdvanceContainer bindAdViewToContainer(Context context,
                                                                 INativeAdvanceData nativeUnifiedADData,
                                                                 MediaView mediaView,
                                                                 View adView,
                                                                 NativeViewBinder nativeAdDataBinder) {
                // The list holds only adView; no child view is registered on its own.
                List<View> clickableViewList = new ArrayList<>();
                // Bind ad view.
                ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                ViewGroup.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                if (layoutParams != null) {
                    // The container copies adView's size only when both sides are positive pixel
                    // sizes. Match/wrap values, which are negative, leave it at MATCH_PARENT:
                    // 300×200 is kept, WRAP_CONTENT×200 is not.
                    if (layoutParams.width > 0 && layoutParams.height > 0) {
                        containerLayoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                    }
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindAdViewToContainer. layoutParams.width: " + layoutParams.width + ", layoutParams.height: " + layoutParams.height);
                } else {
                    LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindAdViewToContainer. layoutParams is null");
                }
                // Created with the caller's context: the request's Activity, the hosting Activity,
                // or the application context.
                NativeAdvanceContainer container = new NativeAdvanceContainer(context);
                container.setLayoutParams(containerLayoutParams);
                container.addView(adView);
                clickableViewList.add(adView);
                // Registers the container and the click list with the SDK. bindMediaView follows
                // only for video.
                nativeUnifiedADData.bindToView(context, container, clickableViewList);
                // The media view is bound after bindToView, and only when one was created for
                // video.
                if (mediaView != null) {
                    bindMediaView(nativeUnifiedADData, mediaView);
                }
                return container;
            }
        }
    }

}
