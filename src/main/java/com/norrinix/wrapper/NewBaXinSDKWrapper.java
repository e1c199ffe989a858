/*
 * Adapts the BullseyeAd native ad loader to the RequestSDKWrapper contract. init2 sets test
 * switches, device identifiers and app credentials on BullseyeAd. createRequester then hands out
 * NativeAdRequester objects, whose doRequest checks the request policy and ad type, loads
 * creatives for a space id, and queues a NativeAdRunnable on the wrapper's executor. The runnable
 * turns each creative into an AdInfo2, storing the native ad and the creative as extras, and
 * delivers the result to the listener, or to TimeoutAdCacheManager when the response came late.
 * getAdResponse, loadAdInfo and bidAd later read those same extras back to forward show, click,
 * download and install events, or to return a link.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norrinix.AdEventNames;
import com.norrinix.AdInfo2;
import com.norrinix.AdCallback;
import com.norrinix.AdRequest;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.DownloadCallback;
import com.norrinix.LogUtil;
import com.norrinix.EventResponse;
import com.norrinix.ReaperPermissionList;
import com.norrinix.ThreadPools;
import com.norrinix.TimeoutAdCacheManager;
import com.norrinix.bullseye.BullseyeAd;
import com.norrinix.bullseye.ad.BullseyeNativeAd;
import com.norrinix.bullseye.listener.BullseyeAdLoaderListener;
import com.norrinix.bullseye.loader.BullseyeAdSpace;
import com.norrinix.bullseye.loader.BullseyeDeviceIds;
import com.norrinix.bullseye.proto.BullseyeClient;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.NormalPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The static fields are shared by every instance, so a second init2 call overwrites the test flag,
 * version and log tag for all wrappers.
 */
public class NewBaXinSDKWrapper extends RequestSDKWrapper {
    /**
     * Replaced in init2 with the version BullseyeAd reports, so this initial value is only
     * returned before init2 runs.
     */
    public static String sdkVersion = "1.01.0001";
    /**
     * Rebuilt in init2 as this prefix followed by the version string from BullseyeAd, and used as
     * the tag for every log call here.
     */
    public static String logTag = "NewBaXinSDKWrapper_" ;
    /**
     * Set in init2 from a system property and read by every requester; when true, init2 and
     * requestNativeAd swap in fixed credentials and a fixed space id.
     */
    public static boolean testMode = false;

    /**
     * These extra keys are written per AdInfo2 in NativeAdRunnable.run and read back in
     * getAdResponse, loadAdInfo and bidAd, so the writer and readers must use the same names.
     */
    public final static String KEY_NATIVE_AD = "bxad_event_native_ad";
    public final static String KEY_NATIVE_CREATIVE = "bxad_event_native_creative";
    /**
     * Written only for creatives whose interaction type is URL.
     */
    public final static String KEY_JUMP_URL = "bxad_jump_url";
    /**
     * Assigned in the constructor, and used by the loader success callback to run NativeAdRunnable
     * work.
     */
    public ExecutorService executor = null;
    public String appId;
    public String appKey;
    public DownloadCallback downloadCallback;

    public static String getLogTag() {
        return logTag;
    }

    public NewBaXinSDKWrapper(Context context) {
        super(context);
        this.executor = ThreadPools.getSingleThreadExecutor();
    }

    /**
     * 返回 SDK 版本
     *
     * @return SDK 版本
     */
    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getSdkName() {
        return "baxinnew_sdk";
    }

    @Override
    public boolean isSupported() {
        return true;
    }


    @Override
    public void init2(Map<String, Object> initParams) {
        // With getSdkName() returning baxinnew_sdk, the properties read are
        // debug.reaper.baxinnew_sdk.test and debug.reaper.baxinnew_sdk.testserver, and both
        // default to false.
        String testTag = "debug.reaper." + getSdkName() + ".test";
        String testServerTag = "debug.reaper." + getSdkName() + ".testserver";
        testMode = Device.getBooleanProperty(testTag, false);
        sdkVersion = BullseyeAd.getSdkVersionName();
        logTag = "NewBaXinSDKWrapper_" + sdkVersion;
        // Credentials are cast straight from the init map, so a non-String value under app_id or
        // app_key throws ClassCastException here.
        appId = (String) initParams.get("app_id");
        appKey = (String) initParams.get("app_key");
        if (testMode) {
            appId = "YOUR_APP_ID";
            appKey = "YOUR_APP_KEY";
        }
        // The logging flag, the debug-server flag and the device ids are all set on BullseyeAd
        // before BullseyeAd.init is called below.
        BullseyeAd.setLogEnable(LogUtil.debugEnabled);
        boolean sdkTestServer = Device.getBooleanProperty(testServerTag, false);
        BullseyeAd.setDebugEnable(sdkTestServer);
        initDeviceIds();
        BullseyeAd.init(appId, appKey);
        LogUtil.logInfoIfDebug(logTag, "init. TEST_MODE: " + testMode + " , sdkTestServer = " + sdkTestServer
                + " , appId = " + appId
                + ", version = " + sdkVersion + appContext.getClass());

    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        super.setDownloadCallback(callback);
        this.downloadCallback = callback;
    }

    @Override
    public void updateLimitPersonalAds() {
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adInfo2, AdCallback callback) throws Exception {
        // Returns whatever jump URL run() stored; for creatives whose interaction type is not URL,
        // run() never writes that extra.
        String link = (String)adInfo2.getExtraValue(KEY_JUMP_URL);
        callback.onSuccess(link);
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    /**
     * Succeeds with the download URL that run() copied from the creative's app info. The creative
     * extra must be present, and a non-Creative value under that key fails the cast below with
     * ClassCastException.
     */
    @Override
    public void loadAdInfo(AdInfo2 adInfo2, AdCallback callback) throws Exception {
        Object nativeAdObj = adInfo2.getExtraValue(KEY_NATIVE_CREATIVE);
        LogUtil.logInfoIfDebug(logTag, "[requestDownloadUrl] UUID "
                + adInfo2.getUuid() +  " nativeAdObj " + nativeAdObj);
        if (nativeAdObj == null) {
            LogUtil.logInfoIfDebug(logTag, "[requestDownloadUrl] nativeAdObj is null, return.");
            callback.onFailure("nativeAdObj is null");
            return;
        }
        BullseyeClient.Response.Creative nativeCreative = (BullseyeClient.Response.Creative)nativeAdObj;
        LogUtil.logInfoIfDebug(logTag, "[requestDownloadUrl] ad actionType: "+ nativeCreative.getInteractionType());

        String downloadUrl = adInfo2.getDownloadUrl();
        callback.onSuccess(downloadUrl);
    }


    /**
     * Only non-empty identifiers are set on the builder, so an unreadable IMEI is simply omitted.
     * Each Device getter is called twice, once for the check and once for the value.
     */
    private void initDeviceIds() {
        BullseyeDeviceIds.Builder builder = new BullseyeDeviceIds.Builder();
        //IMEI
        if (!TextUtils.isEmpty(Device.getImei(appContext))) {
            builder.setImei(Device.getImei(appContext));
        }
        //OAID
        if (!TextUtils.isEmpty(Device.getOaid())) {
            builder.setOaid(Device.getOaid());
        }
        //IMSI
        if (!TextUtils.isEmpty(Device.getImsi(appContext))) {
            builder.setImsi(Device.getImsi(appContext));
        }
        //AndroidId
        if (!TextUtils.isEmpty(Device.getAndroidId(appContext))) {
            builder.setAndroidId(Device.getAndroidId(appContext));
        }
        //Mac
        if (!TextUtils.isEmpty(Device.getMacAddress(appContext))) {
            builder.setMac(Device.getMacAddress(appContext));
        }
        //SerialNo
        if (!TextUtils.isEmpty(Device.getSerialNumber())) {
            builder.setSn(Device.getSerialNumber());
        }
        BullseyeAd.setDeviceIds(builder.build());
    }

    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
        return new NativeAdRequester(adRequest, adResponseListener);
    }

    /**
     * Each requester serves one AdRequest and starts at doRequest. As an inner class it uses the
     * wrapper's executor, appContext and testMode.
     */
    public class NativeAdRequester extends AsyncAdRequester {

        public NativeAdRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
        }

        /**
         * Policy types 3 and 1 are accepted as they are. For type 6 the SupperPolicy is unwrapped,
         * preferring its type 3 policy over type 1, and the request's policy is replaced with it;
         * a SupperPolicy holding both yields the type 3 one. Any other type, or a type 6 holding
         * neither, reports the lack of support and returns false, which makes doRequest stop.
         */
        private boolean ensurePolicy(Activity activity) {
            AdRequestPolicy adRequestPolicy = adRequest.getAdRequestPolicy();
            boolean supported = false;
            // 3: native policy, 1: normal policy
            if (adRequestPolicy.getType() == 3
                    || adRequestPolicy.getType() == 1) {
                supported = true;
            } else if (adRequestPolicy.getType() == 6) {
                AdRequestPolicy wrapPolicy = null;
                SupperPolicy supperPolicy = (SupperPolicy) adRequestPolicy;
                wrapPolicy = supperPolicy.getRequestPolicy(3);
                if (wrapPolicy != null) {
                    adRequest.setAdRequestPolicy(wrapPolicy);
                    supported = true;
                } else {
                    wrapPolicy = supperPolicy.getRequestPolicy(1);
                    if (wrapPolicy != null) {
                        adRequest.setAdRequestPolicy(wrapPolicy);
                        supported = true;
                    }
                }
                if (!supported) {
                    onPolicyTypesNotSupported(activity,
                            new String[]{"POLICY_NATIVE", "POLICY_NORMAL"});
                }
            } else {
                onPolicyNotSupported(activity, adRequestPolicy);
            }

            return supported;
        }

        /**
         * Asks the space for adRequest.getAdCount() creatives. The listener callbacks arrive
         * later, and only the success path hands work to the executor.
         */
        private void requestNativeAd(final Activity activity, String adLocalPositionId) {
            if (testMode) {
                adLocalPositionId = "YOUR_TEST_SPACE_ID";
            }

            BullseyeAdSpace adSpace = new BullseyeAdSpace();
            adSpace.setRequireCount(adRequest.getAdCount());
            adSpace.setSpaceId(adLocalPositionId);
            LogUtil.logInfoIfDebug(logTag, "requestNativeAd adLocalPositionId : " + adLocalPositionId);
            BullseyeAd.getNativeAdLoader().getBullseyeAd(NewBaXinSDKWrapper.this.appContext, adSpace, new BullseyeAdLoaderListener<BullseyeNativeAd>() {

                @Override
                public void onAdLoadSuccess(BullseyeNativeAd nativeAd) {
                    BullseyeClient.Response.AdSpace adSpace = nativeAd.getAdSpace();
                    List<BullseyeClient.Response.Creative> nativeAdList = adSpace.getCreativeList();
                    // A null creative list goes to handleNoAd. An empty but non-null list still
                    // reaches the runnable, which reports no mAds.
                    if (nativeAdList == null) {
                        handleNoAd(activity);
                        return;
                    }
                    // Expiry is read before isResponded is set. An expired response is still
                    // handed to the runnable with expired set to true, so it is cached instead of
                    // passed to the listener.
                    boolean expired = isExpired();
                    if (expired) {
                        handleExpiredSuccess();
                    }

                    isResponded = true;
                    LogUtil.logInfoIfDebug(logTag, "requestNativeAd#onAdLoadSuccess has response " + isResponded);
                    if (adResponseListener != null) {
                        executor.execute(
                                new NativeAdRunnable(activity, adRequest, nativeAd, nativeAdList,
                                        adResponseListener, expired));
                    }
                }

                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {
                    LogUtil.logInfoIfDebug(logTag, "requestNativeAd#onAdLoadFailed -> errorCode :" + errCode + "errMsg：" + errMsg);
                    isResponded = true;
                    // A failure after expiry goes to handleExpiredFailure instead of the failure
                    // callback.
                    if (isExpired()) {
                        handleExpiredFailure();
                    } else {
                        onAdLoadFailedCallback(activity, errCode, errMsg);
                    }
                }
            });
        }

        @Override
        public void doRequest(Activity activity) {
            // ensurePolicy may replace the request's policy, so the policy is read only after this
            // call.
            if (!ensurePolicy(activity)) {
                return;
            }

            AdRequestPolicy adRequestPolicy = adRequest.getAdRequestPolicy();
            adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(logTag, "The AdRequestPolicy type is "
                    + adRequestPolicy.getTypeName() + ", adsAdvType = " + adsAdvType);

            if (adRequestPolicy.getType() == 6) {
                LogUtil.logInfoIfDebug(logTag, "SupperPolicy: " + adRequestPolicy.toString());
            }

            // only original (native) ads are supported
            switch (adRequest.getAdsAdvType()) {
                // These two named types and every unlisted value share the default path, which
                // reports the type as unsupported and ends the request; in Java a default label
                // may come before a case, and original_adv still matches its own case.
                case "video_adv":
                case "openapp_adv":
                default:
                    onAdTypeNotSupported(activity);
                    return;
                case "original_adv":
                    break;
            }

            // Acts only if the policy is still type 6 after ensurePolicy. Here the unwrapped
            // policy must be a NativePolicy or NormalPolicy instance, not merely non-null;
            // otherwise POLICY_NORMAL is reported unsupported.
            if (adRequestPolicy.getType() == 6) {
                AdRequestPolicy wrapPolicy = null;
                SupperPolicy supperPolicy = (SupperPolicy) adRequestPolicy;
                wrapPolicy = supperPolicy.getRequestPolicy(3);
                if (wrapPolicy instanceof NativePolicy) {
                    adRequest.setAdRequestPolicy(wrapPolicy);
                } else {
                    wrapPolicy = supperPolicy.getRequestPolicy(1);
                    if (wrapPolicy instanceof NormalPolicy) {
                        adRequest.setAdRequestPolicy(wrapPolicy);
                    } else {
                        onPolicyTypeNotSupported(activity, "POLICY_NORMAL");
                    }
                }
            }

            // The local position id serves as the space id; in test mode requestNativeAd replaces
            // it.
            requestNativeAd(activity, adRequest.getAdLocalPositionId());
        }


    }



    /**
     * Built in the loader success callback and run on the wrapper's executor. It keeps the
     * activity only until run() ends, when clearActivity drops the reference.
     */
    public class NativeAdRunnable implements Runnable {
        public Activity activity;
        public AdResponseListener adResponseListener;
        public AdRequest adRequest;
        public BullseyeNativeAd nativeAd;
        public List<BullseyeClient.Response.Creative> creatives;
        /**
         * True when the request had already expired when the load succeeded; run() then caches the
         * results instead of calling the listener.
         */
        public boolean timeout;

        public NativeAdRunnable(Activity activity, AdRequest adRequest, BullseyeNativeAd nativeAd,
                         List<BullseyeClient.Response.Creative> creatives,
                         AdResponseListener adResponseListener, boolean timeout) {
            this.activity = activity;
            this.adRequest = adRequest;
            this.nativeAd = nativeAd;
            this.creatives = creatives;
            this.adResponseListener = adResponseListener;
            this.timeout = timeout;
        }

        private void clearActivity() {
            activity = null;
        }

        @Override
        public void run() {
            // The error JSON always carries httpResponseCode 200, because the loader did answer.
            // bxAdErrCode and bxAdErrMsg are added only when there are no results.
            JSONObject errInfo = new JSONObject();
            errInfo.put("httpResponseCode", 200);
            AdResult.Builder builder = adRequest.toAdRequestWrapper();

            // Each creative becomes its own AdInfo2, and all of them share the same nativeAd, so
            // later events for one item carry the shared ad plus its own creative.
            if (creatives != null && creatives.size() > 0) {
                for (BullseyeClient.Response.Creative creative : creatives) {
                    AdInfo2 adInfo = adRequest.toAdRequestBuilder();
                    adInfo.putExtraValue(KEY_NATIVE_AD, nativeAd);
                    adInfo.putExtraValue(KEY_NATIVE_CREATIVE, creative);
                    // The expire time is copied as a string only when positive, so 3600 becomes
                    // "3600"; zero or a negative value leaves the AdInfo2 unchanged.
                    if (creative.getAppInfo().getExpireTime() > 0) {
                        adInfo.setExpireTime(creative.getAppInfo().getExpireTime() + "");
                    }

                    //bxad Sdk解析后返回的Creative类
                    LogUtil.logInfoIfDebug(logTag, "[BXAdNativeAdRunnable] UUID: "
                            + adInfo.getUuid() +  ", actionType:"
                            + creative.getInteractionType() + ", nativeAd: "
                            + nativeAd + ", nativeAd_creatvie: " + creative);

                    String title = creative.getAppInfo().getAppName();
                    String appIconUrl = creative.getAppInfo().getIconUrl();
                    String appDesc = creative.getAppInfo().getShortDesc();
                    String image = creative.getPic();

                    LogUtil.logInfoIfDebug(logTag, "[BXAdNativeAdRunnable] UUID: "
                            + adInfo.getUuid() +  ", adTitle:" + title + ", adDesc: "
                            + appDesc +  ", adImgUrl: " + image +  ", appIcon: " + appIconUrl);

                    // The icon is set as the app icon and also added to the image list, ahead of
                    // the main picture added further down.
                    if (!TextUtils.isEmpty(appIconUrl)) {
                        adInfo.setAppIconUrl(appIconUrl);
                        //增加app的icon
                        adInfo.addImage(new AdInfo2.ImageInfo(appIconUrl, 1));
                    }
                    // The picture is checked first, so a creative with no picture is type 1 even
                    // when its title and description are empty too.
                    if (TextUtils.isEmpty(image)) {
                        // text only
                        adInfo.setContentType(1);
                    } else {
                        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(appDesc)) {
                            // only img
                            adInfo.setContentType(2);
                        } else {
                            // img + text
                            adInfo.setContentType(3);
                        }
                    }
                    // URL creatives keep their jump URL for bidAd. Every other interaction type is
                    // treated as a download, and JUMP_DETAIL also marks the detail page to open.
                    if (creative.getInteractionType() == BullseyeClient.Response.InteractionType.URL) {
                        // open web page
                        adInfo.setActionType(1);
                        adInfo.putExtraValue(KEY_JUMP_URL, creative.getJumpUrl());
                    } else {
                        if (creative.getInteractionType() == BullseyeClient.Response.InteractionType.JUMP_DETAIL) {
                            adInfo.setOpenAppDetailPage(true);
                        }
                        // download
                        adInfo.setActionType(2);
                    }
                    adInfo.setPublisher(creative.getAppInfo().getAuthor());
                    adInfo.setDownloadUrl(creative.getAppInfo().getDownloadUrl());
                    adInfo.setAppName(creative.getAppInfo().getAppName());
                    adInfo.setAppPackageName(creative.getAppInfo().getPackageName());
                    adInfo.setAppVersionCode(creative.getAppInfo().getVersionCode());
                    adInfo.setAppSize((long) creative.getAppInfo().getSize());
                    adInfo.setAppPrivacyUrl(creative.getAppInfo().getPrivacyUrl());
                    adInfo.applySilentConfig(appContext);
                    adInfo.setBrandName(creative.getAppInfo().getAppName());
                    // Each text falls back to the other, so title "Foo" with no description sets
                    // both title and description to "Foo". When both are empty, neither is set.
                    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(appDesc)) {
                        if (!TextUtils.isEmpty(title)) {
                            adInfo.setTitle(title);
                        } else {
                            adInfo.setTitle(appDesc);
                        }
                        if (!TextUtils.isEmpty(appDesc)) {
                            adInfo.setDesc(appDesc);
                        } else {
                            adInfo.setDesc(title);
                        }
                    }
                    // The image URL and size are set even when the picture is empty; only the
                    // image list skips an empty picture.
                    adInfo.setImgUrl(image);
                    adInfo.setImgSize(creative.getPicWidth(), creative.getPicHeight());
                    if (!TextUtils.isEmpty(image)) {
                        adInfo.addImage(new AdInfo2.ImageInfo(image, creative.getPicWidth(), creative.getPicHeight()));
                    }

                    // Permissions are converted to a ReaperPermissionList and stored as its JSON
                    // string.
                    adInfo.setAppPermissions(buildPermissions
                                                    (creative.getAppInfo().getPermissionsList()).toJsonString());

                    builder.addAdInfo(adInfo);
                }

                if (!builder.isAdInfoListEmpty()) {
                    builder.setSucceed(true);
                } else {
                    errInfo.put("bxAdErrCode", 0);
                    errInfo.put("bxAdErrMsg", "no mAds");
                }
            } else {
                errInfo.put("bxAdErrCode", 0);
                errInfo.put("bxAdErrMsg", "no mAds");
            }

            // The error JSON is attached on success as well, where it holds only the 200 code.
            builder.setErrMsg(errInfo.toJSONString());

            // With no listener the built result is dropped, and the activity reference is still
            // cleared.
            if (adResponseListener == null) {
                clearActivity();
                return;
            }

            // Late results go to the timeout cache, keyed by the request id and the reaper ad
            // sense, instead of being passed to the listener now.
            if (timeout) {
                TimeoutAdCacheManager.getInstance().addTimeoutAds(appContext,
                        adRequest.getAdRequestId(),
                        adRequest.getReaperAdSense(),
                        builder.build().getAdInfoList());
            } else {
                adResponseListener.onAdResponse(activity, builder.build());
            }

            clearActivity();
        }
    }

    /**
     * Every path returns null; the method only forwards the event to the native ad stored in
     * adInfo's extras. If either extra is missing or of the wrong type, it returns before
     * dispatching. With a null adInfo, the extras are skipped and nativeAd and creative stay null.
     */
    @Override
    public EventResponse getAdResponse(int event, AdInfo2 adInfo) throws Exception {
        BullseyeNativeAd nativeAd = null;
        BullseyeClient.Response.Creative creative = null;

        if (adInfo != null) {
            Object nativeAdObj = adInfo.getExtraValue(KEY_NATIVE_AD);
            Object nativeCreativeObj = adInfo.getExtraValue(KEY_NATIVE_CREATIVE);

            LogUtil.logInfoIfDebug(logTag, "[onEvent] "
                    + AdEventNames.getAdEventDesc(event)
                    + " UUID " + adInfo.getUuid() + " nativeAdObj "
                    + nativeAdObj + " nativeCreativeObj " + nativeCreativeObj);

            if (nativeAdObj == null || nativeCreativeObj == null
                    || !(nativeAdObj instanceof BullseyeNativeAd)
                    || !(nativeCreativeObj instanceof BullseyeClient.Response.Creative)) {
                LogUtil.logInfoIfDebug(logTag, "[onEvent] nativeAdObj is null or not instanceof BullseyeNativeAd, return.");
                return null;
            }
            nativeAd = (BullseyeNativeAd) nativeAdObj;

            creative = (BullseyeClient.Response.Creative) nativeCreativeObj;
        }

        switch (event) {
            // ad shown
            case 0: {
                reportAdShow(nativeAd, creative);

                adInfo.removeView();

                return null;
            }
            // ad clicked
            case 1: {
                reportAdClick(nativeAd, creative);

                return null;
            }
            // download started
            case 110: {
                if (nativeAd == null || creative == null) {
                    LogUtil.logInfoIfDebug(logTag, "[eventAd_START_DOWNLOAD] the ad is empty, ignore download event.");
                    return null;
                }

                nativeAd.onAdDownloadStart(creative);

                return null;
            }
            // Events 113 and 112 both call onAdDownloadComplete and differ only in the boolean
            // passed: false for 113, true for 112.
            case 113: {
                nativeAd.onAdDownloadComplete(creative, false, null);

                return null;
            }
            case 112: {
                nativeAd.onAdDownloadComplete(creative, true, null);

                return null;
            }
            // app installed
            case 116: {
                nativeAd.onAppInstalled(creative);

                return null;
            }
            // app opened
            case 118: {
                nativeAd.onAppOpened(creative);

                return null;
            }
            // app detail page
            case 109: {
                reportAppDetail(adInfo, nativeAd, creative);

                return null;
            }
            default:
                break;
        }

        return null;
    }

    private void reportAdShow(BullseyeNativeAd nativeAd, BullseyeClient.Response.Creative creative) {
        LogUtil.logInfoIfDebug(logTag, "[eventAdShow]");
        nativeAd.onAdShow(creative);
    }

    /**
     * Unlike the show path, the click path checks for a null ad or creative before forwarding.
     */
    private void reportAdClick(BullseyeNativeAd nativeAd, BullseyeClient.Response.Creative creative) {

        if (nativeAd == null || creative == null) {
            LogUtil.logInfoIfDebug(logTag, "[eventAdClick] the param is empty, ignore click event.");
            return;
        }

        nativeAd.onAdClick(creative);
    }

    private void reportAppDetail(AdInfo2 adInfo, BullseyeNativeAd nativeAd, BullseyeClient.Response.Creative creative) {
        if (nativeAd == null || creative == null || adInfo == null) {
            LogUtil.logInfoIfDebug(logTag, "[eventAppDetail] the param is empty, ignore detail event.");
            return;
        }
    }

    /**
     * A null list yields an empty ReaperPermissionList. Otherwise each permission's title and
     * description are added in list order.
     */
    private ReaperPermissionList buildPermissions(List<BullseyeClient.Response.Permission> perms) {
        ReaperPermissionList permissionsInfo = new ReaperPermissionList();
        if (perms != null) {
            for (int j = 0; j < perms.size(); j++) {
                BullseyeClient.Response.Permission permission = perms.get(j);
                permissionsInfo.addPermission(
                        new ReaperPermissionList.ReaperPermissionImpl(permission.getTitle(),
                                permission.getDesc()));
            }
        }

        return permissionsInfo;
    }
}
