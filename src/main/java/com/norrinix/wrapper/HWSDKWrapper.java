/*
 * Adapts the HMS Ads SDK to the library's request model. init2 sets up the SDK and its logging,
 * and createRequester wraps each AdRequest in an AdRequester2, whose doRequest picks a load path
 * from the request's adsAdvType string and policy type. Each path builds an SDK loader and hands
 * it listener objects (NativeLoadListener, RewardLoadListener, SplashLoadListener,
 * InteractionAdListener and the nested NativeAdEventListener). Those listeners later mark the
 * requester as responded and answer through its response listener or failure callbacks. The static
 * TEST_MODE flag is shared by every instance and swaps real position IDs for test IDs in each load
 * path.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norrinix.EventResponse;
import com.norrinix.AdRequest;
import com.norrinix.AdCallback;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.DownloadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdInfo2.ImageInfo;
import com.norrinix.LogUtil;
import com.norrinix.OpenConfig;
import com.norrinix.ClickEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.Video;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.IHiAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HWSDKWrapper extends RequestSDKWrapper {
    /**
     * Static, so one flag covers every wrapper instance. init2 ORs in Device.isTestMode, which can
     * turn it on but never back off; while it is true, each request method replaces the position
     * ID with a test ID.
     */
    public static boolean TEST_MODE = false;
    /**
     * Holds this default only until init2 overwrites it with HwAds.getSDKVersion(). LOG_TAG is
     * derived from it here and again in init2, so messages logged before init2 carry the default.
     */
    public static String SDK_VERSION = "13.4.62.302";
    public static String LOG_TAG = "HWSDKWrapper_" + SDK_VERSION;
    public DownloadCallback downloadCallback;

    /**
     * Static so the listener classes can import it statically. It returns the current LOG_TAG,
     * which changes once init2 has run.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    public HWSDKWrapper(Context context) {
        super(context);
    }


    /**
     * Rebuilds the process-wide HwAds request options from the current ones via toBuilder, so only
     * the non-personalized setting changes: NON_PERSONALIZED when limitPersonalAds is set,
     * PERSONALIZED otherwise. The change affects every later request, not just this wrapper's.
     */
    @Override
    public void updateLimitPersonalAds() {
        if (limitPersonalAds) {
            HwAds.setRequestOptions(HwAds.getRequestOptions().toBuilder().setNonPersonalizedAd(ConsentStatus.NON_PERSONALIZED.getValue()).build());
        } else {
            HwAds.setRequestOptions(HwAds.getRequestOptions().toBuilder().setNonPersonalizedAd(ConsentStatus.PERSONALIZED.getValue()).build());
        }
    }

    /**
     * Creates a new AdRequester2 per request; as an inner class it captures this wrapper as
     * wrapper4.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
        return new AdRequester2(adRequest, adResponseListener);
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getSdkName() {
        return "huawei";
    }

    /**
     * Updates the version and log tag first, so the init log line and all later tags carry the
     * real SDK version. It then initialises HwAds with the application context before configuring
     * HiAd user info and logging.
     */
    @Override
    public void init2(Map<String, Object> customExtraData) {
        SDK_VERSION = HwAds.getSDKVersion();
        LOG_TAG = "HWSDKWrapper_" + SDK_VERSION;
        TEST_MODE |= Device.isTestMode(getSdkName());
        LogUtil.logInfoIfDebug(LOG_TAG, "init. TEST_MODE: " + TEST_MODE);
        // 初始化
        HwAds.init(appContext);
        // The same enableUserInfo(true) call is repeated at the start of every doRequest.
        HiAd.getInstance(appContext).enableUserInfo(true);
        IHiAd hiAd = HiAd.getInstance(appContext);
        // SDK logging follows the debug flag: INFO when LogUtil.debugEnabled is set, WARN
        // otherwise.
        hiAd.initLog(true, (LogUtil.debugEnabled ? android.util.Log.INFO : android.util.Log.WARN));

    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adInfo, AdCallback loadCallback) throws Exception {

    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 adInfo, AdCallback loadCallback) throws Exception {

    }

    @Override
    public EventResponse getAdResponse(int requestType, AdInfo2 adInfo) throws Exception {
        return null;
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    /**
     * Per-request state shared with the listener classes. doRequest fills localPositionId,
     * RewardLoadListener fills rewardCallback and loadStartTime, and NativeAdEventListener reads
     * nativeCallback. isResponded and the response helpers used by the listeners come from
     * AsyncAdRequester.
     */
    public class AdRequester2 extends AsyncAdRequester {
        /**
         * Set by doRequest before it dispatches. requestInteractionExpressAd reads this field
         * instead of taking the ID as a parameter, so it depends on that order.
         */
        public String localPositionId;
        /**
         * NativeAdEventListener passes this to the app listener's click and show callbacks; it is
         * null until assigned.
         */
        public SimpleNativeAdCallBack nativeCallback;
        /**
         * Set by RewardLoadListener when the reward ad finishes loading, and used as the time of
         * the render event it reports.
         */
        public long loadStartTime;
        public SimpleRewardVideoCallBack rewardCallback;

        /**
         * The outer wrapper is kept in a field so the separate listener classes, which hold only
         * the requester, can reach appContext.
         */
        public final HWSDKWrapper wrapper4;

        public AdRequester2(AdRequest adRequest, AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
            this.wrapper4 = HWSDKWrapper.this;
        }

        /**
         * Dispatches on adsAdvType, then on the policy's type code. A matching concrete policy
         * loads directly; a type-6 policy is cast to SupperPolicy and asked for the sub-policy of
         * the needed type. For example, "video_adv" with a type-6 policy calls
         * getRequestPolicy(5): a RewardeVideoPolicy result replaces the request's policy and loads
         * a reward video, and anything else ends in
         * onPolicyTypeNotSupported("POLICY_REWARD_VIDEO"). Other policy types end in
         * onPolicyNotSupported, and unknown adsAdvType values in onAdTypeNotSupported. A null
         * adsAdvType throws NullPointerException at the switch.
         */
        @Override
        public void doRequest(final Activity activity) {
            // Re-applied on every request, repeating the call made in init2.
            HiAd.getInstance(wrapper4.appContext).enableUserInfo(true);
            final AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            // This one AdResult.Builder goes to the load listener, which adds the loaded AdInfo2
            // to it and builds the response.
            AdResult.Builder adRequestWrapper = adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(getLogTag(), "The AdRequestPolicy type is " + policy.getTypeName() + ", adsAdvType = " + adsAdvType);
            if (policy.getType() == 6) {
                LogUtil.logInfoIfDebug(getLogTag(), "SupperPolicy: " + policy.toString());
            }
            localPositionId = adRequest.getAdLocalPositionId();
            LogUtil.logInfoIfDebug(getLogTag(), "requestAd. mAdLocalPositionId:" + localPositionId);
            switch (adsAdvType) {
                case "video_adv":
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), (RewardeVideoPolicy) policy, adRequestWrapper);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            // Swapping the SupperPolicy for its sub-policy means later reads of
                            // adRequest.getAdRequestPolicy() see the concrete policy.
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), (RewardeVideoPolicy) requestPolicy, adRequestWrapper);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, adRequest.getAdLocalPositionId(), (NativePolicy) policy, adRequestWrapper);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestNativeAd(activity, adRequest.getAdLocalPositionId(), (NativePolicy) requestPolicy, adRequestWrapper);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                case "interaction_expres":
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity, (InteractionExpressPolicy) policy, adRequestWrapper);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestInteractionExpressAd(activity, (InteractionExpressPolicy) requestPolicy, adRequestWrapper);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                case "openapp_adv":
                    if (policy.getType() == 2) {
                        requestSplashAd(activity, adRequest.getAdLocalPositionId(), (SplashPolicy) policy, adRequestWrapper);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestSplashAd(activity, adRequest.getAdLocalPositionId(), (SplashPolicy) requestPolicy, adRequestWrapper);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                default:
                    onAdTypeNotSupported(activity);
                    break;
            }
        }

        //<editor-fold desc="原生广告">
        public static void dispatchParseNativeAd(AdRequester2 adRequester2, NativeAd nativeAd, AdInfo2 adInfo, ReaperAppMiitInfoImpl miitInfo) {
            // Static public entry point that lets other classes run the private parseNativeAd on a
            // given requester.
            adRequester2.parseNativeAd(nativeAd, adInfo, miitInfo);
        }

        /**
         * Builds a NativeAdLoader for the position ID and starts an asynchronous load with default
         * AdParam. NativeLoadListener receives the loaded ad, and NativeAdEventListener receives
         * failure, click and impression events. Both get the same AdInfo2 instance, so load data
         * and event reports describe the same record. Videos start muted when the request asks for
         * mute.
         */
        private void requestNativeAd(final Activity activity, String localPositionId, NativePolicy nativePolicy, final AdResult.Builder adRequestWrapper) {
            if (TEST_MODE) {
                // In test mode the ID comes from the system property debug.reaper.hw.id_native,
                // with the fixed test ID given as the default argument.
                localPositionId = Device.getSystemProperty("debug.reaper.hw.id_native", "testu7m3hc4gvm");
            }
            final String codeId = localPositionId;
            final AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            final NativeAdListener nativeAdListener = nativePolicy.getListener();
            LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd codeId : " + codeId + ", activity: " + activity);
            NativeAdLoader.Builder loaderBuilder;
            loaderBuilder = new NativeAdLoader.Builder(wrapper4.appContext, codeId);
            loaderBuilder.setNativeAdLoadedListener(new NativeLoadListener(this, adInfo, nativePolicy, adRequestWrapper, activity));
            loaderBuilder.setAdListener(new NativeAdEventListener(this, activity, nativeAdListener, adInfo));
            VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(adRequest.isMute()).build();
            NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setVideoConfiguration(videoConfiguration).build();
            loaderBuilder.setNativeAdOptions(adConfiguration);
            NativeAdLoader adLoader = loaderBuilder.build();
            AdParam param = new AdParam.Builder().build();
            adLoader.loadAd(param);
        }

        /**
         * Copies an SDK NativeAd into adInfo2 and, when it is non-null, into mAppMiitInfo. The
         * content type follows creativeType: 8 or 108 gives 5 with every image URL; 6, 9 or 106
         * gives 4 with no images copied; anything else gives 3 when there is a first image, and 1
         * when the image list is empty. The icon is added separately as an image of type 1.
         */
        private void parseNativeAd(NativeAd nativeAd, AdInfo2 adInfo2, ReaperAppMiitInfoImpl mAppMiitInfo) {
            Video video = nativeAd.getVideo();
            if (video != null) {
                // Integer division truncates, so a duration of 15500 becomes 15.
                int videoDuration = video.getDuration() / 1000;
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd videoDuration: " + videoDuration);
                adInfo2.setVideoDuration(videoDuration);
            }
            String title = nativeAd.getTitle();
            adInfo2.setTitle(title);
            String desc = nativeAd.getDescription();
            adInfo2.setDesc(desc);
            int creativeType = nativeAd.getCreativeType();
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd creativeType: " + creativeType);
            String soure = nativeAd.getAdSource();
            adInfo2.setAdSourceText(soure);
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd adSource: " + soure);
            // 应用下载类创意
            boolean isAppAd = (creativeType == 101 || creativeType == 102
                    || creativeType == 103 || creativeType == 106
                    || creativeType == 107 || creativeType == 108
            );
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd isAppAd: " + isAppAd);
            // The creative codes listed above decide two things: actionType is 2 for them and 1
            // otherwise, and they choose the default button text below. Codes 106 and 108 also
            // appear in the video and multi-image branches, so such an ad is an app ad with video
            // or with several images.
            adInfo2.setActionType(isAppAd ? 2 : 1);
            String ctaText = nativeAd.getCallToAction();
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd ctaText: " + ctaText);
            // TextUtils.isEmpty covers both null and "", so a call-to-action of either kind falls
            // back to the label chosen by isAppAd.
            if (TextUtils.isEmpty(ctaText)) {
                ctaText = isAppAd ? "下载" : "浏览";
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd buttonText: " + ctaText);
            }
            adInfo2.setBtnText(ctaText);

            if (creativeType == 8 || creativeType == 108) { // 组图
                List<Image> images = nativeAd.getImages();
                adInfo2.setContentType(5);
                List<String> urls = new ArrayList<>();
                // setImgSize runs for every image, so the last image's size is the one that
                // remains. An empty list still sets content type 5, with no images and an empty
                // URL list.
                for (Image image : images) {
                    String url = image.getUri().toString();
                    urls.add(url);
                    adInfo2.addImage(new ImageInfo(url, image.getWidth(), image.getHeight()));
                    adInfo2.setImgSize(image.getWidth(), image.getHeight());
                    LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd image: " + image.getUri());
                }
                adInfo2.setImgUrls(urls);
            } else if (creativeType == 6 || creativeType == 9 || creativeType == 106) { // 视频
                adInfo2.setContentType(4);
            } else { // 普通图片
                // Only the first image is used; any further images are ignored in this branch.
                List<Image> imgs = nativeAd.getImages();
                if (!imgs.isEmpty()) {
                    Image image = imgs.get(0);
                    String url = image.getUri().toString();
                    adInfo2.addImage(new ImageInfo(url, image.getWidth(), image.getHeight()));
                    adInfo2.setImgSize(image.getWidth(), image.getHeight());
                    adInfo2.setImgUrl(url);
                    LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd image: " + image.getUri());
                    adInfo2.setContentType(3);
                } else {
                    adInfo2.setContentType(1);
                }
            }
            Image iconImage = nativeAd.getIcon();
            if (iconImage != null) {
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd iconImage: " + iconImage.getUri());
                String url = iconImage.getUri().toString();
                ImageInfo iconInfo = new ImageInfo(url, iconImage.getWidth(), iconImage.getHeight());
                // The icon goes into the same image list as the content images, set apart only by
                // setType(1).
                iconInfo.setType(1);
                adInfo2.addImage(iconInfo);
                adInfo2.setAppIconUrl(url);
            }
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd title = " + title + " , desc = " + desc);
            // App details are filled only when the SDK supplies AppInfo. getPrivacyLink() goes to
            // setAppPrivacyUrl and to setPrivacyAgreement, and getAppDetailUrl() goes to
            // setFunctionDescUrl. The permission URL, icon URL and file size go only to
            // mAppMiitInfo, which is skipped when null.
            AppInfo appInfo = nativeAd.getAppInfo();
            if (appInfo != null) {
                String AppName = appInfo.getAppName();
                String appAuthorName = appInfo.getDeveloperName();
                String appVersion = appInfo.getVersionName();
                String permissionsUrl = appInfo.getPermissionUrl();
                String functionDesc = appInfo.getPrivacyLink();
                String privacyAgreement = appInfo.getAppDetailUrl();
                adInfo2.setAppName(AppName);
                adInfo2.setAppPrivacyUrl(functionDesc);
                adInfo2.setPublisher(appAuthorName);
                adInfo2.setAppVersionName(appVersion);
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd appInfo  AppName = " + AppName + " , AuthorName = " + appAuthorName + " , VersionName = " + appVersion
                        + " , PermissionsUrl = " + permissionsUrl + " , privacyAgreement = " + functionDesc + " , functionDescUrl = " + privacyAgreement);
                if (mAppMiitInfo != null) {
                    mAppMiitInfo.setAppName(AppName);
                    mAppMiitInfo.setAppDesc(desc);
                    mAppMiitInfo.setAuthorName(appAuthorName);
                    mAppMiitInfo.setVersionName(appVersion);
                    mAppMiitInfo.setIconUrl(appInfo.getAppIconUrl());
                    mAppMiitInfo.setPermissionsUrl(permissionsUrl);
                    mAppMiitInfo.setPackageSizeBytes(appInfo.getFileSize());
                    mAppMiitInfo.setPrivacyAgreement(functionDesc);
                    mAppMiitInfo.setFunctionDescUrl(privacyAgreement);
                }
            }
        }
        //</editor-fold>

        //<editor-fold desc="激励视频广告">
        private void requestRewardVideoAd(final Activity activity, String localPositionId, final RewardeVideoPolicy rewardVideoPolicy, final AdResult.Builder adRequestWrapper) {
            if (TEST_MODE) {
                localPositionId = "testx9dtjwj8hp";
            }
            final String codeId = localPositionId;
            LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd codeId : " + codeId);
            final RewardedVideoAdListener rewardedVideoAdListener = rewardVideoPolicy.getListener();
            final AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            // Content type 4 is set before loading. The RewardAd is bound to the application
            // context, and RewardLoadListener keeps it so RewardVideoCallback can show it after
            // the load succeeds.
            adInfo.setContentType(4);
            final RewardAd rewardAd = new RewardAd(wrapper4.appContext, codeId);
            RewardLoadListener rewardLis = new RewardLoadListener(this, activity, adInfo, rewardAd, rewardedVideoAdListener, adRequestWrapper);
            AdParam adParam;
            adParam = new AdParam.Builder().build();
            rewardAd.loadAd(adParam, rewardLis);
        }

        //</editor-fold>
        //<editor-fold desc="开屏广告">
        private void requestSplashAd(final Activity activity, String localPositionId, final SplashPolicy splashPolicy, final AdResult.Builder adRequestWrapper) {
            if (TEST_MODE) {
                localPositionId = "testd7c5cewoj6";
            }
            final String codeId = localPositionId;
            LogUtil.logInfoIfDebug(getLogTag(), "requestSplashAd codeId : " + codeId);
            final SplashAdListener splashAdListener = splashPolicy.getListener();
            final AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            final ViewGroup adContainer = splashPolicy.getAdContainer();
            // May be null; showSplashAd then uses an empty position string.
            final OpenConfig config = adInfo.getAdSense().getOpenConf(true);
            // 构造SplashView对象
            SplashView view = new SplashView(activity);
            view.setAudioFocusType(1);
            view.setAdDisplayListener(new SplashDisplayListener(this, adInfo, splashAdListener));
            final SplashView finalView = view;
            AdParam adParam = new AdParam.Builder().build();
            // The SplashView, created with the activity, is not placed in adContainer here.
            // SplashLoadListener keeps the container, view, policy and open config so
            // SplashAdCallback.showSplashAd can insert the view once the ad has loaded; clicks and
            // shows go to the SplashDisplayListener set above.
            SplashLoadListener splashLoadListener = new SplashLoadListener(this, adInfo, activity, splashAdListener, config, splashPolicy, adContainer, finalView, adRequestWrapper);
            view.load(codeId, 1, adParam, splashLoadListener);
        }
        //</editor-fold>

        //<editor-fold desc="插屏广告">
        private void requestInteractionExpressAd(final Activity activity, final InteractionExpressPolicy expressPolicy, final AdResult.Builder adRequestWrapper) {
            // Uses the localPositionId field set in doRequest, not a parameter.
            // InteractionAdListener keeps the InterstitialAd and the activity, so the response
            // goes to that activity and InteractionAdCallback can show the ad later.
            String posId = localPositionId;
            if (TEST_MODE) {
                posId = "teste9ih9j0rc3";
            }
            LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd. posId:" + posId);
            final InteractionExpressAdListener listener = expressPolicy.getListener();
            final InterstitialAd ad = new InterstitialAd(wrapper4.appContext);
            ad.setAdId(posId);
            AdParam adParam = new AdParam.Builder().build();
            ad.setAdListener(new InteractionAdListener(this, listener, ad, adRequestWrapper, activity));
            ad.loadAd(adParam);
        }
        //</editor-fold>

        public static class NativeAdEventListener extends AdListener {
            /**
             * Receives SDK events for a native load started by requestNativeAd. The loaded ad
             * itself reaches NativeLoadListener, so onAdLoaded, onAdClosed, onAdOpened and
             * onAdLeave in this class only log.
             */
            public final HWSDKWrapper.AdRequester2 requester;
            public final Activity activity;
            public final NativeAdListener listener;
            public final AdInfo2 adInfo;

            public NativeAdEventListener(HWSDKWrapper.AdRequester2 requester, Activity activity, NativeAdListener listener, AdInfo2 adInfo) {
                this.requester = requester;
                this.activity = activity;
                this.listener = listener;
                this.adInfo = adInfo;
            }

            /**
             * Marks the requester as responded before the expiry check. An expired request goes to
             * handleExpiredFailure and gets no failure callback. Otherwise onAdLoadFailedCallback
             * receives the code both as the numeric code and as its message string.
             */
            @Override
            public void onAdFailed(int errorCode) {
                LogUtil.logError(getLogTag(), "requestNativeAd onAdFailed, code : " + errorCode + " ,message : " + errorCode);
                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                    return;
                }
                requester.onAdLoadFailedCallback(activity, errorCode, String.valueOf(errorCode));
            }

            /**
             * Forwards the click to the app listener on the main thread with
             * requester.nativeCallback, then reports a ClickEvent with adNum 1. The report is sent
             * on the calling thread and does not depend on a listener being set.
             */
            @Override
            public void onAdClicked() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdClicked");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onNativeAdClick(requester.nativeCallback);
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo;
                clickEvent.adNum = 1;
                Tracker.getInstance().reportAdClick(requester.wrapper4.appContext, clickEvent);
            }

            /**
             * Follows the same pattern as onAdClicked: the app listener gets onNativeAdShow on the
             * main thread, and an AdShowEvent marked successful is reported whether or not a
             * listener exists.
             */
            @Override
            public void onAdImpression() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdImpression");
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onNativeAdShow(requester.nativeCallback);
                            LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo;
                adShowEvent.adNum = 1;
                adShowEvent.setSuccess();
                Tracker.getInstance().reportAdDisplay(requester.wrapper4.appContext, adShowEvent);
            }

            @Override
            public void onAdLoaded() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdLoaded");
            }

            @Override
            public void onAdClosed() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdClosed");
            }

            @Override
            public void onAdOpened() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdOpened");
            }

            @Override
            public void onAdLeave() {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onAdLeave");
            }
        }
    }
}
