/*
 * Connects the MobAdManager ad SDK to the loader's request framework. init starts the SDK
 * asynchronously and sets a volatile flag when it succeeds. createAdRequester returns a fresh
 * OPPOAdRequester for each request; it waits up to 3 seconds for that flag, picks a request method
 * from the ad type string and the policy, and builds the matching SDK ad object with a
 * load-listener class. Native results are copied into AdData by parseNativeAd. Static testMode and
 * logTag are shared by all instances. Downloading and opening ads are not supported.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdData;
import com.norrinix.AdResponse;
import com.norrinix.AdResponseListener;
import com.norrinix.LogWriter;
import com.norrinix.common.Device;
import com.norrinix.AdEventResult;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.ReaperLog;
import com.norrinix.AdActionCallback;
import com.norrinix.ReaperAppMiitInfo;
import com.norrinix.AdRequest;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One wrapper per application context. Requesters are inner classes, so each one reads this
 * wrapper's initialized flag and appContext.
 */
public class OPPOSDKWrapper extends RequestSDKWrapper {
    /**
     * Static, so it applies to every wrapper. init only ORs into it, so once set to true it stays
     * true for the rest of the process.
     */
    public static boolean testMode = false;
    private static String sdkVersion = "4.9.0";
    /**
     * Built from the initial sdkVersion. init rebuilds it from the SDK's reported version, so log
     * tags change after the first init.
     */
    private static String logTag = "OPPOSDKWrapper_" + sdkVersion;

    /**
     * Volatile because init's success callback writes it while waitForInit reads it in a polling
     * loop on the request thread. Without volatile, that write might never become visible to the
     * loop.
     */
    private volatile boolean initialized;
    private String appId;

    private LogWriter downloadCallback;

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Static accessors for the flag. The setter returns the value it stored, so it can be used
     * inside an expression.
     */
    public static boolean setInitialized(OPPOSDKWrapper wrapper, boolean value) {
        wrapper.initialized = value;
        return value;
    }

    public static boolean isInitialized(OPPOSDKWrapper wrapper) {
        return wrapper.initialized;
    }

    public OPPOSDKWrapper(Context appContext) {
        super(appContext);
    }

    @Override
    public String getSdkName() {
        return "oppo_sdk";
    }

    @Override
    public String getSdkVersion() {
        // Asks the SDK each time instead of returning the cached sdkVersion field.
        return MobAdManager.getInstance().getSdkVerName();
    }

    @Override
    public void onInit() {
    }

    @Override
    public void init(Map<String, Object> params) {
        // sdkVersion has to be updated before logTag, because the tag is concatenated from it on
        // the next line.
        sdkVersion = MobAdManager.getInstance().getSdkVerName();
        logTag = "OPPOSDKWrapper_" + sdkVersion;
        testMode |= Device.isTestMode(getSdkName());
        ReaperLog.logInfoTagged(logTag, "init. TEST_MODE: " + testMode);

        // The id comes from the params map under the key app_id. In test mode it is replaced by a
        // fixed test id.
        appId = (String) params.get("app_id");
        if (testMode) {
            appId = "YOUR_OPPO_TEST_APP_ID";
        }

        // Cleared before the SDK is started, so requests made during a repeated init wait for this
        // init's success.
        initialized = false;
        // 初始化SDK
        InitParams initParams = new InitParams.Builder().setDebug(ReaperLog.isDebugEnabled)
                .setAppOUIDStatus(appOuidStatus).build();
        MobAdManager.getInstance().init(appContext, appId, initParams, new IInitListener() {
            @Override
            public void onFailed(String msg) {
                // A failed init leaves initialized false. Requests then wait the full timeout in
                // waitForInit and go on anyway.
                ReaperLog.logInfoTagged(getLogTag(), "init. onFailed reason: " + msg);
            }

            @Override
            public void onSuccess() {
                ReaperLog.logInfoTagged(getLogTag(), "init. onSuccess");
                initialized = true;
            }
        });
    }

    @Override
    public AsyncAdRequester createAdRequester(AdRequest request, AdResponseListener callBack) {
        // A new requester is created for every request. It keeps its own request, callback and
        // position id, and shares this wrapper's state.
        return new OPPOAdRequester(request, callBack);
    }

    @Override
    public boolean isDownloadSupported() {
        // Reports no download support. startDownload and openAd below do nothing, and
        // handleAdEvent returns null.
        return false;
    }

    @Override
    public void startDownload(AdData adData, AdActionCallback policy) throws Exception {
    }

    @Override
    public void openAd(AdData adData, AdActionCallback policy) throws Exception {
    }

    @Override
    public AdEventResult handleAdEvent(int event, AdData adData) throws Exception {
        return null;
    }

    @Override
    public void setDownloadCallback(LogWriter callBack) {
        downloadCallback = callBack;
    }

    /**
     * Handles one AdRequest. requestAd must run first; it is the only place that stores
     * mAdLocalPositionId and chooses which SDK ad type is loaded.
     */
    public class OPPOAdRequester extends AsyncAdRequester {
        private String mAdLocalPositionId;
        public final OPPOSDKWrapper wrapper;

        public OPPOAdRequester(AdRequest request, AdResponseListener callBack) {
            super(request, callBack);
            // Exposes the outer wrapper publicly, so listener classes can reach its appContext
            // through requester.wrapper.
            wrapper = OPPOSDKWrapper.this;
        }

        /**
         * Blocks the calling thread until the SDK reports success or about 3 seconds have passed,
         * whichever comes first. It returns at once if init already succeeded. On timeout it only
         * logs, and the request goes ahead without an initialized SDK.
         */
        private void waitForInit() {
            if (!initialized) {
                ReaperLog.logInfoTagged(getLogTag(), "WAIT OPPO SDK init...");
                int count = 0;
                while (true) {
                    if (initialized) {
                        break;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                    // 60 checks at 50 ms each give 60 × 50 = 3000 ms, the 3 s named in the log
                    // message.
                    if (count == 60) {
                        ReaperLog.logErrorTagged(getLogTag(), "has wait 3s, error maybe happen when init");
                        break;
                    }
                }
            }
        }

        /**
         * Waits for init, then dispatches on adsAdvType. Each case accepts either its own policy
         * type or type 6. A type 6 policy is treated as a SupperPolicy, and getRequestPolicy pulls
         * the concrete policy out of it by type number. For example, "video_adv" with a type 6
         * policy asks for type 5. If that returns a RewardeVideoPolicy, it replaces the request's
         * policy and the reward video path runs. Otherwise the listener is told the policy was not
         * found.
         */
        @Override
        public void requestAd(Activity activity) {
            waitForInit();
            AdRequestPolicy policy = adRequest.getPolicy();
            AdResponse.Builder adRequestParams = adRequest.getResponseBuilder();
            String adsAdvType = adRequest.getAdsAdvType();
            ReaperLog.logInfoTagged(getLogTag(), "The AdRequestPolicy type is " + policy.getTypeName()
                    + ", adsAdvType = " + adsAdvType);
            if (policy.getType() == 6) {
                ReaperLog.logInfoTagged(getLogTag(), "SupperPolicy: " + policy.toString());
            }
            mAdLocalPositionId = adRequest.getAdLocalPositionId();
            ReaperLog.logInfoTagged(getLogTag(), "requestAd. mAdLocalPositionId:" + mAdLocalPositionId);

            // A switch on a String throws NullPointerException for null, so adsAdvType must be
            // set. Unknown values fall through to the unsupported-type notice.
            switch (adsAdvType) {
                case "native_express":
                    if (policy.getType() == 7) {
                        requestExpressFeedAd(
                                activity,
                                adRequest.getAdLocalPositionId(),
                                (NativeExpressPolicy) policy,
                                adRequestParams);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy p = ((SupperPolicy) policy)
                                .getRequestPolicy(7);
                        if (p instanceof NativeExpressPolicy) {
                            // The extracted policy is stored back on adRequest, so later code that
                            // reads the request's policy sees the concrete one rather than the
                            // container.
                            adRequest.setPolicy(p);
                            requestExpressFeedAd(
                                    activity,
                                    adRequest.getAdLocalPositionId(),
                                    (NativeExpressPolicy) p,
                                    adRequestParams);
                        } else {
                            notifyPolicyNotFound(activity, "POLICY_NATIVE");
                        }
                    } else {
                        notifyPolicyTypeError(activity, policy);
                    }
                    break;
                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(
                                activity,
                                adRequest.getAdLocalPositionId(),
                                (NativePolicy) policy,
                                adRequestParams);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy p = ((SupperPolicy) policy)
                                .getRequestPolicy(3);
                        if (p instanceof NativePolicy) {
                            adRequest.setPolicy(p);
                            requestNativeAd(
                                    activity,
                                    adRequest.getAdLocalPositionId(),
                                    (NativePolicy) p,
                                    adRequestParams);
                        } else {
                            notifyPolicyNotFound(activity, "POLICY_NATIVE");
                        }
                    } else {
                        notifyPolicyTypeError(activity, policy);
                    }
                    break;
                case "video_adv":
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(
                                activity,
                                adRequest.getAdLocalPositionId(),
                                (RewardeVideoPolicy) policy,
                                adRequestParams);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy p = ((SupperPolicy) policy)
                                .getRequestPolicy(5);
                        if (p instanceof RewardeVideoPolicy) {
                            adRequest.setPolicy(p);
                            requestRewardVideoAd(
                                    activity,
                                    adRequest.getAdLocalPositionId(),
                                    (RewardeVideoPolicy) p,
                                    adRequestParams);
                        } else {
                            notifyPolicyNotFound(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        notifyPolicyTypeError(activity, policy);
                    }
                    break;
                case "new_inter_express":
                    // Only the interstitial path checks for a null Activity, and it does so before
                    // looking at the policy. InterstitialAd is built from the Activity, while the
                    // other ad types are built from the application context.
                    if (activity == null) {
                        notifyActivityNull((Activity) null);
                    } else if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(),
                                (InteractionExpressPolicy) policy, adRequestParams, adsAdvType);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy p = ((SupperPolicy) policy)
                                .getRequestPolicy(8);
                        if (p instanceof InteractionExpressPolicy) {
                            adRequest.setPolicy(p);
                            requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(),
                                    (InteractionExpressPolicy) p, adRequestParams, adsAdvType);
                        } else {
                            notifyPolicyNotFound(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        notifyPolicyTypeError(activity, policy);
                    }
                    break;
                default:
                    notifyAdTypeUnsupported(activity);
                    break;
            }
        }

        /**
         * Starts an asynchronous native ad load. The results, and any later parsing with
         * parseNativeAd, come through NativeAdLoadListener, which gets this requester, the
         * Activity, the policy and the response builder.
         */
        private void requestNativeAd(Activity activity,
                String codeId,
                NativePolicy policy,
                AdResponse.Builder adRequestParams) {
            // ------testMode--------
            if (testMode) {
                // In test mode the position id is read from a system property, with a placeholder
                // as the default, so it can be changed without rebuilding.
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_native", "YOUR_NATIVE_POS_ID");
            }
            // ------testMode--------
            ReaperLog.logInfoTagged(getLogTag(), "requestNativeAd codeId : " + codeId + ", activity: " + activity);
            NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(wrapper.appContext, codeId,
                    new NativeAdLoadListener(this, activity, policy, adRequestParams));
            nativeAdvanceAd.loadAd();
        }

        /**
         * Copies text, logo, media urls, content type, image size and compliance info from the
         * SDK's native data into adInfo. It also copies developer name and version into
         * appMiitInfo when one is given. Fields the SDK leaves out are logged and left unset.
         */
        private void parseNativeAd(INativeAdvanceData nativeAdData, AdData adInfo, ReaperAppMiitInfo appMiitInfo) {
            // Integer division turns the SDK's milliseconds into whole seconds and drops the
            // remainder: 15500 becomes 15.
            int videoDuration = nativeAdData.getVideoDuration() / 1000;
            ReaperLog.logInfoTagged(getLogTag(), "parseNativeAd videoDuration: " + videoDuration);
            adInfo.setVideoDuration(videoDuration);
            String title = nativeAdData.getTitle();
            adInfo.setTitle(title);
            String desc = nativeAdData.getDesc();
            adInfo.setDesc(desc);
            String ctaText = nativeAdData.getClickBnText();
            adInfo.setBtnText(ctaText);
            ReaperLog.logInfoTagged(getLogTag(), "parseNativeAd ctaText: " + ctaText);
            INativeAdFile logoFile = nativeAdData.getLogoFile();
            if (logoFile != null) {
                String logoUrl = logoFile.getUrl();
                adInfo.setLogoUrl(logoUrl);
                ReaperLog.logInfoTagged(getLogTag(), "parseNativeAd logoUrl: " + logoUrl);
            }
            int creativeType = nativeAdData.getCreativeType();
            ReaperLog.logInfoTagged(getLogTag(),
                    "parseNativeAd patternType = " + creativeType + " , title = " + title + " , desc = " + desc);
            // Creative type 8 keeps every image url with content type 5. Types 13 and 16 take no
            // url here and get content type 4. Type 3 takes the first icon url. Every other type
            // takes the first image url, and both of these get content type 3. For example, type 6
            // takes the first image, gets content type 3, and gets size 640×320 below.
            if (creativeType == 8) {
                // group of images: collect every image url
                List imgFiles = nativeAdData.getImgFiles();
                if (imgFiles != null && !imgFiles.isEmpty()) {
                    List<String> imgUrls = new ArrayList<>();
                    // The list is raw, so each item is cast to INativeAdFile. An item of any other
                    // type would throw ClassCastException.
                    for (Object item : imgFiles) {
                        INativeAdFile file = (INativeAdFile) item;
                        ReaperLog.logInfoTagged(getLogTag(),
                                "parseNativeAd CREATIVE_TYPE_TEXT_ICON_GROUP_320X210 imgFiles Url: " + file.getUrl()
                                        + ", Md5: " + file.getMd5());
                        imgUrls.add(file.getUrl());
                    }
                    adInfo.setImgUrls(imgUrls);
                } else {
                    ReaperLog.logInfoTagged(getLogTag(),
                            "parseNativeAd CREATIVE_TYPE_TEXT_ICON_GROUP_320X210 imgFiles is null or empty");
                }
                adInfo.setContentType(5);
            } else if (creativeType != 13 && creativeType != 16) {
                if (creativeType == 3) {
                    List iconFiles = nativeAdData.getIconFiles();
                    if (iconFiles != null && !iconFiles.isEmpty()) {
                        // Only the first icon is used, even when the SDK returns more than one.
                        INativeAdFile file = (INativeAdFile) iconFiles.get(0);
                        ReaperLog.logInfoTagged(getLogTag(),
                                "parseNativeAd CREATIVE_TYPE_TEXT_ICON iconFiles Url: " + file.getUrl() + ", Md5: "
                                        + file.getMd5());
                        adInfo.setIconUrl(file.getUrl());
                    } else {
                        ReaperLog.logInfoTagged(getLogTag(),
                                "parseNativeAd CREATIVE_TYPE_TEXT_ICON iconFiles is null or empty");
                    }
                    adInfo.setContentType(3);
                } else {
                    List imgFiles = nativeAdData.getImgFiles();
                    if (imgFiles != null && !imgFiles.isEmpty()) {
                        INativeAdFile file = (INativeAdFile) imgFiles.get(0);
                        ReaperLog.logInfoTagged(getLogTag(),
                                "parseNativeAd imgFiles Url: " + file.getUrl() + ", Md5: " + file.getMd5());
                        adInfo.setImgUrl(file.getUrl());
                    } else {
                        ReaperLog.logInfoTagged(getLogTag(), "parseNativeAd imgFiles is null or empty");
                    }
                    adInfo.setContentType(3);
                }
            } else {
                ReaperLog.logInfoTagged(getLogTag(), "parseNativeAd CREATIVE_TYPE_NATIVE_VIDEO");
                adInfo.setContentType(4);
            }
            // image size by creative type
            if (creativeType == 8) {
                adInfo.setImgSize(320, 210);
            } else if (creativeType == 13) {
                adInfo.setImgSize(690, 388);
            } else if (creativeType == 6) {
                adInfo.setImgSize(640, 320);
            } else if (creativeType == 7) {
                adInfo.setImgSize(320, 210);
            } else if (creativeType == 3) {
                adInfo.setImgSize(512, 512);
            } else if (creativeType == 15) {
                adInfo.setImgSize(388, 690);
            } else if (creativeType == 16) {
                adInfo.setImgSize(388, 690);
            }
            INativeAdvanceComplianceInfo complianceInfo = nativeAdData.getComplianceInfo();
            // Without compliance info, neither adInfo nor appMiitInfo gets developer or version
            // fields.
            if (complianceInfo != null) {
                String developerName = complianceInfo.getDeveloperName();
                String appVersion = complianceInfo.getAppVersion();
                adInfo.setDeveloperName(developerName);
                adInfo.setAppVersion(appVersion);
                ReaperLog.logInfoTagged(getLogTag(),
                        "parseNativeAd appMiitInfo  AuthorName = " + developerName + " , VersionName = " + appVersion);
                if (appMiitInfo != null) {
                    appMiitInfo.setAuthorName(developerName);
                    appMiitInfo.setVersionName(appVersion);
                }
            }
        }

        /**
         * Loads a reward video. The adInfo it creates is preset to content type 4, and the SDK
         * reports back through RewardVideoLoadListener, which also gets the app listener and the
         * response builder.
         */
        private void requestRewardVideoAd(Activity activity,
                String codeId,
                RewardeVideoPolicy policy,
                AdResponse.Builder adRequestParams) {
            // ------testMode--------
            if (testMode) {
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_video", "YOUR_VIDEO_POS_ID");
            }
            // ------testMode--------
            ReaperLog.logInfoTagged(getLogTag(), "requestRewardVideoAd codeId : " + codeId);
            RewardedVideoAdListener listener = policy.getListener();
            AdData adInfo = adRequest.createAdInfo();
            adInfo.setContentType(4);
            RewardVideoListener adListener = new RewardVideoLoadListener(
                    this,
                    listener,
                    adInfo,
                    activity,
                    adRequestParams);

            // The SDK ad needs its listener in the constructor, and the listener needs the ad. So
            // the listener is built first and is handed the ad through setAd before loadAd, which
            // means load callbacks can already use it.
            RewardVideoAd rewardVideoAd = new RewardVideoAd(wrapper.appContext, codeId, adListener);
            adListener.setAd(rewardVideoAd);
            rewardVideoAd.loadAd();
        }

        /**
         * Loads express feed ads. The two maps start empty and are handed only to
         * NativeExpressLoadListener, which fills them during the load. Here the view width and
         * height from the policy are only logged.
         */
        private void requestExpressFeedAd(Activity activity,
                String codeId,
                NativeExpressPolicy policy,
                AdResponse.Builder adRequestParams) {
            // ------testMode--------
            if (testMode) {
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_feed", "YOUR_FEED_POS_ID");
            }
            // ------testMode--------
            NativeExpressAdListener listener = policy.getListener();
            int expectedWidthDpi = policy.getViewWidth();
            int expectedhHeightDpi = policy.getViewHeight();

            ReaperLog.logInfoTagged(getLogTag(),
                    "requestExpressFeedAd codeId : " + codeId + ", viewWidth: " + expectedWidthDpi
                            + ", viewHeight: " + expectedhHeightDpi);

            final HashMap nativeExpressAdsContainer = new HashMap<>();
            final HashMap expressAdInfoMap = new HashMap<>();
            // Takes the fetch timeout from the inherited fetchTimeout value.
            NativeAdParams nativeAdParams = new NativeAdParams.Builder()
                    .setFetchTimeout(fetchTimeout).build();
            NativeTempletAd mNativeTempletAd = new NativeTempletAd(wrapper.appContext, codeId, null,
                    new NativeExpressLoadListener(this, nativeExpressAdsContainer, expressAdInfoMap, listener,
                            activity, adRequestParams));
            mNativeTempletAd.loadAd(nativeAdParams);
        }

        private void requestInteractionExpressAd(Activity activity, String codeId,
                InteractionExpressPolicy policy,
                AdResponse.Builder adRequestParams,
                String adsAdvType) {
            // ------testMode--------
            if (testMode) {
                codeId = Device.getSystemProperty("debug.reaper.oppo.id_inter", "YOUR_INTER_POS_ID");
            }
            // ------testMode--------
            InteractionExpressAdListener listener = policy.getListener();
            AdData adInfo = adRequest.createAdInfo();
            ReaperLog.logInfoTagged(getLogTag(),
                    "requestInteractionExpressAd codeId : " + codeId + " adInfo: " + adInfo);

            // The interstitial is tied to the Activity checked in requestAd. Its listener is
            // attached before loadAd, so it receives every callback of this load.
            InterstitialAd interstitialAd = new InterstitialAd(activity, codeId);
            InteractionAdLoadListener adListener = new InteractionAdLoadListener(this,
                    listener,
                    adInfo,
                    interstitialAd,
                    adRequestParams,
                    activity);
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd();
        }

        /**
         * Static bridge that lets the listener classes reach the private parseNativeAd through a
         * requester they hold.
         */
        public static void callParseNativeAd(OPPOAdRequester requester, INativeAdvanceData nativeAdData,
                AdData adInfo, ReaperAppMiitInfo appMiitInfo) {
            requester.parseNativeAd(nativeAdData, adInfo, appMiitInfo);
        }

        /**
         * Base class for reward video load listeners. It keeps a reference to the SDK ad, which is
         * set before loading starts, and by default ignores onAdFailed unless a subclass overrides
         * it.
         */
        public abstract class RewardVideoListener implements IRewardVideoAdListener {
            public RewardVideoAd ad;

            public void setAd(RewardVideoAd ad) {
                this.ad = ad;
            }

            @Override
            public void onAdFailed(String error) {

            }
        }
    }

    @Override
    public boolean isOpenSupported() {
        // Reports that opening ads is not supported, which matches the empty openAd.
        return false;
    }
}
