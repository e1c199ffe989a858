/*
 * Connects the Tencent GDT ad SDK to the request framework by extending RequestSDKWrapper. init2
 * applies privacy, personalization and permission settings to GlobalSetting and then starts
 * GDTAdSdk. Each AdRequest gets its own GdtAdRequester: doRequest reads adsAdvType and the
 * AdRequestPolicy, picks a concrete policy (pulling it out of a type-6 SupperPolicy when needed),
 * and starts the matching GDT loader with a listener. Listener callbacks mark the requester as
 * responded, check whether it has expired, and either deliver the AdResult to adResponseListener
 * or only report it. The static testMode and logTag fields are shared by every instance and are
 * set during init2.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdCallback;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdRequest;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.DownAppConfirmPolicyUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.EventResponse;
import com.norrinix.FailureAdEvent;
import com.norrinix.LocationInfo;
import com.norrinix.OpenConfig;
import com.norrinix.GdtPermissionLoader;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.Tracker;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GDTSDKWrapper extends RequestSDKWrapper {
    /**
     * Passed to NativeUnifiedAD in requestNativeAd as the minimum and maximum video duration,
     * together with maxVideoDuration below.
     */
    public static final int minVideoDuration = 5;
    public static final int maxVideoDuration = 60;//最长60s

    /**
     * Static, so one switch covers every wrapper and requester; init2 ORs in Device.isTestMode, so
     * init can turn it on but never back off.
     */
    public static boolean testMode = false;// 测试模式开关，开启后使用测试AD位ID
    /**
     * Filled by init2 from the "app_id" entry, or replaced by a fixed id in test mode; stays null
     * before init2 runs.
     */
    public String appId = null;

    public static final int adInfoTagId = R.id.reaper_tag_ad_info;
    public static final int callbackTagId = R.id.reaper_tag_call_back;

    /**
     * Static and reset by init2 to this prefix plus the integrated SDK version; log lines written
     * before init2 carry only the bare prefix.
     */
    public static String logTag = "GDTSDKWrapper_";

    /**
     * Stored by setDownloadCallback; null until that setter is called.
     */
    public DownloadCallback downloadCallback;

    public GDTSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public String getSdkVersion() {
        // Same value that init2 appends to logTag.
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getSdkName() {
        // This literal also serves as the platform key for Device.isTestMode and
        // BiddingUtils.toPlatformCode, and as the media name put into reward server-verification
        // data.
        return "guangdiantong";
    }

    @Override
    public void init2(Map<String, Object> info) {
        // Runs before any other logging in init so that later log lines carry the SDK version.
        logTag = "GDTSDKWrapper_" + SDKStatus.getIntegrationSDKVersion();
        // OR-assign keeps test mode on if it was already enabled through the static field before
        // init.
        testMode |= Device.isTestMode(getSdkName());
        // A missing key yields null, and a value that is not a String throws ClassCastException
        // here before any SDK setting is applied.
        appId = (String) info.get("app_id");
        // In test mode the configured app id is discarded, whatever it was.
        if (testMode) {
            appId = "YOUR_GDT_APP_ID";
        }
        LogUtil.logInfoIfDebug(logTag, "init. TEST_MODE: " + testMode + " , appId = " + appId + " ," + appContext.getClass());
        // Privacy consent is always set to true; the next four settings take their values from
        // ReaperCustomController and limitPersonalAds, and every one of them is applied before
        // GDTAdSdk.init below.
        GlobalSetting.setAgreePrivacyStrategy(true);
        GlobalSetting.setAgreeReadAndroidId(ReaperCustomController.isCanUseAndroidId());
        GlobalSetting.setAgreeReadDeviceId(ReaperCustomController.isCanUsePhoneState());
        // limitPersonalAds true maps to state 0 and false maps to 1; updateLimitPersonalAds
        // repeats the same mapping.
        GlobalSetting.setPersonalizedState(limitPersonalAds ? 0 : 1);
        GlobalSetting.setEnableCollectAppInstallStatus(ReaperCustomController.isCanUseAppList());
        // The SDK is started with the application context rather than an Activity, so init does
        // not hold on to any screen.
        GDTAdSdk.init(appContext, appId);
        LogUtil.logInfoIfDebug(logTag, "init end.");
    }

    @Override
    public void updateLimitPersonalAds() {
        // Lets a change to limitPersonalAds after init reach the SDK; for example,
        // limitPersonalAds = true sends 0.
        GlobalSetting.setPersonalizedState(limitPersonalAds ? 0 : 1);
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adRequest, AdCallback adCallback) throws Exception {

    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 adRequest, AdCallback adCallback) throws Exception {

    }

    @Override
    public EventResponse getAdResponse(int event, AdInfo2 adInfo) throws Exception {
        return null;
    }

    @Override
    public void setDownloadCallback(DownloadCallback callBack) {
        this.downloadCallback = callBack;
    }

    @Override
    public RequestSDKWrapper.AsyncAdRequester createRequester(AdRequest request, AdResponseListener adResponseListener) {
        // A new requester is built for every request, so the SDK objects and callbacks of one
        // request never mix with those of another.
        return new GdtAdRequester(request, adResponseListener);
    }

    /**
     * Carries one AdRequest from dispatch to its result: doRequest picks the loader, and the
     * nested listeners report back through isResponded, isExpired, reportRequest and
     * adResponseListener inherited from AsyncAdRequester.
     */
    public class GdtAdRequester extends RequestSDKWrapper.AsyncAdRequester {
        public boolean adReceived;
        /**
         * Kept in a field so the RewardVideoAD built in requestRewardVideoAd stays referenced
         * after that method returns; each call replaces it.
         */
        public RewardVideoAD rewardVideoAd = null;
        /**
         * Assigned in requestSplashAd and kept referenced after that method returns.
         */
        public SplashAD splashAd;
        /**
         * Explicit handle to the enclosing wrapper instance.
         */
        public final GDTSDKWrapper wrapper2 = GDTSDKWrapper.this;

        public GdtAdRequester(AdRequest request, AdResponseListener adResponseListener) {
            super(request, adResponseListener);
        }

        /**
         * Sets location extras first, then switches on adsAdvType. Each branch accepts either the
         * policy type it casts to directly or a type-6 SupperPolicy from which the matching
         * sub-policy is taken. Unknown ad types go to onAdTypeNotSupported, policies of the wrong
         * type go to onPolicyNotSupported, and a SupperPolicy without a usable sub-policy goes to
         * onPolicyTypeNotSupported with a policy name.
         */
        @Override
        public void doRequest(final Activity activity) {
            // 传递自定义的地理位置信息给广点通
            ReaperLocation reaperLocation = ReaperCustomController.getReaperLocation();
            // The custom location is sent only when location use is not allowed and a custom
            // location exists; in every other case LocationInfo is used if it holds a value. If
            // neither applies, GlobalSetting is left untouched, so extra data set by an earlier
            // request stays in place.
            if (!ReaperCustomController.isCanUseLocation() && reaperLocation != null) {
                Map<String, String> extraUserData = new HashMap<>();
                extraUserData.put("lng", String.valueOf(reaperLocation.getLongitude()));
                extraUserData.put("lat", String.valueOf(reaperLocation.getLatitude()));
                extraUserData.put("loc_time", String.valueOf(reaperLocation.getLocTime()));
                GlobalSetting.setExtraUserData(extraUserData);
            } else if (LocationInfo.getInstance().isLocationSet()) {
                Map<String, String> extraUserData = new HashMap<>();
                extraUserData.put("lng", LocationInfo.getInstance().getLongitude());
                extraUserData.put("lat", LocationInfo.getInstance().getLatitude());
                extraUserData.put("loc_time", String.valueOf(LocationInfo.getInstance().getTimestamp()));
                GlobalSetting.setExtraUserData(extraUserData);
            }

            // Policy, builder and type are read once; branches below may replace the request's
            // policy through setAdRequestPolicy, but the same builder is carried through to the
            // listeners.
            final AdRequestPolicy adPolicy = adRequest.getAdRequestPolicy();
            final AdResult.Builder builder = adRequest.toAdRequestWrapper();
            final String adTypeValue = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(getLogTag(), "The AdRequestPolicy type is " + adPolicy.getTypeName() + ", " +
                    "adsAdvType = " + adTypeValue);
            // Only the type-6 policy is logged in full, since its sub-policies decide what is
            // actually requested.
            if (adPolicy.getType() == 6) {
                LogUtil.logInfoIfDebug(getLogTag(), "SupperPolicy: " + adPolicy.toString());
            }
            // A switch on a String throws NullPointerException when adsAdvType is null, so the
            // request must carry a type.
            switch (adTypeValue) {
                case "original_adv":
                case "native_stream":
                    // Both feed names share this branch; type 3 is cast straight to NativePolicy.
                    if (adPolicy.getType() == 3) {
                        requestNativeAd(activity, adRequest.getAdLocalPositionId(), (NativePolicy) adPolicy, builder);
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy sp = (SupperPolicy) adPolicy;
                        // instanceof is false for null, so a SupperPolicy with no type-3 entry
                        // also ends in onPolicyTypeNotSupported.
                        AdRequestPolicy nativePolicy = sp.getRequestPolicy(3);
                        if (nativePolicy instanceof NativePolicy) {
                            // Stores the resolved sub-policy on the request so later reads of
                            // getAdRequestPolicy see the concrete policy and not the SupperPolicy.
                            adRequest.setAdRequestPolicy(nativePolicy);
                            requestNativeAd(activity, adRequest.getAdLocalPositionId(), (NativePolicy) nativePolicy,
                                    builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                case "native_express":
                    // Template-rendered feeds resolve their policy in dispatchNativePolicy.
                    dispatchNativePolicy(activity, adPolicy, builder);
                    break;
                case "video_adv":
                    // Type 5 is cast to RewardeVideoPolicy; type 6 falls back to its type-5
                    // sub-policy below.
                    if (adPolicy.getType() == 5) {
                        requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(),
                                (RewardeVideoPolicy) adPolicy, builder);
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy sp = (SupperPolicy) adPolicy;
                        AdRequestPolicy rewardPolicy = sp.getRequestPolicy(5);
                        if (rewardPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(rewardPolicy);
                            requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(),
                                    (RewardeVideoPolicy) rewardPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                case "new_inter_express":
                    // UnifiedInterstitialAD is built with the Activity itself, so both
                    // interstitial branches stop here when it is null instead of dispatching.
                    if (activity == null) {
                        onActivityReleased(activity);
                        break;
                    } else {
                        // "new_inter_express" requests the full-screen form (true), while
                        // "interaction_expres" below requests the windowed form (false).
                        dispatchFullScreenPolicy(true, activity, adPolicy, builder);
                    }
                    break;
                case "interaction_expres":
                    if (activity == null) {
                        onActivityReleased(activity);
                        break;
                    } else {
                        dispatchFullScreenPolicy(false, activity, adPolicy, builder);
                    }
                    break;
                case "openapp_adv":
                    // Splash is the only type whose request is wrapped in
                    // ThreadUtils.runOnMainThread; the other types call their loaders directly on
                    // the calling thread.
                    if (adPolicy.getType() == 2) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                requestSplashAd(activity,
                                        adRequest.getAdLocalPositionId(),
                                        (SplashPolicy) adPolicy,
                                        builder);
                            }
                        });
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy sp = (SupperPolicy) adPolicy;
                        // Declared final so that the anonymous callback below can capture it.
                        final AdRequestPolicy splashPolicy = sp.getRequestPolicy(2);
                        if (splashPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(splashPolicy);
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity,
                                            adRequest.getAdLocalPositionId(),
                                            (SplashPolicy) splashPolicy,
                                            builder);
                                }
                            });
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                default:
                    // Any adsAdvType not listed above, including case variations of listed names,
                    // is rejected here.
                    onAdTypeNotSupported(activity);
                    break;
            }
        }

        /**
         * Picks the loader for interstitial requests. Type 8 works in both modes, and type 5 is
         * accepted only in full-screen mode, where it becomes a rewarded interstitial. For a
         * SupperPolicy in full-screen mode, the type-8 entry is preferred and the type-5 entry is
         * tried next; in windowed mode, only type 8 is looked up.
         */
        private void dispatchFullScreenPolicy(boolean isFullScreen, Activity activity, AdRequestPolicy adPolicy,
                                              AdResult.Builder builder) {
            if (adPolicy.getType() == 8) {
                requestInteractionExpressAd(isFullScreen, activity, adRequest.getAdLocalPositionId(),
                        (InteractionExpressPolicy) adPolicy, builder);
            } else if (isFullScreen && adPolicy.getType() == 5) {
                requestRewardInteractionExpressAd(activity, adRequest.getAdLocalPositionId(),
                        (RewardeVideoPolicy) adPolicy, builder);
            } else if (adPolicy.getType() == 6) {
                SupperPolicy sp = (SupperPolicy) adPolicy;
                AdRequestPolicy tempPolicy = sp.getRequestPolicy(8);
                AdRequestPolicy rewardPolicy = sp.getRequestPolicy(5);
                // Example: a SupperPolicy holding both a type-8 and a type-5 entry loads the
                // interaction-express ad, and its reward entry is ignored.
                if (isFullScreen) {
                    if (tempPolicy instanceof InteractionExpressPolicy) {
                        adRequest.setAdRequestPolicy(tempPolicy);
                        requestInteractionExpressAd(true, activity, adRequest.getAdLocalPositionId(),
                                (InteractionExpressPolicy) tempPolicy, builder);
                    } else if (rewardPolicy instanceof RewardeVideoPolicy) {
                        adRequest.setAdRequestPolicy(rewardPolicy);
                        requestRewardInteractionExpressAd(activity, adRequest.getAdLocalPositionId(),
                                (RewardeVideoPolicy) rewardPolicy, builder);
                    } else {
                        onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                    }
                } else {
                    // The type-5 sub-policy fetched above is never used in windowed mode.
                    if (tempPolicy instanceof InteractionExpressPolicy) {
                        adRequest.setAdRequestPolicy(tempPolicy);
                        requestInteractionExpressAd(false, activity, adRequest.getAdLocalPositionId(),
                                (InteractionExpressPolicy) tempPolicy, builder);
                    } else {
                        onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                    }
                }
            } else {
                onPolicyNotSupported(activity, adPolicy);
            }
        }

        /**
         * Template feeds accept a type-7 policy or the type-7 entry of a SupperPolicy; anything
         * else is rejected.
         */
        private void dispatchNativePolicy(Activity activity, AdRequestPolicy adPolicy,
                                          AdResult.Builder builder) {
            if (adPolicy.getType() == 7) {
                requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(),
                        (NativeExpressPolicy) adPolicy, builder);
            } else if (adPolicy.getType() == 6) {
                SupperPolicy sp = (SupperPolicy) adPolicy;
                AdRequestPolicy tempPolicy = sp.getRequestPolicy(7);
                if (tempPolicy instanceof NativeExpressPolicy) {
                    adRequest.setAdRequestPolicy(tempPolicy);
                    requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(),
                            (NativeExpressPolicy) tempPolicy, builder);
                } else {
                    // The failure name reported here is the same one the unified-native branch
                    // uses.
                    onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                }
            } else {
                onPolicyNotSupported(activity, adPolicy);
            }
        }

        /**
         * Loads unified native ads, whose data is later read by parseNativeAd and shown through
         * bindMediaView, and delivers the results through UnifiedAdLoadListener.
         */
        private void requestNativeAd(Activity activity, String gdtCodeId, final NativePolicy policy,
                                     final AdResult.Builder requestBuilder) {
            if (testMode) {
                // In test mode the position id comes from a system property, with a fixed default
                // when the property is unset.
                gdtCodeId = Device.getSystemProperty("debug.reaper.gdt.id_native", "YOUR_GDT_NATIVE_POS_ID");
            }
            LogUtil.logInfoIfDebug(getLogTag(),
                            "requestNativeAd codeId : " + gdtCodeId + ", activity: " + activity);

            // The listener gets this requester together with the policy and builder, so it can
            // report success or failure for this request.
            UnifiedAdLoadListener loadListener = new UnifiedAdLoadListener(this, activity, policy,
                    requestBuilder);
            // The context comes from the outer wrapper's getContext, so a null activity does not
            // stop this loader from being built.
            Context context = GDTSDKWrapper.this.getContext(activity);
            NativeUnifiedAD nativeAD = new NativeUnifiedAD(context, gdtCodeId,
                    loadListener);
            // Download confirmation defaults to NOConfirm and becomes Default only when the
            // resolved value is exactly "NOWIFI_ON" or "ON"; TextUtils.equals is null-safe, so a
            // null or any other value keeps NOConfirm.
            DownAPPConfirmPolicy confirmPolicy = DownAPPConfirmPolicy.NOConfirm;
            String value = DownAppConfirmPolicyUtils.resolveDownAppConfirmPolicy(context,
                    adRequest.getAdDownload());
            if (TextUtils.equals(value, "NOWIFI_ON")
                    || TextUtils.equals(value, "ON")) {
                confirmPolicy = DownAPPConfirmPolicy.Default;
            }
            nativeAD.setDownAPPConfirmPolicy(confirmPolicy);
            // Video length bounds come from the static fields, 5 and 60.
            nativeAD.setMinVideoDuration(minVideoDuration);
            nativeAD.setMaxVideoDuration(maxVideoDuration);
            // Requests as many ads as the AdRequest's ad count.
            nativeAD.loadData(adRequest.getAdCount());
        }

        /**
         * Copies one loaded unified ad into adInfo, and into appInfo when one is given: text,
         * call-to-action label, content type, image data, icon, and app compliance details.
         */
        void parseNativeAd(NativeUnifiedADData ad, AdInfo2 adInfo, ReaperAppMiitInfoImpl appInfo) {
            // The SDK reports milliseconds; integer division gives whole seconds, so 15500 becomes
            // 15 and anything below 1000 becomes 0.
            int videoDuration = ad.getVideoDuration() / 1000; //ms
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd videoDuration: "
                    + videoDuration);
            adInfo.setVideoDuration(videoDuration);

            String title = null, desc = null, ctaText = null, iconUrl = null;
            int patternType = ad.getAdPatternType();
            title = ad.getTitle();//标题
            adInfo.setTitle(title);
            desc = ad.getDesc();//描述
            adInfo.setDesc(desc);
            boolean isAppAd = ad.isAppAd();
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd isAppAd: "
                    + isAppAd);

            // App-download ads get action type 2, all other ads get 1.
            adInfo.setActionType(isAppAd ? 2 : 1);

            ctaText = ad.getCTAText();
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd ctaText: "
                    + ctaText);

            // A fallback label is built only when the SDK gives no CTA text, either null or empty;
            // otherwise the SDK text is used as is.
            if (TextUtils.isEmpty(ctaText)) {
                if (isAppAd) {
                    // App ads start from the download label, and app status then overrides it: 1
                    // gives the open label, 2 the update label, and 8 the install label. For
                    // example, status 8 ends as "安装", while 4, 0, 16, 32 and unlisted codes keep
                    // "下载".
                    ctaText = "下载";
                    int status = ad.getAppStatus();//app files status
                    LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd appStatus: "
                            + status
                            + "，应用状态[ 0:未开始下载；1:已安装；2:需要更新；4:下载中；8:下载完成；16:下载失败；32:下载暂停；64:下载删除]"
                    );
                    switch (status) {
                        case 1:
                            ctaText = "启用";
                            break;
                        case 2:
                            ctaText = "更新";
                            break;
                        case 8:
                            ctaText = "安装";
                            break;
                        case 4:
                        case 0:
                        case 16:
                        case 32:
                        default:
                            break;
                    }

                } else {
                    // Non-app ads fall back to the browse label.
                    ctaText = "浏览";
                }
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd buttonText: "
                        + ctaText);
            }
            adInfo.setBtnText(ctaText);
            // Content type is 5 for three-image ads with the image list, 4 for video with no image
            // URL set here, and 3 otherwise, with the single image URL.
            if (patternType
                    == AdPatternType.NATIVE_3IMAGE) {
                adInfo.setImgUrls(ad.getImgList());
                adInfo.setContentType(5);
                // Only logs each URL; adInfo already holds the list.
                for (String imageUrl : ad.getImgList()) {
                    LogUtil.logInfoIfDebug(getLogTag(),  imageUrl);
                }
            } else if (patternType == AdPatternType.NATIVE_VIDEO) {
                adInfo.setContentType(4);
            } else {
                adInfo.setImgUrl(ad.getImgUrl());
                adInfo.setContentType(3);
            }
            // Picture size is copied for every pattern, video included.
            adInfo.setImgSize(ad.getPictureWidth(), ad.getPictureHeight());
            iconUrl = ad.getIconUrl();
            adInfo.setAppIconUrl(iconUrl);

            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd patternType = " + patternType
                    + " , title = " + title
                    + " , desc = " + desc
                    + " , ImgUrl = " + ad.getImgUrl()
                    + " , IconUrl = " + iconUrl
                    + " , isAppAd = " + ad.isAppAd());

            // Without MIIT info, app name, publisher, version and privacy URL on adInfo are left
            // as they were, and appInfo is not touched.
            NativeUnifiedADAppMiitInfo appMiitInfo = ad.getAppMiitInfo();
            if (appMiitInfo != null) {
                String appName = appMiitInfo.getAppName();
                String authorName = appMiitInfo.getAuthorName();
                String versionName = appMiitInfo.getVersionName();
                String permissionsUrl = appMiitInfo.getPermissionsUrl();
                String privacyAgreement = appMiitInfo.getPrivacyAgreement();
                String functionDescUrl = appMiitInfo.getDescriptionUrl();
                adInfo.setAppName(appName);
                adInfo.setAppPrivacyUrl(privacyAgreement);
                adInfo.setPublisher(authorName);
                adInfo.setAppVersionName(versionName);
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd appMiitInfo "
                        + " AppName = " + appName
                        + " , AuthorName = " + authorName
                        + " , VersionName = " + versionName
                        + " , PermissionsUrl = " + permissionsUrl
                        + " , privacyAgreement = " + privacyAgreement
                        + ", functionDescUrl = " + functionDescUrl);
                // appInfo is optional; when given, it is filled from the same MIIT data plus the
                // ad description and icon, and its permissions are loaded from the permissions
                // URL.
                if (appInfo != null) {
                    appInfo.setAppName(appName);
                    appInfo.setAppDesc(desc);
                    appInfo.setAuthorName(authorName);
                    appInfo.setVersionName(versionName);
                    appInfo.setIconUrl(iconUrl);
                    appInfo.setPackageSizeBytes(appMiitInfo.getPackageSizeBytes());
                    appInfo.setPrivacyAgreement(privacyAgreement);
                    appInfo.setFunctionDescUrl(functionDescUrl);
                    // The loader gets the application context and the target appInfo to fill.
                    GdtPermissionLoader.
                            loadPermissionInfo(appContext, permissionsUrl, appInfo);
                }
            }
        }

        /**
         * Loads template-rendered feed ads sized from the policy's view width and height, and
         * sends results through ExpressFeedAdListener.
         */
        private void requestExpressFeedAd(Activity activity, String gdtCodeId,
                                          NativeExpressPolicy nativeExpressPolicy, AdResult.Builder requestBuilder) {
            if (testMode) {
                gdtCodeId = "YOUR_GDT_EXPRESS_POS_ID";
            }
            NativeExpressAdListener listener = nativeExpressPolicy.getListener();
            int viewWidth = nativeExpressPolicy.getViewWidth();
            int viewHeight = nativeExpressPolicy.getViewHeight();
            LogUtil.logInfoIfDebug(getLogTag(), "requestExpressFeedAd codeId : " + gdtCodeId
                    + ", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight);
            // A height of 0 means automatic height, so a 360×0 request becomes ADSize(360,
            // AUTO_HEIGHT); the width is always used as given.
            if (viewHeight == 0) {
                viewHeight = ADSize.AUTO_HEIGHT;
                LogUtil.logInfoIfDebug(getLogTag(), "requestExpressFeedAd codeId : " + gdtCodeId
                        + ", viewWidth: " + viewWidth + ",  reset viewHeight: ADSize.AUTO_HEIGHT");
            }
            ADSize adSize = new ADSize(viewWidth, viewHeight);
            // The app's NativeExpressAdListener from the policy is handed to the load listener
            // together with this requester.
            ExpressFeedAdListener loadListener = new ExpressFeedAdListener(this, listener, activity,
                    requestBuilder);
            Context context = GDTSDKWrapper.this.getContext(activity);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, gdtCodeId, loadListener);
            boolean isMute = isAutoPlayMuted();
            // Video always autoplays, and the request's mute flag applies both in the feed and on
            // the detail page.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(isMute)
                    .setDetailPageMuted(isMute)
                    .build());
            LogUtil.logInfoIfDebug(getLogTag(), "requestExpressFeedAd setAutoPlayMuted: " + isMute);
            // Same confirmation rule as requestNativeAd: only "NOWIFI_ON" or "ON" switch to
            // Default.
            DownAPPConfirmPolicy confirmPolicy = DownAPPConfirmPolicy.NOConfirm;
            String value = DownAppConfirmPolicyUtils.resolveDownAppConfirmPolicy(context,
                    adRequest.getAdDownload());
            if (TextUtils.equals(value, "NOWIFI_ON")
                    || TextUtils.equals(value, "ON")) {
                confirmPolicy = DownAPPConfirmPolicy.Default;
            }
            nativeExpressAD.setDownAPPConfirmPolicy(confirmPolicy);
            // Requests as many ads as the AdRequest's ad count.
            nativeExpressAD.loadAD(adRequest.getAdCount());
        }

        /**
         * Loads a full-screen or windowed interstitial. InteractionExpressListener receives the
         * SDK callbacks and needs both the mode and the ad instance, so both are set before the
         * load call.
         */
        private void requestInteractionExpressAd(boolean isFullScreen, Activity activity, String gdtCodeId,
                                                 InteractionExpressPolicy interactionExpressPolicy,
                                                 AdResult.Builder requestBuilder) {
            // In test mode, the fixed id depends on the mode.
            if (testMode) {
                if (isFullScreen) {
                    gdtCodeId = "YOUR_GDT_FULLSCREEN_POS_ID";
                } else {
                    gdtCodeId = "YOUR_GDT_INTERSTITIAL_POS_ID";
                }
            }
            InteractionExpressAdListener listener = interactionExpressPolicy.getListener();
            // This adInfo is the object every callback of this ad reads and updates, including its
            // bidding price.
            AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd codeId : " + gdtCodeId
                    + ", isFullScreen: " + isFullScreen + " adInfo: " + adInfo);
            InteractionExpressListener adListener = new InteractionExpressListener(listener, adInfo,
                    requestBuilder, activity);
            // Built with the Activity itself rather than getContext, which is why doRequest
            // rejects a null activity for these types.
            UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD(activity, gdtCodeId, adListener);
            // Set before loading, because onADReceive calls interstitialAd.getECPM and would fail
            // on a null field.
            adListener.setFullScreen(isFullScreen);
            adListener.setInterstitialAd(interstitialAd);
            boolean isMute = isAutoPlayMuted();
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(isMute)
                    .setDetailPageMuted(isMute)
                    .build();
            LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd setAutoPlayMuted: " + isMute);
            interstitialAd.setVideoOption(videoOption);
            // The mode picks the SDK load call: loadFullScreenAD for full screen, loadAD
            // otherwise.
            if (isFullScreen) {
                interstitialAd.loadFullScreenAD();
            } else {
                interstitialAd.loadAD();
            }
        }

        /**
         * Every loader reads mute from the AdRequest through this method.
         */
        private boolean isAutoPlayMuted() {
            return adRequest.isMute();
        }

        /**
         * Serves a rewarded request through a full-screen UnifiedInterstitialAD:
         * RewardInteractionListener handles load and show events, and the reward callback below
         * reports verification.
         */
        private void requestRewardInteractionExpressAd(Activity activity, String gdtCodeId,
                                                       RewardeVideoPolicy rewardeVideoPolicy,
                                                       AdResult.Builder requestBuilder) {
            if (testMode) {
                gdtCodeId = "YOUR_GDT_FULLSCREEN_POS_ID";
            }
            final RewardedVideoAdListener listener = rewardeVideoPolicy.getListener();
            AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd codeId : " + gdtCodeId
                    + " adInfo: " + adInfo);
            RewardInteractionListener adListener = new RewardInteractionListener(listener, adInfo,
                    requestBuilder, activity);
            UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD(activity, gdtCodeId, adListener);
            adListener.setInterstitialAd(interstitialAd);
            // Every SDK reward call becomes onRewardVerify(true, 0, ""); the reward map is only
            // logged as an event and never read.
            interstitialAd.setRewardListener(new ADRewardListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onReward");
                    listener.onRewardVerify(true, 0, "");
                }
            });
            // Always loaded in full-screen form.
            interstitialAd.loadFullScreenAD();
        }

        /**
         * Loads a rewarded video, attaches server-side verification when the policy supplies it,
         * and routes callbacks through RewardVideoListener.
         */
        private void requestRewardVideoAd(Activity activity, String gdtCodeId, RewardeVideoPolicy policy,
                                          AdResult.Builder requestBuilder) {
            if (testMode) {
                gdtCodeId = "YOUR_GDT_REWARD_VIDEO_POS_ID";
            }
            LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd codeId : " + gdtCodeId);
            RewardedVideoAdListener listener = policy.getListener();
            AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            // Marked as video content before the listener gets adInfo.
            adInfo.setContentType(4);
            RewardVideoListener adListener = new RewardVideoListener(this, adInfo, listener, requestBuilder,
                    activity);
            boolean isMute = isAutoPlayMuted();
            LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd isMute : " + isMute);
            // The last argument is the inverse of the mute flag: a muted request passes false.
            rewardVideoAd = new RewardVideoAD(GDTSDKWrapper.this.getContext(activity), gdtCodeId, adListener, !isMute);
            // Without verification options the ad loads with no user id or custom data.
            ServerVerificationOptions serverVerificationOptions = policy.getServerVerificationOptions();
            if (serverVerificationOptions != null) {
                String userId = serverVerificationOptions.getUserId();
                // Custom data has its macros filled from this position id and the SDK name before
                // it is sent to GDT.
                String customData = serverVerificationOptions.getReplaceMacroCustomData(gdtCodeId, "guangdiantong");
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd set ServerVerificationOptions, userId : "
                        + userId + ",customData : " + customData);
                ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                        .setUserId(userId)
                        .setCustomData(customData)
                        .build();
                rewardVideoAd.setServerSideVerificationOptions(options);
            } else {
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd ServerVerificationOptions is null");
            }
            rewardVideoAd.loadAD();
        }

        /**
         * Fetches a splash ad without showing it; SplashListener receives the config, policy and
         * container to act on later callbacks. doRequest calls this through
         * ThreadUtils.runOnMainThread.
         */
        private void requestSplashAd(Activity activity,
                                     String gdtCodeId,
                                     SplashPolicy splashPolicy,
                                     AdResult.Builder requestBuilder) {
            if (testMode) {
                gdtCodeId = "YOUR_GDT_SPLASH_POS_ID";
            }

            LogUtil.logInfoIfDebug(getLogTag(), "requestSplashAd codeId : " + gdtCodeId);
            final SplashAdListener listener = splashPolicy.getListener();
            final AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            ViewGroup adContainer = splashPolicy.getAdContainer();
            // Opening settings are read from the ad sense of this request's AdInfo2.
            final OpenConfig config = adInfo.getAdSense().getOpenConf(true);
            final SplashListener l = new SplashListener(this,
                    listener,
                    adInfo,
                    activity,
                    config,
                    splashPolicy,
                    adContainer,
                    requestBuilder);

            // The inherited timeout is narrowed to int for the SDK constructor; the ad is stored
            // in splashAd.
            splashAd = new SplashAD(
                    activity,
                    gdtCodeId,
                    l,
                    (int) timeout);
            // fetchAdOnly loads the ad without showing it, so showing is left to the listener's
            // later handling.
            splashAd.fetchAdOnly();
        }

        /**
         * Receives SDK callbacks for the rewarded full-screen interstitial and turns them into
         * RewardedVideoAdListener calls, tracker events and the request result.
         */
        public class RewardInteractionListener implements UnifiedInterstitialADListener {
            public UnifiedInterstitialAD interstitialAd;
            public RewardedVideoAdListener listener;
            public AdInfo2 adInfo;
            public AdResult.Builder builder;
            /**
             * Held weakly so a pending ad does not keep the Activity alive; get() may return null,
             * and that null is passed on as is.
             */
            public WeakReference<Activity> activityRef;
            /**
             * Stays null until onADReceive creates it, so earlier cache events are dropped.
             */
            public SimpleRewardVideoCallBack rewardVideoCallBack;
            public final GdtAdRequester adRequester = GdtAdRequester.this;

            public RewardInteractionListener(RewardedVideoAdListener listener,
                                             AdInfo2 adInfo,
                                             AdResult.Builder requestBuilder,
                                             Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.builder = requestBuilder;
                activityRef = new WeakReference<>(activity);
            }

            public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
                this.interstitialAd = interstitialAd;
            }

            // 广告被点击
            @Override
            public void onADClicked() {
                // The app callback goes through ThreadUtils.runOnMainThread, while the click
                // report below runs at once whether or not a listener exists.
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onAdClicked");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onAdVideoBarClick();
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClicked. " +
                                    "uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback " +
                            "onAdClicked. uuid: " + adInfo.getUuid());
                }

                // Each SDK click is reported as a single ad.
                ClickEvent event = new ClickEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                Tracker.getInstance().reportAdClick(appContext, event);
            }

            @Override
            public void onADClosed() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onADClosed");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onAdClose();
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClosed. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback " +
                            "onAdClosed. uuid: " + adInfo.getUuid());
                }

                // The ad is destroyed right after the close notification is posted, on every
                // close.
                interstitialAd.destroy();
            }

            // 广告展示
            @Override
            public void onADExposure() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onADExposure");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onAdShow();
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback" +
                            " onAdShow. uuid: " + adInfo.getUuid());
                }

                // Each exposure is reported as one successful display.
                AdShowEvent event = new AdShowEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                event.setSuccess();
                Tracker.getInstance().reportAdDisplay(appContext, event);
            }

            @Override
            public void onADLeftApplication() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onADLeftApplication adInfo: " + adInfo);
            }

            @Override
            public void onADOpened() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onADOpened adInfo: " + adInfo);
            }

            /**
             * Marks the request as answered, records the price, registers the ad, and then either
             * delivers the result or, when the request has already timed out, only reports it.
             */
            @Override
            public void onADReceive() {
                // Set before the expiry check so the base requester knows a response arrived even
                // when it is late.
                GdtAdRequester.this.isResponded = true;
                boolean isExpired = GdtAdRequester.this.isExpired();
                if (isExpired) {
                    GdtAdRequester.this.handleExpiredSuccess();
                }
                // Only a positive eCPM is stored as the bidding price; 0 or a negative value
                // leaves the price unset and sends no loss notice.
                int ciPrice = interstitialAd.getECPM();
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onADReceive. ECPM: " + ciPrice);
                if (ciPrice > 0) {
                    adInfo.setBiddingPrice(ciPrice);
                    // A late, priced ad is reported to GDT as lost, with its own eCPM as winPrice,
                    // reason code 101 mapped through BiddingUtils for this SDK, and an empty
                    // adnId; the same loss is recorded in the tracker.
                    if (isExpired) {
                        LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onADReceive. sendLossNotification ECPM: " + ciPrice);
                        final Map<String, Object> lossInfo = new HashMap<String, Object>();
                        lossInfo.put("winPrice", ciPrice);
                        lossInfo.put("lossReason",
                                BiddingUtils.toPlatformCode(GDTSDKWrapper.this.getSdkName(), 101));
                        lossInfo.put("adnId", "");
                        interstitialAd.sendLossNotification(lossInfo);
                        AdLossEvent adLossEvent = new AdLossEvent(adInfo, 101);
                        Tracker.getInstance().reportAdBidding(appContext, adLossEvent);
                    }
                }

                // 注册AdInfo
                rewardVideoCallBack = new RewardVideoCallBack(this);
                // Created only here, after the price is set, so onVideoCached before this point
                // has nothing to forward to.
                rewardVideoCallBack.registerAdInfo(adInfo);

                // adInfo is added to the builder in both cases; a late result only goes to
                // reportRequest, while a timely one is marked successful and handed to
                // adResponseListener.
                builder.addAdInfo(adInfo);
                if (isExpired) {
                    GdtAdRequester.this.reportRequest(builder);
                } else {
                    builder.setSucceed(true);
                    GdtAdRequester.this.adResponseListener.onAdResponse(activityRef.get(), builder.build());
                }
            }

            /**
             * Load failure: a late failure goes to handleExpiredFailure only, and a timely one is
             * reported as "AD_LOAD_FAILED_ON_TIME" with the SDK code and message.
             */
            @Override
            public void onNoAD(AdError adError) {
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onError : code : " + adError.getErrorCode() + " ," +
                        "message : " + adError.getErrorMsg());
                // Set before the expiry check, the same as on success.
                GdtAdRequester.this.isResponded = true;
                if (GdtAdRequester.this.isExpired()) {
                    GdtAdRequester.this.handleExpiredFailure();
                    return;
                }
                GdtAdRequester.this.onAdRequestFailedCallback(activityRef.get(), "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onRenderFail() {
                // Rendering outcomes are only logged for rewarded interstitials.
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onRenderFail");
            }

            @Override
            public void onRenderSuccess() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onRenderSuccess");
            }

            // 视频缓存成功
            @Override
            public void onVideoCached() {
                // Forwards the cache event only when both the app listener and the callback from
                // onADReceive exist.
                LogUtil.logInfoIfDebug(getLogTag(), "requestRewardInteractionExpressAd onVideoCached");
                if (listener != null && rewardVideoCallBack != null) {
                    rewardVideoCallBack.setRewardVideoCached(listener);
                }
            }
        }

        /**
         * Receives SDK callbacks for full-screen or windowed interstitials and turns them into
         * InteractionExpressAdListener calls, tracker events and the request result.
         */
        public class InteractionExpressListener implements UnifiedInterstitialADListener {
            /**
             * Null until onADReceive runs; show, click and close calls pass it to the app listener
             * as it stands.
             */
            public GDTInteractionExpressAdCallBack callback;
            public UnifiedInterstitialAD interstitialAd;
            public InteractionExpressAdListener listener;
            public AdInfo2 adInfo;
            public AdResult.Builder builder;
            public WeakReference<Activity> activityRef;
            public boolean fullScreen;
            public final GdtAdRequester adRequester = GdtAdRequester.this;

            public InteractionExpressListener(InteractionExpressAdListener listener,
                                              AdInfo2 adInfo,
                                              AdResult.Builder requestBuilder,
                                              Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.builder = requestBuilder;
                activityRef = new WeakReference<>(activity);
            }

            public void setFullScreen(boolean fullScreen) {
                this.fullScreen = fullScreen;
            }

            public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
                this.interstitialAd = interstitialAd;
            }

            // 视频缓存成功
            @Override
            public void onVideoCached() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onVideoCached");
            }

            // 广告展示
            @Override
            public void onADExposure() {
                // Show callback goes through ThreadUtils.runOnMainThread; the display event is
                // reported whether or not a listener exists.
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onADExposure");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onAdShow(callback);
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback" +
                            " onAdShow. uuid: " + adInfo.getUuid());
                }

                AdShowEvent event = new AdShowEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                event.setSuccess();
                Tracker.getInstance().reportAdDisplay(appContext, event);
            }

            @Override
            public void onRenderSuccess() {
                // Forwards render success to the callback through checkRenderSuccess, and reports
                // the render with its start time only if the callback exists right now.
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onRenderSuccess");
                checkRenderSuccess();
                if (callback != null) {
                    FailureAdEvent fa = new FailureAdEvent(
                            callback.getStartRenderTime(),
                            adInfo);
                    fa.setSuccess();
                    Tracker.getInstance().reportAdRender(appContext, fa);
                }
            }

            /**
             * If render success arrives before onADReceive has built the callback, this re-runs
             * itself every 100 ms on ThreadUtils.mainHandler until the callback exists.
             */
            private void checkRenderSuccess() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd checkRenderSuccess");
                if (callback == null) {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onRenderSuccess interactionExpressAdCallBack is null");
                    // 回调对象尚未创建时延迟重试
                    ThreadUtils.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkRenderSuccess();
                        }
                    }, 100L);
                } else {
                    // The callback receives the listener so it can report render success to the
                    // app.
                    callback.setRenderSuccess(listener);
                }
            }

            // 广告被点击
            @Override
            public void onADClicked() {
                // Click callback goes through ThreadUtils.runOnMainThread; the click is reported
                // as one ad either way.
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onAdClicked");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onAdClicked(callback);
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClicked. " +
                                    "uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback " +
                            "onAdClicked. uuid: " + adInfo.getUuid());
                }

                ClickEvent event = new ClickEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                Tracker.getInstance().reportAdClick(appContext, event);
            }

            @Override
            public void onRenderFail() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onRenderFail");
                // Without a callback, a render failure is only logged: the app is not told and no
                // render event is reported.
                if (callback == null) {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onRenderFail interactionExpressAdCallBack is null");
                    return;
                }
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            // The failure reaches the app with an empty message and code 0, since
                            // the SDK callback carries no details.
                            listener.onRenderFail(callback, "", 0);
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onRenderFail. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                }
                FailureAdEvent fa = new FailureAdEvent(
                        callback.getStartRenderTime(),
                        adInfo);
                // The render event is marked failed with empty code and message strings.
                fa.fail("", "");
                Tracker.getInstance().reportAdRender(appContext, fa);
            }

            @Override
            public void onADReceive() {
                // Same answer, expiry, pricing and loss handling as the rewarded listener's
                // onADReceive.
                GdtAdRequester.this.isResponded = true;
                boolean isExpired = GdtAdRequester.this.isExpired();
                if (isExpired) {
                    GdtAdRequester.this.handleExpiredSuccess();
                }
                int ciPrice = interstitialAd.getECPM();
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onADReceive. ECPM: " + ciPrice);
                if (ciPrice > 0) {
                    adInfo.setBiddingPrice(ciPrice);
                    if (isExpired) {
                        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onADReceive. sendLossNotification ECPM: " + ciPrice);
                        final Map<String, Object> lossInfo = new HashMap<String, Object>();
                        lossInfo.put("winPrice", ciPrice);
                        lossInfo.put("lossReason",
                                BiddingUtils.toPlatformCode(GDTSDKWrapper.this.getSdkName(), 101));
                        lossInfo.put("adnId", "");
                        interstitialAd.sendLossNotification(lossInfo);
                        AdLossEvent adLossEvent = new AdLossEvent(adInfo, 101);
                        Tracker.getInstance().reportAdBidding(appContext, adLossEvent);
                    }
                }

                // The callback gets an AdInfoBase whose parameters are copied from adInfo.
                AdInfoBase info = new AdInfoBase();
                info.setParams(adInfo);

                // 注册AdInfo
                callback = new InteractionExpressCallBack(this, info);
                callback.registerAdInfo(adInfo);

                // adInfo goes into the builder either way; only a timely result is marked
                // successful and delivered.
                builder.addAdInfo(adInfo);
                if (isExpired) {
                    GdtAdRequester.this.reportRequest(builder);
                } else {
                    builder.setSucceed(true);
                    GdtAdRequester.this.adResponseListener.onAdResponse(activityRef.get(), builder.build());
                }
            }

            @Override
            public void onADClosed() {
                // The close callback is posted with the current callback, and the ad is then
                // destroyed.
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onADClosed");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onAdClosed(callback);
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClosed. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback " +
                            "onAdClosed. uuid: " + adInfo.getUuid());
                }

                interstitialAd.destroy();
            }

            @Override
            public void onADLeftApplication() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onADLeftApplication adInfo: " + adInfo);
            }

            @Override
            public void onADOpened() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onADOpened adInfo: " + adInfo);
            }

            @Override
            public void onNoAD(AdError adError) {
                // Late failures go to handleExpiredFailure only; timely ones are reported with the
                // SDK error code and message.
                LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onError : code : " + adError.getErrorCode() + " ," +
                        "message : " + adError.getErrorMsg());
                GdtAdRequester.this.isResponded = true;
                if (GdtAdRequester.this.isExpired()) {
                    GdtAdRequester.this.handleExpiredFailure();
                    return;
                }
                GdtAdRequester.this.onAdRequestFailedCallback(activityRef.get(), "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }
        }
    }

    /**
     * Binds a unified native ad's video to a MediaView with the same autoplay and mute rules as
     * express feeds; the media listener only logs playback events.
     */
    void bindMediaView(NativeUnifiedADData nativeUnifiedADData, MediaView mediaView,
                               final AdRequest adRequests) {
        VideoOption videoOption = new VideoOption
                .Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(adRequests.isMute())
                .setDetailPageMuted(adRequests.isMute())
                .build();
        LogUtil.logInfoIfDebug(logTag, "bindMediaView setAutoPlayMuted: "
                + adRequests.isMute());
        nativeUnifiedADData.bindMediaView(mediaView, videoOption,
                new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoInit.");
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoLoading.");
                    }

                    @Override
                    public void onVideoReady() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoReady.");
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoLoaded.");
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoStart.");
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoPause.");
                    }

                    @Override
                    public void onVideoCompleted() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoCompleted.");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoError."
                                + adError.getErrorCode() + " , " + adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoClicked() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoClicked.");
                    }

                    @Override
                    public void onVideoResume() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoResume.");
                    }

                    @Override
                    public void onVideoStop() {
                        LogUtil.logInfoIfDebug(getLogTag(), "bindMediaView, onVideoStop.");
                    }
                });
    }

    /**
     * Builds a MediaView with full width and wrapped height in FrameLayout params, and registers
     * it on the holder as its video view.
     */
    MediaView createMediaView(Context context, NativeAdViewHolder nativeAdViewHolder) {
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        MediaView mediaView = new MediaView(context);
        mediaView.setLayoutParams(params);
        nativeAdViewHolder.setVideoView(mediaView);
        return mediaView;
    }

    /**
     * Copies title, description and content type from an express view's bound data, using the same
     * 5/4/3 mapping as parseNativeAd; when there is no bound data, adInfo is left unchanged.
     */
    void fillExpressAdInfo(NativeExpressADView adView, AdInfo2 adInfo) {
        AdData data = adView.getBoundData();
        if (data != null) {
            adInfo.setTitle(data.getTitle());
            adInfo.setDesc(data.getDesc());
            int patternType = data.getAdPatternType();
            if (patternType == AdPatternType.NATIVE_3IMAGE) {
                adInfo.setContentType(5);
            } else if (patternType == AdPatternType.NATIVE_VIDEO) {
                adInfo.setContentType(4);
            } else {
                adInfo.setContentType(3);
            }
        }
    }

    /**
     * Posts the dismiss callback through ThreadUtils.runOnMainThread; adInfo is optional and is
     * only used for logging.
     */
    void notifySplashDismiss(final SplashAdListener listener, final AdInfo2 adInfo) {
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdDismiss();
                    if (adInfo != null) {
                        LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback " +
                                "onSplashAdDismiss. uuid: " +
                                adInfo.getUuid());
                    }
                }
            });
        } else {
            // With neither a listener nor adInfo, nothing happens.
            if(adInfo != null) {
                LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback " +
                        "onSplashAdDismiss. uuid: " + adInfo.getUuid());
            }
        }
    }

    /**
     * Logs a view's width, height, on-screen visibility and visible rectangle under the given
     * label; any exception is caught and logged.
     */
    private void printViewSize(String str, View mCSJBannerView) {
        try {
            LogUtil.logInfoIfDebug("###" + str + " view物理宽度="
                            + mCSJBannerView.getWidth() + "dp");
            LogUtil.logInfoIfDebug("###" + str + " view物理高度="
                            + mCSJBannerView.getHeight() + "dp");
            Rect outRect = new Rect();
            boolean visible = mCSJBannerView.getGlobalVisibleRect(outRect);
            LogUtil.logInfoIfDebug("###" + str + " view在屏幕中的可见性="
                            + visible);
            LogUtil.logInfoIfDebug("###" + str + " view可见宽度="
                            + outRect.width() + "dp");
            LogUtil.logInfoIfDebug("###" + str + " view可见高度="
                            + outRect.height() + "dp");
        } catch (Exception e) {
            LogUtil.logInfoIfDebug(logTag, "printSkipViewSize error:" + e.getMessage());
        }
    }

    /**
     * Opens GDT's open-or-install app dialog and returns the SDK's result code: 0, 1 and 2 pass
     * through, any other code or a thrown exception returns 0. Button clicks are reported to the
     * tracker under this uuid and forwarded to the listener.
     */
    static public int showOpenOrInstallAppDialog2(final Context mContext, final String uuid,
                                                 final AppDialogClickListener listener) {
        int result = 0;
        try {
            int resultCode = GDTAdSdk.getGDTAdManger()
                    .showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                        @Override
                        public void onButtonClick(int i) {
                            // Button 1 maps to 1; 2 and every other value map to 2.
                            int
                                    finalResultCode = 2;
                            switch (i) {
                                case 1:
                                    finalResultCode = 1;
                                    break;
                                case 2:
                                    finalResultCode = 2;
                                    break;
                                default:
                                    break;
                            }

                            // The click is reported before the listener is called, whether or not
                            // a listener exists.
                            Tracker.getInstance().reportClickOpenOrInstallAppDialog(mContext,
                                    new AdClickEvent("guangdiantong", uuid,
                                            String.valueOf(finalResultCode)));

                            if (listener != null) {
                                listener.onButtonClick(finalResultCode);
                            }
                        }
                    });

            // For example, an SDK result of 5 leaves result at 0.
            switch (resultCode) {
                case 0:
                    result = 0;
                    break;
                case 1:
                    result = 1;
                    break;
                case 2:
                    result = 2;
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            // Catches Throwable, so even errors from the SDK call end as result 0.
            LogUtil.logInfoIfDebug(logTag,
                    "showOpenOrInstallAppDialogWithGDT exception: " + t.getMessage());
            t.printStackTrace();
        }
        LogUtil.logInfoIfDebug(logTag, "showOpenOrInstallAppDialogWithGDT. result: " + result);

        return result;
    }

    /**
     * Used by nested and anonymous classes, so their logs follow the tag set in init2.
     */
    public static String getLogTag() {
        return logTag;
    }
}
