/*
 * Connects the loader to the GroMore mediation SDK. init2 starts the SDK with the app id taken
 * from params and a privacy config whose answers come from ReaperCustomController and the
 * wrapper's limitPersonalAds flag. Each AdRequest gets its own GroMoreAdRequester. Its doRequest
 * picks the policy that matches the request's ads type, builds a GMAdSlot from the requested count
 * and size, and starts the matching GroMore ad load with a callback that carries the policy's
 * listener and the AdResult builder. isBiddingSupported and isAdReady return false, getAdResponse
 * returns null, and bidAd and loadAdInfo do nothing.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;
import com.norrinix.AdCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdRequest;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.AppInfoUtils;
import com.norrinix.DisplayUtils;
import com.norrinix.EventResponse;
import com.norrinix.LogUtil;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.ThreadUtils;
import com.norrinix.ad.SdkName;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import java.util.Map;

/**
 * 对接GroMore sdk的核心代码
 */
public class GroMoreSDKWrapper extends RequestSDKWrapper {
    public static final String TAG = "GroMoreSDKWrapper";

    public GroMoreSDKWrapper(Context context) {
        super(context);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * 图片类型 → adInfo 的内容类型：3 大图 2 小图 16 竖图 为图片，4 组图，5 15 视频
     */
    public static void parseImageMode(GroMoreSDKWrapper wrapper, int imageMode, AdInfo2 adInfo) {
        LogUtil.logInfoIfDebug(TAG, "parseImageMode imageMode: " + imageMode);
        // Example: a group-image ad (mode 4) becomes content type 5, and a video ad (mode 5 or 15)
        // becomes content type 4.
        if (imageMode == 4) {
            adInfo.setContentType(5);
        } else if (imageMode == 5 || imageMode == 15) {
            adInfo.setContentType(4);
        } else {
            // Every other mode becomes content type 3, including 2, 3 and 16 and any value not
            // listed in the table.
            adInfo.setContentType(3);
        }
    }

    @Override
    public void init2(Map<String, Object> params) {
        // The value is cast to String, so a non-String entry throws ClassCastException. A missing
        // entry gives null, which is passed to setAppId as it is.
        String appId = (String) params.get(APP_ID);
        LogUtil.logInfoIfDebug(TAG, "init appId: " + appId);
        GMMediationAdSdk.initialize(appContext, new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(AppInfoUtils.getAppName(appContext))
                .setDebug(LogUtil.debugEnabled)
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUseLocation() {
                        return ReaperCustomController.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return ReaperCustomController.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return ReaperCustomController.isCanUseOaid();
                    }

                    @Override
                    public boolean appList() {
                        return ReaperCustomController.isCanUseAppList();
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return limitPersonalAds;
                    }
                }).build());
        // Runs once for each init2 call, right after initialize has been called.
        reportLoadTime();
    }

    @Override
    public String getSdkVersion() {
        return GMMediationAdSdk.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return SdkName.M_CHUANSHANJIA;
    }

    /**
     * The privacy config reads limitPersonalAds each time the SDK asks, so a change needs no call.
     */
    @Override
    public void updateLimitPersonalAds() {
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adInfo, AdCallback adCallback) {
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 adInfo, AdCallback adCallback) {
    }

    @Override
    public EventResponse getAdResponse(int adRequestId, AdInfo2 adInfo) {
        return null;
    }

    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
        // Each request gets a new requester bound to this wrapper instance, so requesters share
        // the wrapper's appContext.
        return new GroMoreAdRequester(adRequest, adResponseListener);
    }

    public class GroMoreAdRequester extends AsyncAdRequester {
        public final GroMoreSDKWrapper wrapper;

        public GroMoreAdRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
            // The enclosing wrapper is stored in a field so that the static helpers below can
            // reach its appContext through a requester.
            wrapper = GroMoreSDKWrapper.this;
        }

        public static void parseNativeAd(GroMoreAdRequester requester, GMNativeAd ad, AdInfo2 adInfo,
                                         ReaperAppMiitInfoImpl appInfo) {
            adInfo.setTitle(ad.getTitle());
            adInfo.setDesc(ad.getDescription());
            // GroMore interaction type 4 becomes action type 2, the value that
            // checkNeedUnlockKeyguard checks for. Every other interaction type becomes action type
            // 1.
            adInfo.setActionType(ad.getInteractionType() == 4 ? 2 : 1);
            // The wrapper passed here comes from the requester. parseImageMode only reads
            // imageMode and adInfo.
            parseImageMode(requester.wrapper, ad.getAdImageMode(), adInfo);
            LogUtil.logInfoIfDebug(TAG, "parseNativeAd adNetworkPlatformId: " + ad.getAdNetworkPlatformId()
                    + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
        }

        /**
         * GroMore downloads an app ad's app itself and reports no download progress to the app.
         */
        public static void bindDownloadListener(GroMoreAdRequester requester, AdInfo2 adInfo, GMNativeAd ad) {
            LogUtil.logInfoIfDebug(TAG, "bindDownloadListener, the sdk downloads itself. uuid: " + adInfo.getUuid());
        }

        /**
         * A click on an app ad (action type 2) starts its download: unlock the screen for it.
         */
        public static void checkNeedUnlockKeyguard(GroMoreAdRequester requester, AdInfo2 adInfo) {
            if (adInfo.getActionType() == 2) {
                // The second argument is passed as null.
                DisplayUtils.checkUnlockKeyguard(requester.wrapper.appContext, null);
            }
        }

        /**
         * The policy of the given type, or the one of that type inside a SupperPolicy (which then
         * replaces it on adRequest); null after the not-supported callback.
         */
        private AdRequestPolicy pickPolicy(Activity activity, AdRequestPolicy policy, int type, String typeName) {
            if (policy.getType() == type) {
                return policy;
            }
            // Type 6 is cast to SupperPolicy. Any other type that does not match falls through to
            // onPolicyNotSupported. For example, a splash policy (type 2) sent with "video_adv"
            // (type 5) ends there.
            if (policy.getType() == 6) {
                AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(type);
                if (requestPolicy != null) {
                    adRequest.setAdRequestPolicy(requestPolicy);
                    return requestPolicy;
                }
                onPolicyTypeNotSupported(activity, typeName);
                return null;
            }
            onPolicyNotSupported(activity, policy);
            return null;
        }

        @Override
        public void doRequest(final Activity activity) {
            // The policy must be non-null, because getTypeName is called on it before any branch
            // runs.
            AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            AdResult.Builder builder = adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            String slotId = adRequest.getAdLocalPositionId();
            LogUtil.logInfoIfDebug(TAG, "The AdRequestPolicy type is " + policy.getTypeName()
                    + ", adsAdvType = " + adsAdvType + ", slotId = " + slotId);
            // Every branch uses this same builder. The two native branches set a style type before
            // build, and the splash, reward, interstitial and full-video branches build it as it
            // is.
            GMAdSlot.Builder slot = new GMAdSlot.Builder().setAdCount(adRequest.getAdCount())
                    .setImageAdSize(adRequest.getAdWidth(), adRequest.getAdHeight());
            // A String switch throws NullPointerException when adsAdvType is null.
            switch (adsAdvType) {
                case "original_adv": {
                    // The cast relies on any policy of type 3 being a NativePolicy. When
                    // pickPolicy has already reported the failure, the null result skips the load.
                    NativePolicy nativePolicy = (NativePolicy) pickPolicy(activity, policy, 3, "POLICY_NATIVE");
                    if (nativePolicy != null) {
                        new GMUnifiedNativeAd(getContext(activity), slotId).loadAd(
                                slot.setAdStyleType(GMAdSlot.TYPE_NATIVE_AD).build(),
                                new NativeAdLoadCallback(this, activity, nativePolicy, builder));
                    }
                    break;
                }
                case "native_express": {
                    NativeExpressPolicy expressPolicy = (NativeExpressPolicy) pickPolicy(activity, policy, 7,
                            "POLICY_NAME_NATIVE_EXPRESS");
                    if (expressPolicy != null) {
                        new GMUnifiedNativeAd(getContext(activity), slotId).loadAd(
                                slot.setAdStyleType(GMAdSlot.TYPE_EXPRESS_AD).build(),
                                new GroMoreNativeAdLoadCallback(this, activity, expressPolicy.getListener(), builder));
                    }
                    break;
                }
                case "openapp_adv": {
                    final SplashPolicy splashPolicy = (SplashPolicy) pickPolicy(activity, policy, 2, "POLICY_SPLASH");
                    if (splashPolicy != null) {
                        // The slot is built on the calling thread before the task is posted. The
                        // GMSplashAd is then created and loaded inside the main-thread task.
                        final GMAdSlot splashSlot = slot.build();
                        final AdResult.Builder splashBuilder = builder;
                        ThreadUtils.runOnMainThread(() -> {
                            GMSplashAd splashAd = new GMSplashAd(activity, slotId);
                            splashAd.loadAd(splashSlot, new SplashAdLoadCallback(this, activity,
                                    splashPolicy.getViewWidth(), splashPolicy.getViewHeight(), splashPolicy,
                                    splashAd, splashPolicy.getListener(), splashBuilder));
                        });
                    }
                    break;
                }
                case "video_adv": {
                    RewardeVideoPolicy videoPolicy = (RewardeVideoPolicy) pickPolicy(activity, policy, 5,
                            "POLICY_REWARD_VIDEO");
                    if (videoPolicy != null) {
                        GMRewardAd rewardAd = new GMRewardAd(activity, slotId);
                        // The reward callback receives the request's AdRequestBuilder as well as
                        // the AdResult builder.
                        rewardAd.loadAd(slot.build(), new RewardVideoLoadCallback(this, activity, rewardAd,
                                adRequest.toAdRequestBuilder(), videoPolicy.getListener(), builder));
                    }
                    break;
                }
                // These three ads types share policy type 8 and one listener. The ads-type string
                // then decides which GroMore ad class is created.
                case "interaction_expres":
                case "new_inter_express":
                case "fullscreen_videoAd": {
                    InteractionExpressPolicy interactionPolicy = (InteractionExpressPolicy) pickPolicy(activity,
                            policy, 8, "POLICY_NAME_INTERACTION_EXPRESS");
                    if (interactionPolicy == null) {
                        break;
                    }
                    InteractionExpressAdListener listener = interactionPolicy.getListener();
                    if ("interaction_expres".equals(adsAdvType)) {
                        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, slotId);
                        ad.loadAd(slot.build(), new InterstitialLoadCallback(this, ad, listener, builder, activity));
                    } else if ("new_inter_express".equals(adsAdvType)) {
                        GMInterstitialAd ad = new GMInterstitialAd(activity, slotId);
                        ad.loadAd(slot.build(), new InterstitialLoadCallback2(this, ad, listener, builder, activity));
                    } else {
                        // Only "fullscreen_videoAd" reaches this branch, because the two other
                        // case labels are matched first.
                        GMFullVideoAd ad = new GMFullVideoAd(activity, slotId);
                        ad.loadAd(slot.build(), new FullVideoLoadCallback(this, ad, listener, builder, activity));
                    }
                    break;
                }
                default:
                    // Any ads type not listed above, including an empty string, ends here.
                    onAdTypeNotSupported(activity);
                    break;
            }
        }
    }
}
