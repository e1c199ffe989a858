/*
 * Connects the ad framework's request flow to the Mimo SDK: init2 starts the SDK asynchronously,
 * and each request gets its own MimoAdRequester. The requester first waits for init, then picks a
 * loader from the request's adsAdvType and policy, and hands the SDK ad object to a load listener
 * that builds the AdResult. The shared mutable state is the volatile initialized flag, set from
 * the SDK init callback and polled by requester threads, plus the static logTag and testMode that
 * every listener class reads. Native ad data is converted into AdInfo2 here by parseNativeAd.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norrinix.AdCallback;
import com.norrinix.AdRequest;
import com.norrinix.AdInfo2;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.DownloadCallback;
import com.norrinix.EventResponse;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.TemplateAd;

import java.util.List;
import java.util.Map;

/**
 * 对接小米sdk的核心代码
 */
public class MIMOSDKWrapper extends RequestSDKWrapper{
    /**
     * Static and shared by every listener class through getLogTag(); init2 rewrites it to append
     * the SDK version, so messages logged before init carry only the bare prefix.
     */
    public static String logTag = "MIMOSDKWrapper_";
    public static final int retryLimit = 5;
    /**
     * Number of 50 ms polls in waitForSdkInit: 60 × 50 ms = 3000 ms of waiting at most.
     */
    public static final int maxWaitCount = 60; // 总共等待超时时间为3s
    /**
     * Static, so it applies to every wrapper instance; init2 only ORs into it, so once true it
     * stays true for the life of the process.
     */
    public static boolean testMode = false;
    /**
     * Only stored by setDownloadCallback; nothing in these files reads it.
     */
    public DownloadCallback downloadCallback;
    // MimoSdk 初始化成功后置为 true
    public volatile boolean initialized;
    public MIMOSDKWrapper(Context context) {
        super(context);
    }

    public static String getLogTag() {
        return logTag;
    }

    @Override
    public void updateLimitPersonalAds() {
        // Forwards the negation of limitPersonalAds to setPersonalizedAdEnabled. init2's success
        // callback sends the current value again, so a change made before init finishes still
        // reaches the SDK.
        MimoSdk.setPersonalizedAdEnabled(!limitPersonalAds);
    }

    /**
     * Inner class, so each requester can reach the outer wrapper's initialized flag and
     * limitPersonalAds; the public wrapper field exposes that outer instance to the top-level
     * listener classes, which use it for appContext.
     */
    public class MimoAdRequester extends RequestSDKWrapper.AsyncAdRequester{
        public final MIMOSDKWrapper wrapper;

        public MimoAdRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
            wrapper = MIMOSDKWrapper.this;
        }

        /**
         * Blocks the calling thread until initialized turns true or 60 polls have passed. The loop
         * never throws and always returns, so a request goes ahead even if init failed or is still
         * running.
         */
        private void waitForSdkInit () {
            if (!initialized) {
                LogUtil.logInfoIfDebug(getLogTag(),
                        "WAIT mimo sdk init...");
                int count = 0;
                while (true) {
                    // Checked before the first sleep, so an init that completes between the outer
                    // test and the loop costs no delay.
                    if (initialized) {
                        break;
                    }
                    try {
                        Thread.sleep(50); // 3000 毫秒内检测initialized变量,若发现已初始化则中断等待
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                    // After the 60th sleep count reaches 60 and the loop gives up; only an error
                    // is logged.
                    if (count == maxWaitCount) {
                        LogUtil.logError(getLogTag(),
                                "has wait 3s, error maybe happen when init");
                        break;
                    }
                }
            }
        }

        @Override
        public void doRequest(final Activity activity) {
            // Must run before any loader call, because the SDK ad objects are created only after
            // init has had its chance to finish.
            waitForSdkInit();
            AdRequestPolicy type = adRequest.getAdRequestPolicy();
            // The builder is shared by the chosen loader and its load listener, which adds the
            // AdInfo2 and either delivers it or reports it as late.
            final AdResult.Builder builder = adRequest.toAdRequestWrapper();

            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(getLogTag(), "The AdRequestPolicy type is "
                    + type.getTypeName()
                    + ", adsAdvType = "
                    + adsAdvType);
            // Type 6 is cast to SupperPolicy below, a container from which getRequestPolicy pulls
            // the policy for a given type code.
            if (type.getType() == 6) {
                LogUtil.logInfoIfDebug(getLogTag(),
                        "SupperPolicy: " + type.toString());
            }

            // A null adsAdvType makes this String switch throw NullPointerException. Each format
            // accepts its own policy type, or type 6 when the wrapped policy has the expected
            // class; anything else goes to onPolicyNotSupported or onAdTypeNotSupported.
            switch (adsAdvType) {
                case "native_express":
                    dispatchNativeExpress(activity, type, builder);
                    break;
                case "new_inter_express":
                    dispatchInteractionPolicy(activity, type, builder);
                    break;
                case "original_adv":
                    // Type 3 is cast straight to NativePolicy; a wrong class for that code would
                    // throw ClassCastException here.
                    if (type.getType() == 3) {
                        NativePolicy nativePolicy = (NativePolicy) type;
                        requestNativeAd(activity,
                                adRequest.getAdLocalPositionId(),
                                nativePolicy,
                                builder);
                    } else if (type.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) type;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy
                                (3);
                        // The instanceof test also rejects a null result from getRequestPolicy, so
                        // a SupperPolicy without a native entry ends in onPolicyTypeNotSupported
                        // and not in an exception.
                        if (requestPolicy instanceof NativePolicy) {
                            // Replaces the stored SupperPolicy with the concrete policy, so
                            // anything that later reads adRequest.getAdRequestPolicy() sees the
                            // one actually used.
                            adRequest.setAdRequestPolicy(requestPolicy);
                            NativePolicy nativePolicy = (NativePolicy) requestPolicy;
                            requestNativeAd(activity,
                                    adRequest.getAdLocalPositionId(),
                                    nativePolicy,
                                    builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, type);
                    }
                    break;
                case "video_adv":
                    // Same pattern as original_adv: type 5 is cast to RewardeVideoPolicy, or type
                    // 6 is unwrapped with getRequestPolicy(5).
                    if (type.getType() == 5) {
                        RewardeVideoPolicy rewardeVideoPolicy = (RewardeVideoPolicy) type;
                        requestRewardVideoAd(activity,
                                adRequest.getAdLocalPositionId(),
                                rewardeVideoPolicy,
                                builder);
                    } else if (type.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) type;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy
                                (5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            RewardeVideoPolicy rewardeVideoPolicy =
                                    (RewardeVideoPolicy) requestPolicy;
                            requestRewardVideoAd(activity,
                                    adRequest.getAdLocalPositionId(),
                                    rewardeVideoPolicy,
                                    builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyNotSupported(activity, type);
                    }
                    break;
                default:
                    onAdTypeNotSupported(activity);
                    break;
            }
        }

        /**
         * The AdInfo2 is built before loading and gets content type 4. The load listener receives
         * the SDK ad, the caller's listener, the shared builder and the activity, and finishes the
         * request from the SDK callbacks.
         */
        private void requestRewardVideoAd(final Activity activity,
                                          String adLocalPositionId,
                                          RewardeVideoPolicy rewardeVideoPolicy,
                                          final AdResult.Builder builder) {
            // 测试模式下改用调试广告位
            String codeId = adLocalPositionId;
            if (testMode) {
                // In test mode the position id comes from a system property; when the property is
                // unset the placeholder default is sent to the SDK.
                codeId = Device.getSystemProperty("debug.reaper.mimo.id_video", "YOUR_MIMO_VIDEO_POSITION_ID");
            }
            LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd codeId : " + codeId);

            RewardedVideoAdListener listener = rewardeVideoPolicy.getListener();
            AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            adInfo2.setContentType(4);
            RewardVideoAd rewardVideoAd = new RewardVideoAd();
            rewardVideoAd.loadAd(codeId, new MimoRewardVideoLoadListener(
                    this, adInfo2, rewardVideoAd, listener, builder, activity));
        }

        private boolean isReadyForRequest () {
            return adRequest.isMute();
        }

        /**
         * Unlike the reward and interstitial loaders, no AdInfo2 is made here;
         * MimoTemplateLoadListener builds it from adRequest only once the template has loaded.
         */
        private void requestNativeExpressAd(final Activity activity, String adLocalPositionId,
                                            NativeExpressPolicy nativeExpressPolicy,
                                            final AdResult.Builder builder) {
            // 测试模式下改用调试广告位
            String codeId = adLocalPositionId;
            if (testMode) {
                codeId = Device.getSystemProperty("debug.reaper.mimo.id_feed", "YOUR_MIMO_FEED_POSITION_ID");
            }

            NativeExpressAdListener nativeExpressAdListener =
                    nativeExpressPolicy.getListener();
            TemplateAd templateAd = new TemplateAd();
            MimoTemplateLoadListener loadListener = new MimoTemplateLoadListener(
                    this, activity, templateAd, nativeExpressAdListener, builder);
            templateAd.load(codeId, loadListener);
        }
        /**
         * Here the AdInfo2 is created before the load and shared by the load listener, the ad
         * callback and the interaction events, so all of them report the same uuid.
         */
        private void requestInteractionExpressAd(final Activity activity, String adLocalPositionId,
                                                 InteractionExpressPolicy
                                                         interactionExpressPolicy,
                                                 final AdResult.Builder builder) {
            // 测试模式下改用调试广告位
            String codeId = adLocalPositionId;
            if (testMode) {
                codeId = Device.getSystemProperty("debug.reaper.mimo.id_inter", "YOUR_MIMO_INTER_POSITION_ID");
            }

            InteractionExpressAdListener interactionExpressAdListener =
                    interactionExpressPolicy.getListener();
            AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            LogUtil.logInfoIfDebug(getLogTag(),
                    "requestInteractionExpressAd codeId : " + codeId + " adInfo: " + adInfo2);
            InterstitialAd interstitialAd = new InterstitialAd();
            MimoInterstitialLoadListener loadListener = new MimoInterstitialLoadListener(
                    this, interactionExpressAdListener, adInfo2, interstitialAd, builder, activity);
            interstitialAd.loadAd(codeId, loadListener);
        }

        /**
         * The NativePolicy goes to the load listener, because its NativeAdListener is fetched only
         * later, when the caller renders the ad view.
         */
        private void requestNativeAd(final Activity activity, String adLocalPositionId,
                                     NativePolicy nativePolicy,
                                     final AdResult.Builder builder) {
            // 测试模式下改用调试广告位
            String codeId = adLocalPositionId;
            if (testMode) {
                codeId = Device.getSystemProperty("debug.reaper.mimo.id_native", "YOUR_MIMO_NATIVE_POSITION_ID");
            }
            LogUtil.logInfoIfDebug(getLogTag(),
                    "requestNativeAd codeId : " + codeId + ", activity: " + activity);
            NativeAd nativeAd = new NativeAd();
            MimoNativeLoadListener loadListener = new MimoNativeLoadListener(
                    this, nativePolicy, nativeAd, builder, activity);
            nativeAd.load(codeId, loadListener);
        }

        private void dispatchInteractionPolicy(Activity activity, AdRequestPolicy type,
                                               AdResult.Builder builder) {
            // Type 8 is cast straight to InteractionExpressPolicy; type 6 is unwrapped with
            // getRequestPolicy(8), and the concrete policy replaces the stored one before loading.
            if (type.getType() == 8) {
                InteractionExpressPolicy interactionExpressPolicy =
                        (InteractionExpressPolicy) type;
                requestInteractionExpressAd(activity,
                        adRequest.getAdLocalPositionId(),
                        interactionExpressPolicy,
                        builder);
            } else if (type.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) type;
                AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy
                        (8);
                if (requestPolicy instanceof InteractionExpressPolicy) {
                    adRequest.setAdRequestPolicy(requestPolicy);
                    InteractionExpressPolicy interactionExpressPolicy =
                            (InteractionExpressPolicy) requestPolicy;
                    requestInteractionExpressAd(activity,
                            adRequest.getAdLocalPositionId(),
                            interactionExpressPolicy,
                            builder);
                } else {
                    onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                }
            } else {
                onPolicyNotSupported(activity, type);
            }
        }

        private void dispatchNativeExpress(Activity activity, AdRequestPolicy originPolicy,
                                           AdResult.Builder builder) {
            // Type 7 is cast straight to NativeExpressPolicy; type 6 is unwrapped with
            // getRequestPolicy(7) and stored back on the request before the template loader runs.
            if (originPolicy.getType() == 7) {
                NativeExpressPolicy nativeExpressPolicy = (NativeExpressPolicy) originPolicy;
                requestNativeExpressAd(activity,
                        adRequest.getAdLocalPositionId(),
                        nativeExpressPolicy,
                        builder);
            } else if (originPolicy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) originPolicy;
                AdRequestPolicy requestPolicy =
                        supperPolicy.getRequestPolicy(7);
                if (requestPolicy instanceof NativeExpressPolicy) {
                    adRequest.setAdRequestPolicy(requestPolicy);
                    NativeExpressPolicy nativeExpressPolicy = (NativeExpressPolicy) requestPolicy;
                    requestNativeExpressAd(activity,
                            adRequest.getAdLocalPositionId(),
                            nativeExpressPolicy,
                            builder);
                } else {
                    onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                }
            } else {
                onPolicyNotSupported(activity, originPolicy);
            }
        }

        /**
         * Package-private; MimoNativeLoadListener calls it right after a native load succeeds. It
         * copies text, media and app fields from the SDK data into adInfo2, and into appInfo when
         * appInfo is not null.
         */
        void parseNativeAd(NativeAdData nativeAdData,
                                   AdInfo2 adInfo2,
                                   ReaperAppMiitInfoImpl appInfo) {
            String title = nativeAdData.getTitle();
            adInfo2.setTitle(title);
            String desc = nativeAdData.getDesc();
            adInfo2.setDesc(desc);
            int type = nativeAdData.getAdType();
            LogUtil.logInfoIfDebug(getLogTag(),
                    "parseNativeAd adType: " + describeAdType(type));
            // Ad type 2 (labelled download by describeAdType) gives action type 2; every other
            // value, unknown ones included, gives 1.
            int actionType = type == 2 ? 2 : 1;
            adInfo2.setActionType(actionType);
            String ctaText = nativeAdData.getButtonText();
            LogUtil.logInfoIfDebug(getLogTag(),
                    "parseNativeAd ctaText: " + ctaText);
            adInfo2.setBtnText(ctaText);

            String videoUrl = nativeAdData.getVideoUrl();

            int adStyle = nativeAdData.getAdStyle();
            List<String> imageList = nativeAdData.getImageList();
            if (imageList != null) {
                for (String url : imageList) {
                    LogUtil.logInfoIfDebug(getLogTag(),
                            "parseNativeAd image uuid: " + adInfo2.getUuid() + ", url: " + url);
                }
            }
            // Content type comes from adStyle. Example: style 213 keeps the whole image list with
            // content type 5; style 214 or 215 sets content type 4 with the video url and the
            // first image; style 212 with images [a, b] gets imgUrl a and content type 3.
            if (adStyle == 213) {
                adInfo2.setImgUrls(imageList);
                adInfo2.setContentType(5);
            } else if (adStyle == 214 || adStyle == 215) {
                adInfo2.setContentType(4);
                adInfo2.setVideoUrl(videoUrl);
                // The empty-list check keeps get(0) from throwing IndexOutOfBoundsException when
                // the SDK sends no images.
                if (imageList != null && !imageList.isEmpty()) {
                    adInfo2.setImgUrl(imageList.get(0));
                }
            } else {
                if (imageList != null && !imageList.isEmpty()) {
                    adInfo2.setImgUrl(imageList.get(0));
                }
                adInfo2.setContentType(3);
            }
            String iconUrl = nativeAdData.getIconUrl();
            adInfo2.setAppIconUrl(iconUrl);
            String adMark = nativeAdData.getAdMark();

            LogUtil.logInfoIfDebug(getLogTag(),
                    "parseNativeAd adStyle = " + describeAdStyle(adStyle) + " , title = " + title
                            + " , desc = " + desc
                            + " , IconUrl = " + iconUrl + ", adMark = " + adMark
                            + ", videoUrl = " + videoUrl);

            String appName = nativeAdData.getAppName();
            String authorName = nativeAdData.getAppDeveloper();
            String versionName = nativeAdData.getAppVersion();
            // Removes the "版本：" label, so "版本：1.0" is stored as "1.0". The isEmpty guard skips
            // both null and "".
            if (!TextUtils.isEmpty(versionName)) {
                versionName = versionName.replace("版本：", "");
            }
            // Permission and introduction urls are stored only on appInfo, not on adInfo2.
            String permissionsUrl = nativeAdData.getAppPermission();
            String privacyAgreement = nativeAdData.getAppPrivacy();
            String functionDescUrl = nativeAdData.getAppIntroduction();
            adInfo2.setAppName(appName);
            adInfo2.setAppPrivacyUrl(privacyAgreement);
            adInfo2.setPublisher(authorName);
            adInfo2.setAppVersionName(versionName);
            LogUtil.logInfoIfDebug(getLogTag(),
                    "parseNativeAd appMiitInfo "
                            + " AppName = " + appName
                            + " , AuthorName = " + authorName
                            + " , VersionName = " + versionName
                            + " , PermissionsUrl = " + permissionsUrl
                            + " , PrivacyAgreement() = " + privacyAgreement
                            + ", functionDescUrl = " + functionDescUrl);
            // appInfo is null for every ad type other than 2, and then the app fields reach
            // adInfo2 only.
            if (appInfo != null) {
                appInfo.setAppName(appName);
                appInfo.setAppDesc(desc);
                appInfo.setAuthorName(authorName);
                appInfo.setVersionName(versionName);
                appInfo.setIconUrl(iconUrl);
                appInfo.setPrivacyAgreement(privacyAgreement);
                appInfo.setPermissionsUrl(permissionsUrl);
                appInfo.setFunctionDescUrl(functionDescUrl);
            }
        }

        /**
         * Used only in log text; any value other than 1 or 2 logs just "未知", without the number.
         */
        private String describeAdType(int type) {
            String res = "未知";
            switch (type) {
                case 1:
                    res = type + "-外链";
                    break;
                case 2:
                    res = type + "-下载";
                    break;
            }
            return res;
        }

        /**
         * Used only in log text. Styles 211 to 215 get a number and a label; anything else logs
         * "未知".
         */
        private String describeAdStyle(int type) {
            String res = "未知";
            switch (type) {
                case 211:
                    res = type + "-大图";
                    break;
                case 212:
                    res = type + "-小图";
                    break;
                case 213:
                    res = type + "-组图";
                    break;
                case 214:
                    res = type + "-视频";
                    break;
                case 215:
                    res = type + "-图片和视频";
                    break;
            }
            return res;
        }

    }

    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
        return new MimoAdRequester(adRequest, adResponseListener);
    }

    @Override
    public String getSdkVersion() {
        // This string is also appended to logTag by init2.
        return "5.2.7";
    }

    @Override
    public String getSdkName() {
        return "mimo_sdk";
    }

    @Override
    public void init2(Map<String, Object> params) {
        logTag = "MIMOSDKWrapper_" + getSdkVersion();
        // Test mode can be turned on by the static flag or by Device.isTestMode, but never turned
        // off here.
        testMode |= Device.isTestMode(getSdkName());
        LogUtil.logInfoIfDebug(logTag,
                "init. TEST_MODE: " + testMode + " ," + appContext.getClass());

        MimoSdk.init(appContext, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                // Set before the debug and personalization calls, so waiting requesters are
                // released as early as possible; the field is volatile so those threads see the
                // write.
                initialized = true;
                LogUtil.logInfoIfDebug(getLogTag(),
                        "init success.");
                LogUtil.logInfoIfDebug(getLogTag(),
                        "init setDebugOn(" + LogUtil.debugEnabled + ")");
                MimoSdk.setDebugOn(LogUtil.debugEnabled);
                LogUtil.logInfoIfDebug(getLogTag(),
                        "init setPersonalizedAdEnabled(" + !limitPersonalAds + ")");
                // Sends the limitPersonalAds value current at callback time, so an
                // updateLimitPersonalAds call made before init completed still ends up applied.
                MimoSdk.setPersonalizedAdEnabled(!limitPersonalAds);
            }

            @Override
            public void fail(int code, String msg) {
                // initialized stays false after a failure, so every later request waits the full
                // 3000 ms in waitForSdkInit and then tries to load anyway.
                LogUtil.logInfoIfDebug(getLogTag(),
                        "init fail. code: " + code + ", msg: " + msg);
            }
        });
        LogUtil.logInfoIfDebug(logTag,
                "init end.");
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adInfo2, AdCallback adCallback) throws Exception {
        // no-op
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 adInfo, AdCallback adCallback) throws Exception {
        // no-op
    }

    @Override
    public EventResponse getAdResponse(int id, AdInfo2 adInfo2) throws Exception {
        return null;
    }

    @Override
    public void setDownloadCallback(DownloadCallback callBack) {
        this.downloadCallback = callBack;
    }
}
