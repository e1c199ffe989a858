/*
 * Builds the key/value payloads sent when reporting on an ad, and subclasses supply the
 * event-specific part. The shared state is the public app fields and an optional adInfo. These are
 * read by three builders: toMap gives a flat, insertion-ordered string map; toReportJson gives a
 * JSON object holding the subclass's fillJson output plus an "AdParam" sub-object from
 * adParamJson; eventJson gives a flat event record that ends with the extendJson hook. Each
 * builder tolerates a null adInfo by writing fixed defaults. Private put*Conf helpers come in
 * map/JSON pairs and write the same keys from the ad's AdSense sub-configurations.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Subclasses must implement fillJson and may override extendJson. Callers set the public fields,
 * usually app data through setAppInfo and the ad through adInfo, before calling any builder.
 */
public abstract class AdReportBase {

    /**
     * Written under "result" in eventJson, which always begins with RESULT_OK before extendJson
     * runs.
     */
    public static final String RESULT_OK = "ok";
    public static final String RESULT_FAILED = "failed";

    /**
     * These four fields are normally assigned together by setAppInfo. They are written unguarded,
     * so a null appId, appPkg or appVersionName reaches the map or JSON as null rather than "".
     */
    public String appId;
    public String appPkg;
    public int appVersionCode;
    public String appVersionName;
    /**
     * The reserved strings are copied into every builder, and null becomes "" in each one.
     */
    public String reserved1;
    public String reserved2;
    /**
     * May be null. Each builder checks it per key and substitutes "", "false", "true" or 1,
     * depending on the key, so reports can still be built before an ad is attached.
     */
    public AdInfo2 adInfo;
    /**
     * A primitive, so it is always written: converted to text in toMap and eventJson, and kept as
     * an int in adParamJson.
     */
    public int adNum;

    /**
     * banner 展示样式
     */
    private String bannerStyleType() {
        // Starts from "" so that a missing ad or a missing or empty registry entry still yields a
        // non-null value. For example, uuid "u1" with no registered size gives "".
        String bannerStyleType = "";
        if (adInfo != null) {
            // The size is looked up by the ad's uuid, so a value appears only if something
            // registered a size under that exact uuid earlier.
            String adSize = AdSizeRegistry.getAdSize(adInfo.getUuid());
            if (!TextUtils.isEmpty(adSize)) {
                bannerStyleType =  adSize;
            }
        }
        return bannerStyleType;
    }

    /**
     * Writes the two banner_conf_* keys into the map. Both keys are always present, and each one
     * falls back to "" when adInfo, its AdSense or the banner config is missing, or when a getter
     * returns null.
     */
    private void putBannerConf(HashMap<String, String> map) {
        String btnSize = "";
        String specialEffects = "";
        BannerConf bannerConf;
        // The assignment inside the condition runs only after both earlier null checks pass, so
        // getBannerConf is never called on a null AdSense.
        if (adInfo != null && adInfo.getAdSense() != null
                && (bannerConf = adInfo.getAdSense().getBannerConf()) != null) {
            btnSize = bannerConf.getBtnSize();
            specialEffects = bannerConf.getSpecialEffects();
        }
        // Getters can return null even when the config exists, so the fallback is needed here as
        // well as for a missing config.
        map.put("banner_conf_btn_size", btnSize != null ? btnSize : "");
        map.put("banner_conf_special_effects", specialEffects != null ? specialEffects : "");
    }

    /**
     * JSON twin of the map version above, with the same keys and the same fallbacks. Change both
     * together so toMap and the AdParam object stay aligned.
     */
    private void putBannerConf(ReaperJSONObject adParamObj) {
        String btnSize = "";
        String specialEffects = "";
        BannerConf bannerConf;
        if (adInfo != null && adInfo.getAdSense() != null
                && (bannerConf = adInfo.getAdSense().getBannerConf()) != null) {
            btnSize = bannerConf.getBtnSize();
            specialEffects = bannerConf.getSpecialEffects();
        }
        adParamObj.put("banner_conf_btn_size", btnSize != null ? btnSize : "");
        adParamObj.put("banner_conf_special_effects", specialEffects != null ? specialEffects : "");
    }

    /**
     * Writes the four open_btn_conf_* keys from the AdSense open-button config. Each key gets ""
     * when the config chain is broken or a getter returns null.
     */
    private void putOpenButtonConf(HashMap<String, String> map) {
        String open = "";
        String click = "";
        String style = "";
        String size = "";
        OpenButtonConfig openButtonConfig;
        if (adInfo != null && adInfo.getAdSense() != null
                && (openButtonConfig = adInfo.getAdSense().getOpenBtnConf()) != null) {
            open = openButtonConfig.getOpenBtn();
            click = openButtonConfig.getOpenBtnClick();
            style = openButtonConfig.getOpenBtnStyle();
            size = openButtonConfig.getOpenBtnSize();
        }
        map.put("open_btn_conf_open", open != null ? open : "");
        map.put("open_btn_conf_click", click != null ? click : "");
        map.put("open_btn_conf_style", style != null ? style : "");
        map.put("open_btn_conf_size", size != null ? size : "");
    }

    /**
     * JSON twin of the map version above, with an identical key set and fallbacks.
     */
    private void putOpenButtonConf(ReaperJSONObject adParamObj) {
        String open = "";
        String click = "";
        String style = "";
        String size = "";
        OpenButtonConfig openButtonConfig;
        if (adInfo != null && adInfo.getAdSense() != null
                && (openButtonConfig = adInfo.getAdSense().getOpenBtnConf()) != null) {
            open = openButtonConfig.getOpenBtn();
            click = openButtonConfig.getOpenBtnClick();
            style = openButtonConfig.getOpenBtnStyle();
            size = openButtonConfig.getOpenBtnSize();
        }
        adParamObj.put("open_btn_conf_open", open != null ? open : "");
        adParamObj.put("open_btn_conf_click", click != null ? click : "");
        adParamObj.put("open_btn_conf_style", style != null ? style : "");
        adParamObj.put("open_btn_conf_size", size != null ? size : "");
    }

    /**
     * Writes the three interstitial_conf_* keys. cd and cdTime are read as strings and copied
     * without conversion.
     */
    private void putInterstitialConf(HashMap<String, String> map) {
        String clickArea = "";
        String cd = "";
        String cdTime = "";
        InterstitialConfig interstitialConfig;
        if (adInfo != null && adInfo.getAdSense() != null
                && (interstitialConfig = adInfo.getAdSense().getInterstitialConf()) != null) {
            clickArea = interstitialConfig.getClickArea();
            cd = interstitialConfig.getCd();
            cdTime = interstitialConfig.getCdTime();
        }
        map.put("interstitial_conf_click_area", clickArea != null ? clickArea : "");
        map.put("interstitial_conf_cd", cd != null ? cd : "");
        map.put("interstitial_conf_cd_time", cdTime != null ? cdTime : "");
    }

    /**
     * JSON twin of the map version above. Keep both in step.
     */
    private void putInterstitialConf(ReaperJSONObject adParamObj) {
        String clickArea = "";
        String cd = "";
        String cdTime = "";
        InterstitialConfig interstitialConfig;
        if (adInfo != null && adInfo.getAdSense() != null
                && (interstitialConfig = adInfo.getAdSense().getInterstitialConf()) != null) {
            clickArea = interstitialConfig.getClickArea();
            cd = interstitialConfig.getCd();
            cdTime = interstitialConfig.getCdTime();
        }
        adParamObj.put("interstitial_conf_click_area", clickArea != null ? clickArea : "");
        adParamObj.put("interstitial_conf_cd", cd != null ? cd : "");
        adParamObj.put("interstitial_conf_cd_time", cdTime != null ? cdTime : "");
    }


    /**
     * Writes the four skip_* keys from the open config that AdSense selects. It is the only
     * sub-config helper that eventJson also uses.
     */
    private void putSkipConf(HashMap<String, String> map) {
        String matType = "";
        String pos = "";
        String btnSize = "";
        String showCountDown = "";
        if (adInfo != null && adInfo.getAdSense() != null) {
            AdPosConfig adSense = adInfo.getAdSense();
            // The boolean passed in is whether the ad's action type equals 2. An action type of 2
            // asks for getOpenConf(true), and any other value asks for getOpenConf(false).
            OpenConfig openConf = adSense.getOpenConf(adInfo.getActionType() == 2);
            if (openConf!=null) {
                matType = openConf.getMatType();
                pos = openConf.getPos();
                btnSize = openConf.getSkipBtnSize();
                showCountDown = openConf.getShowOpenCd();
            }
        }
        map.put("skip_mat_type", matType != null ? matType : "");
        map.put("skip_pos", pos != null ? pos : "");
        map.put("skip_btn_size", btnSize != null ? btnSize : "");
        map.put("skip_show_count_down", showCountDown != null ? showCountDown : "");
    }

    /**
     * JSON twin of the map version above. Besides adParamJson, eventJson calls it directly on the
     * event object.
     */
    private void putSkipConf(ReaperJSONObject adParamObj) {
        String matType = "";
        String pos = "";
        String btnSize = "";
        String showCountDown = "";
        if (adInfo != null && adInfo.getAdSense() != null) {
            AdPosConfig adSense = adInfo.getAdSense();
            OpenConfig openConf = adSense.getOpenConf(adInfo.getActionType() == 2);
            if (openConf!=null) {
                matType = openConf.getMatType();
                pos = openConf.getPos();
                btnSize = openConf.getSkipBtnSize();
                showCountDown = openConf.getShowOpenCd();
            }
        }
        adParamObj.put("skip_mat_type", matType != null ? matType : "");
        adParamObj.put("skip_pos", pos != null ? pos : "");
        adParamObj.put("skip_btn_size", btnSize != null ? btnSize : "");
        adParamObj.put("skip_show_count_down", showCountDown != null ? showCountDown : "");
    }

    /**
     * Reads AdSense's insert config but reports it under interact_template_* keys. Anyone
     * searching for these keys must look at getInsertConf.
     */
    private void putInteractTemplateConf(HashMap<String, String> map) {
        String style = "";
        String closePos = "";
        InteractConfig insertConf;
        if (adInfo != null && adInfo.getAdSense() != null
                && (insertConf = adInfo.getAdSense().getInsertConf()) != null) {
            style = insertConf.getStyle();
            closePos = insertConf.getClosePos();
        }
        map.put("interact_template_style", style != null ? style : "");
        map.put("interact_template_close_pos", closePos != null ? closePos : "");
    }

    /**
     * JSON twin of the map version above, with the same source and key names.
     */
    private void putInteractTemplateConf(ReaperJSONObject adParamObj) {
        String style = "";
        String closePos = "";
        InteractConfig insertConf;
        if (adInfo != null && adInfo.getAdSense() != null
                && (insertConf = adInfo.getAdSense().getInsertConf()) != null) {
            style = insertConf.getStyle();
            closePos = insertConf.getClosePos();
        }
        adParamObj.put("interact_template_style", style != null ? style : "");
        adParamObj.put("interact_template_close_pos", closePos != null ? closePos : "");
    }

    /**
     * Writes reward_video_template_cdtime and reward_video_template_btn_size from the AdSense
     * video config.
     */
    private void putRewardVideoConf(HashMap<String, String> map) {
        String cdTime = "";
        String btnSize = "";
        RewardVideoConfig videoConf;
        if (adInfo != null && adInfo.getAdSense() != null
                && (videoConf = adInfo.getAdSense().getVideoConf()) != null) {
            // String.valueOf never yields null, so once the config exists the null fallback below
            // can only apply to btnSize.
            cdTime = String.valueOf(videoConf.getCdTime());
            btnSize = videoConf.getBtnSize();
        }
        map.put("reward_video_template_cdtime", cdTime != null ? cdTime : "");
        map.put("reward_video_template_btn_size", btnSize != null ? btnSize : "");
    }

    /**
     * JSON twin of the map version above.
     */
    private void putRewardVideoConf(ReaperJSONObject adParamObj) {
        String cdTime = "";
        String btnSize = "";
        RewardVideoConfig videoConf;
        if (adInfo != null && adInfo.getAdSense() != null
                && (videoConf = adInfo.getAdSense().getVideoConf()) != null) {
            cdTime = String.valueOf(videoConf.getCdTime());
            btnSize = videoConf.getBtnSize();
        }
        adParamObj.put("reward_video_template_cdtime", cdTime != null ? cdTime : "");
        adParamObj.put("reward_video_template_btn_size", btnSize != null ? btnSize : "");
    }

    /**
     * Used by eventJson so that null strings become "" in the event record instead of null
     * entries.
     */
    private void putValue(ReaperJSONObject reportObject, String key, String value) {
        reportObject.put(key, value != null ? value : "");
    }

    /**
     * Builds the "AdParam" object for toReportJson. It has the same key set and order as toMap,
     * but many values keep their native types (int, boolean, long) instead of being converted to
     * text. The sub-config helpers are appended at the end.
     */
    private ReaperJSONObject adParamJson() {
        ReaperJSONObject adParamObj = new ReaperJSONObject();
        adParamObj.put("app_pkg", appPkg);
        // The usual pattern is "" when adInfo is null, and otherwise the getter's value as it
        // comes, which may itself be null.
        adParamObj.put("ad_posid", adInfo == null ? "" : adInfo.getAdPosId());
        adParamObj.put("ad_posid_cache", adInfo == null ? "" : adInfo.getCachePosId());
        adParamObj.put("ad_source", adInfo == null ? "" : adInfo.getAdName());
        adParamObj.put("ad_policy_id", adInfo == null ? "" : adInfo.getPolicyId());
        adParamObj.put("ad_policy_id_cache", adInfo == null ? "" : adInfo.getCachePolicyId());
        adParamObj.put("priority", adInfo == null ? "" : adInfo.getPriority());
        // wei and isGua are fields read directly from AdSense, so both adInfo and its AdSense must
        // be non-null. Otherwise the value is "".
        adParamObj.put("wei", !(adInfo == null || adInfo.getAdSense() == null)
                ? adInfo.getAdSense().wei : "");
        adParamObj.put("is_gua", !(adInfo == null || adInfo.getAdSense() == null)
                ? adInfo.getAdSense().isGua : "");
        adParamObj.put("adsense_appid", adInfo == null ? "" : adInfo.getAdLocalAppId());
        adParamObj.put("adsense_posid", adInfo == null ? "" : adInfo.getAdLocalPosId());
        adParamObj.put("adsAdvType", adInfo == null ? "" : adInfo.getAdsAdvType());
        adParamObj.put("ad_type", adInfo == null ? "" : adInfo.getAdType());
        // With no ad, the action type defaults to the number 1. This also means putSkipConf's "==
        // 2" selection could never be true on that path.
        adParamObj.put("ad_action_type", adInfo == null ? 1 : adInfo.getActionType());
        adParamObj.put("app_version_code", appVersionCode);
        adParamObj.put("app_version_name", appVersionName);
        adParamObj.put("ad_appid", appId);
        adParamObj.put("ad_status", adInfo == null ? "" : adInfo.getAdStatus());
        adParamObj.put("cm_to", adInfo == null ? "" : adInfo.getCmTo());
        adParamObj.put("ad_to", adInfo == null ? "" : adInfo.getAdTo());
        adParamObj.put("pol_ads_req", adInfo == null ? "" : adInfo.getPolAdsRequest());
        adParamObj.put("ppto", adInfo == null ? "" : adInfo.getPpto());
        adParamObj.put("ad_request_id", adInfo == null ? "" : adInfo.getRequestId());
        adParamObj.put("ad_request_id_cache", adInfo == null ? "" : adInfo.getCacheRequestId());
        adParamObj.put("ad_uuid", adInfo == null ? "" : adInfo.getUuid());
        adParamObj.put("title", adInfo == null ? "" : adInfo.getTitle());
        adParamObj.put("desc", adInfo == null ? "" : adInfo.getDesc());
        adParamObj.put("btntext", adInfo == null || adInfo.getBtnText() == null
                ? "" : adInfo.getBtnText());
        // These three keys come from the ad's extra-value map through getAdInfoString, so only
        // string values are reported, and anything else becomes "".
        adParamObj.put("huayi_ad_src", getAdInfoString(adInfo, "huayi_ad_src"));
        adParamObj.put("huayi_dsp_app_id", getAdInfoString(adInfo, "huayi_dsp_app_id"));
        adParamObj.put("huayi_dsp_space_id", getAdInfoString(adInfo, "huayi_dsp_space_id"));
        adParamObj.put("ad_content_type", adInfo == null ? "" : adInfo.getContentType());
        // Boolean flags default to the text "false" without an ad, while a present ad supplies the
        // getter's own value.
        adParamObj.put("ad_silent_i", adInfo == null ? "false" : adInfo.isSilentI());
        adParamObj.put("ad_silent_o", adInfo == null ? "false" : adInfo.isSilentO());
        adParamObj.put("silent_effective", adInfo == null ? "false" : adInfo.isSilentEffective());
        adParamObj.put("csj_si_interval", adInfo == null ? "" : String.valueOf(adInfo.getCsjSiInterval()));
        adParamObj.put("ad_num", adNum);
        adParamObj.put("base_price", adInfo == null ? "" : String.valueOf(adInfo.getBasePrice()));
        adParamObj.put("bidding_price", adInfo == null ? "" : String.valueOf(adInfo.getBiddingPrice()));
        adParamObj.put("is_bidding_type", adInfo == null ? "" : String.valueOf(adInfo.isBiddingType()));

        // 信息流
        adParamObj.put("imgurl", adInfo == null ? "" : adInfo.getImgUrl());
        // The image list is flattened with toString, and a null list gives "".
        adParamObj.put("img_urls", adInfo == null || adInfo.getImgUrls() == null
                ? "" : adInfo.getImgUrls().toString());
        adParamObj.put("icon", adInfo == null ? "" : adInfo.getAppIconUrl());
        adParamObj.put("ad_choices_text", adInfo == null || adInfo.getAdSourceText() == null
                ? "" : adInfo.getAdSourceText());
        adParamObj.put("ad_choices_url", adInfo == null ? "" : adInfo.getAdSourceUrl());

        // 下载
        adParamObj.put("btnurl", adInfo == null || adInfo.getBtnUrl() == null
                ? "" : adInfo.getBtnUrl());
        adParamObj.put("brandName", adInfo == null || adInfo.getBrandName() == null
                ? "" : adInfo.getBrandName());
        adParamObj.put("reserved1", reserved1 == null ? "" : reserved1);
        adParamObj.put("reserved2", reserved2 == null ? "" : reserved2);
        adParamObj.put("packageName", adInfo == null || adInfo.getAppPackageName() == null
                ? "" : adInfo.getAppPackageName());
        adParamObj.put("downAppName", adInfo == null || adInfo.getAppName() == null
                ? "" : adInfo.getAppName());
        adParamObj.put("versionCode", adInfo == null ? "" : adInfo.getAppVersionCode());
        adParamObj.put("packageSize", adInfo == null ? "" : adInfo.getAppSize());
        adParamObj.put("clickNetworkType", adInfo == null ? "" : adInfo.getNetworkType());
        adParamObj.put("isDeepLink", adInfo == null ? "false" : adInfo.isDeepLink());
        adParamObj.put("deepLinkUrl", adInfo == null ? "" : adInfo.getDeepLinkUrl());
        adParamObj.put("isOpenAppDetailPage", adInfo == null ? "false" : adInfo.isOpenAppDetailPage());
        adParamObj.put("isAppDetailPageAutoDownload", adInfo == null ? "false" : adInfo.isAppDetailPageAutoDownload());
        adParamObj.put("clickFrom", adInfo == null ? "" : adInfo.getClickFrom());
        adParamObj.put("hasComponent", adInfo == null ? "false" : adInfo.hasComponent());
        adParamObj.put("componentName", adInfo == null ? "" : adInfo.getComponentName());
        adParamObj.put("locker_style", adInfo == null ? "" : adInfo.getOutLockerStyle());
        adParamObj.put("desktop_style", adInfo == null ? "" : adInfo.getOutDesktopStyle());
        adParamObj.put("locker_request_style", adInfo == null ? "" : adInfo.getOutLockerRequestType());
        adParamObj.put("desktop_request_style", adInfo == null ? "" : adInfo.getOutDesktopRequestType());
        adParamObj.put("splash_full_screen_type", adInfo == null ? "" : adInfo.getSplashFullScreenType());
        adParamObj.put("icon_pos", adInfo == null ? "" : adInfo.getIconPos());
        adParamObj.put("icon_size", adInfo == null ? "" : adInfo.getIconSize());
        adParamObj.put("icon_style", adInfo == null ? "" : adInfo.getIconStyle());
        adParamObj.put("ost", adInfo == null ? "" : adInfo.getSplashShowType());
        // The value comes from the size registry by uuid, not from adInfo directly; see
        // bannerStyleType.
        adParamObj.put("banner_style_type", bannerStyleType());
        adParamObj.put("is_mute", adInfo == null ? "false" : String.valueOf(adInfo.isMute()));
        // Unlike the other flags, this one defaults to "true" when no ad is attached.
        adParamObj.put("render_success_with_load_image", adInfo == null ? "true" : String.valueOf(adInfo.isRenderSuccessWithLoadImage()));

        adParamObj.put("insert_style", adInfo == null ? "" : adInfo.getInsertStyle());
        adParamObj.put("mate_style", adInfo == null ? "" : adInfo.getMateStyle());
        adParamObj.put("style16_9", adInfo == null ? "" : adInfo.getStyle16_9());
        adParamObj.put("click_animation", adInfo == null ? "" : adInfo.getClickAnimation());
        adParamObj.put("interact_type", adInfo == null ? "" : adInfo.getInteractType());
        // adParamObj 中增加缓存相关的内容
        if (adInfo == null) {
            adParamObj.put("creation_duration", "");
            adParamObj.put("expire_time", "");
            adParamObj.put("has_expired", "");
        } else {
            // The elapsed time is read once and reused, so creation_duration and has_expired
            // describe the same moment. For example, an elapsed time of 5000 is both reported and
            // passed to isExpired(5000).
            long cacheElapsedTime = adInfo.getCacheElapsedTime();
            adParamObj.put("creation_duration", String.valueOf(cacheElapsedTime));
            adParamObj.put("expire_time", adInfo.getExpireTime());
            adParamObj.put("has_expired", String.valueOf(adInfo.isExpired(cacheElapsedTime)));
        }

        // activity名称
        adParamObj.put("request_activity", adInfo == null ? "" : adInfo.getRequestActivity());
        adParamObj.put("display_activity", adInfo == null ? "" : adInfo.getDisplayActivity());

        // The sub-config helpers run last and always add their full key sets, filling gaps with
        // "".
        putSkipConf(adParamObj); // skip_pos type btn_size
        putInteractTemplateConf(adParamObj); // 交互样式
        putRewardVideoConf(adParamObj); // 激励视频样式
        putBannerConf(adParamObj); // banner 样式 btnsize specialeffects
        putOpenButtonConf(adParamObj); // open_btn 配置
        putInterstitialConf(adParamObj); // 插屏配置
        return adParamObj;
    }

    /**
     * Returns the extra value under key only when it is a String. A missing ad, a missing key or a
     * non-string value (for example the Integer 5) gives "".
     */
    private String getAdInfoString(AdInfo2 info, String key) {
        String result = "";
        if (info != null) {
            Object value = info.getExtraValue(key);
            // instanceof is false for null, so this single check also covers an absent key.
            if (value instanceof String) {
                result = (String)value;
            }
        }
        return result;
    }

    /**
     * Stores the app identity used by every builder. Call it before building any report, or those
     * keys carry null or 0.
     */
    public void setAppInfo(String appId, String appPkg, int appVersionCode, String appVersionName) {
        this.appId = appId;
        this.appPkg = appPkg;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }

    /**
     * Builds the flat string form of the AdParam data. Numbers and booleans are converted with
     * String.valueOf, and the keys match adParamJson one for one, including the cache keys and all
     * sub-config keys.
     */
    public HashMap<String, String> toMap() {
        // A LinkedHashMap is used, so iteration follows the order of the put calls below.
        // Reordering these lines changes the order of the output.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("app_pkg", appPkg);
        map.put("ad_posid", adInfo == null ? "" : adInfo.getAdPosId());
        map.put("ad_posid_cache", adInfo == null ? "" : adInfo.getCachePosId());
        map.put("ad_source", adInfo == null ? "" : adInfo.getAdName());
        map.put("ad_policy_id", adInfo == null ? "" : adInfo.getPolicyId());
        map.put("ad_policy_id_cache", adInfo == null ? "" : adInfo.getCachePolicyId());
        map.put("priority", adInfo == null ? "" : adInfo.getPriority());
        map.put("wei", !(adInfo == null || adInfo.getAdSense() == null)
                ? adInfo.getAdSense().wei : "");
        map.put("is_gua", !(adInfo == null || adInfo.getAdSense() == null)
                ? adInfo.getAdSense().isGua : "");
        map.put("adsense_appid", adInfo == null ? "" : adInfo.getAdLocalAppId());
        map.put("adsense_posid", adInfo == null ? "" : adInfo.getAdLocalPosId());
        map.put("adsAdvType", adInfo == null ? "" : adInfo.getAdsAdvType());
        map.put("ad_type", adInfo == null ? "" : adInfo.getAdType());
        // The same default of 1 as adParamJson, but as text, because the map holds only strings.
        map.put("ad_action_type", adInfo == null ? String.valueOf(1) : String.valueOf(adInfo.getActionType()));
        map.put("app_version_code", String.valueOf(appVersionCode));
        map.put("app_version_name", appVersionName);
        map.put("ad_appid", appId);
        map.put("ad_status", adInfo == null ? "" : adInfo.getAdStatus());
        map.put("cm_to", adInfo == null ? "" : adInfo.getCmTo());
        map.put("ad_to", adInfo == null ? "" : adInfo.getAdTo());
        map.put("pol_ads_req", adInfo == null ? "" : adInfo.getPolAdsRequest());
        map.put("ppto", adInfo == null ? "" : adInfo.getPpto());
        map.put("ad_request_id", adInfo == null ? "" : adInfo.getRequestId());
        map.put("ad_request_id_cache", adInfo == null ? "" : adInfo.getCacheRequestId());
        map.put("ad_uuid", adInfo == null ? "" : adInfo.getUuid());
        map.put("title", adInfo == null ? "" : adInfo.getTitle());
        map.put("desc", adInfo == null ? "" : adInfo.getDesc());
        map.put("btntext", adInfo == null || adInfo.getBtnText() == null
                ? "" : adInfo.getBtnText());
        map.put("huayi_ad_src", getAdInfoString(adInfo, "huayi_ad_src"));
        map.put("huayi_dsp_app_id", getAdInfoString(adInfo, "huayi_dsp_app_id"));
        map.put("huayi_dsp_space_id", getAdInfoString(adInfo, "huayi_dsp_space_id"));
        // The content type is converted to text here, while adParamJson stores the getter's value
        // as it is.
        map.put("ad_content_type", adInfo == null ? "" : String.valueOf(adInfo.getContentType()));
        map.put("ad_silent_i", adInfo == null ? "false" : String.valueOf(adInfo.isSilentI()));
        map.put("ad_silent_o", adInfo == null ? "false" : String.valueOf(adInfo.isSilentO()));
        map.put("silent_effective", adInfo == null ? "false" : String.valueOf(adInfo.isSilentEffective()));
        map.put("csj_si_interval", adInfo == null ? "" : String.valueOf(adInfo.getCsjSiInterval()));
        map.put("ad_num", String.valueOf(adNum));
        map.put("base_price", adInfo == null ? "" : String.valueOf(adInfo.getBasePrice()));
        map.put("bidding_price", adInfo == null ? "" : String.valueOf(adInfo.getBiddingPrice()));
        map.put("is_bidding_type", adInfo == null ? "" : String.valueOf(adInfo.isBiddingType()));

        // 信息流

        map.put("imgurl", adInfo == null ? "" : adInfo.getImgUrl());
        map.put("img_urls", adInfo == null || adInfo.getImgUrls() == null
                ? "" : adInfo.getImgUrls().toString());
        map.put("icon", adInfo == null ? "" : adInfo.getAppIconUrl());
        map.put("ad_choices_text", adInfo == null || adInfo.getAdSourceText() == null
                ? "" : adInfo.getAdSourceText());
        map.put("ad_choices_url", adInfo == null ? "" : adInfo.getAdSourceUrl());

        // 下载
        map.put("btnurl", adInfo == null || adInfo.getBtnUrl() == null
                ? "" : adInfo.getBtnUrl());
        map.put("brandName", adInfo == null || adInfo.getBrandName() == null
                ? "" : adInfo.getBrandName());
        map.put("reserved1", reserved1 == null ? "" : reserved1);
        map.put("reserved2", reserved2 == null ? "" : reserved2);
        map.put("packageName", adInfo == null || adInfo.getAppPackageName() == null
                ? "" : adInfo.getAppPackageName());
        map.put("downAppName", adInfo == null || adInfo.getAppName() == null
                ? "" : adInfo.getAppName());
        map.put("versionCode", adInfo == null ? "" : String.valueOf(adInfo.getAppVersionCode()));
        map.put("packageSize", adInfo == null ? "" : String.valueOf(adInfo.getAppSize()));
        map.put("clickNetworkType", adInfo == null ? "" : String.valueOf(adInfo.getNetworkType()));
        map.put("isDeepLink", adInfo == null ? "false" : String.valueOf(adInfo.isDeepLink()));
        map.put("deepLinkUrl", adInfo == null ? "" : adInfo.getDeepLinkUrl());
        map.put("isOpenAppDetailPage", adInfo == null ? "false" : String.valueOf(adInfo.isOpenAppDetailPage()));
        map.put("isAppDetailPageAutoDownload", adInfo == null ? "false" : String.valueOf(adInfo.isAppDetailPageAutoDownload()));
        map.put("clickFrom", adInfo == null ? "" : adInfo.getClickFrom());
        map.put("hasComponent", adInfo == null ? "false" : String.valueOf(adInfo.hasComponent()));
        map.put("componentName", adInfo == null ? "" : adInfo.getComponentName());

        map.put("locker_style", adInfo == null ? "" : adInfo.getOutLockerStyle());
        map.put("desktop_style", adInfo == null ? "" : adInfo.getOutDesktopStyle());
        map.put("locker_request_style", adInfo == null ? "" : adInfo.getOutLockerRequestType());
        map.put("desktop_request_style", adInfo == null ? "" : adInfo.getOutDesktopRequestType());
        map.put("splash_full_screen_type", adInfo == null ? "" : adInfo.getSplashFullScreenType());
        map.put("icon_pos", adInfo == null ? "" : adInfo.getIconPos());
        map.put("icon_size", adInfo == null ? "" : adInfo.getIconSize());
        map.put("icon_style", adInfo == null ? "" : adInfo.getIconStyle());
        map.put("ost", adInfo == null ? "" : adInfo.getSplashShowType());
        map.put("banner_style_type", bannerStyleType());
        map.put("is_mute", adInfo == null ? "false" : String.valueOf(adInfo.isMute()));
        map.put("render_success_with_load_image", adInfo == null ? "true" : String.valueOf(adInfo.isRenderSuccessWithLoadImage()));

        map.put("insert_style", adInfo == null ? "" : adInfo.getInsertStyle());
        map.put("mate_style", adInfo == null ? "" : adInfo.getMateStyle());
        map.put("style16_9", adInfo == null ? "" : adInfo.getStyle16_9());
        map.put("click_animation", adInfo == null ? "" : adInfo.getClickAnimation());
        map.put("interact_type", adInfo == null ? "" : adInfo.getInteractType());
        // 增加缓存相关的内容
        if (adInfo == null) {
            map.put("creation_duration", "");
            map.put("expire_time", "");
            map.put("has_expired", "");
        } else {
            // One reading of the elapsed time feeds both creation_duration and the isExpired
            // check, keeping the two values consistent.
            long cacheElapsedTime = adInfo.getCacheElapsedTime();
            map.put("creation_duration", String.valueOf(cacheElapsedTime));
            map.put("expire_time", adInfo.getExpireTime());
            map.put("has_expired", String.valueOf(adInfo.isExpired(cacheElapsedTime)));
        }
        // The sub-config keys come last in iteration order because this is a LinkedHashMap.
        putSkipConf(map); // skip_pos type btn_size showCountDown
        putInteractTemplateConf(map); // 交互样式
        putRewardVideoConf(map); // 激励视频样式
        putBannerConf(map); // banner 样式 btnsize specialeffects
        putOpenButtonConf(map); // open_btn 配置
        putInterstitialConf(map); // 插屏配置
        return map;
    }

    /**
     * Produces the nested report: the subclass fields from fillJson at the top level, plus the
     * shared ad data as a separate "AdParam" object.
     */
    public ReaperJSONObject toReportJson() {
        ReaperJSONObject obj = new ReaperJSONObject();
        // fillJson runs first, so the subclass writes into the object before "AdParam" is added. A
        // subclass key named "AdParam" would be written before the shared one.
        fillJson(obj);
        // adParamJson is rebuilt on every call, so it reflects the fields as they stand at that
        // moment.
        obj.put("AdParam", adParamJson());
        return obj;
    }

    /**
     * 由子类填充上报内容
     */
    public abstract void fillJson(ReaperJSONObject obj);

    /**
     * Builds the whole report again on every call, so logging an instance does the full fillJson
     * and adParamJson work.
     */
    @Override
    public String toString() {
        return toReportJson().toJSONString();
    }

    /**
     * The hook does nothing here. eventJson calls it after every base key, including the
     * permission flags and skip keys, has been written.
     */
    public void extendJson(ReaperJSONObject extValue) {

    }

    /**
     * Builds a flat event record under the given event key. It uses its own key spelling (for
     * example brandname, imgurls, packagename), which differs from toMap and adParamJson, so
     * consumers of one format cannot reuse the key names of the other.
     */
    public ReaperJSONObject eventJson(String event) {
        ReaperJSONObject obj = new ReaperJSONObject();

        obj.put("key", event);
        // Always starts as RESULT_OK, and only an extendJson override can change what follows.
        obj.put("result", RESULT_OK);
        obj.put("app_pkg", appPkg);
        obj.put("app_version_code",  String.valueOf(appVersionCode));
        // The timestamp is taken when the event object is built, not when the ad was loaded.
        obj.put("c_time", Device.getCurrentTime());

        // Without an ad, none of the ad keys below are written at all. This differs from toMap and
        // adParamJson, which write defaults, so an event for a null adInfo has far fewer keys.
        if (adInfo != null) {
            // putValue turns a null getter result into "", so every key in this block is present
            // once adInfo exists.
            putValue(obj, "ad_request_id", adInfo.getRequestId());
            putValue(obj, "ad_content_type", String.valueOf(adInfo.getContentType()));
            putValue(obj, "ad_action_type", String.valueOf(adInfo.getActionType()));
            putValue(obj, "ad_posid", adInfo.getAdPosId());
            putValue(obj, "ad_policy_id", adInfo.getPolicyId());
            putValue(obj, "ad_posid_cache", adInfo.getCachePosId());
            putValue(obj, "ad_policy_id_cache", adInfo.getCachePolicyId());
            putValue(obj, "ad_request_id_cache", adInfo.getCacheRequestId());
            putValue(obj, "ad_source", adInfo.getAdName());
            putValue(obj, "adsense_appid", adInfo.getAdLocalAppId());
            putValue(obj, "adsense_posid", adInfo.getAdLocalPosId());
            // The extra values go through getAdInfoString, which already returns non-null text, so
            // putValue is not needed.
            obj.put("huayi_ad_src", getAdInfoString(adInfo, "huayi_ad_src"));
            obj.put("huayi_dsp_app_id", getAdInfoString(adInfo, "huayi_dsp_app_id"));
            obj.put("huayi_dsp_space_id", getAdInfoString(adInfo, "huayi_dsp_space_id"));
            putValue(obj, "ad_status", adInfo.getAdStatus());
            // The same value as "priority" in toMap, but named adsense_priority here. The silent
            // flags likewise become ad_silent_install and ad_silent_open.
            putValue(obj, "adsense_priority", adInfo.getPriority());
            putValue(obj, "ad_silent_install", String.valueOf(adInfo.isSilentI()));
            putValue(obj, "ad_silent_open", String.valueOf(adInfo.isSilentO()));
            putValue(obj, "ad_uuid", adInfo.getUuid());
            putValue(obj, "ad_type", adInfo.getAdType());
            putValue(obj, "title", adInfo.getTitle());
            putValue(obj, "desc", adInfo.getDesc());
            putValue(obj, "ad_choices_text", adInfo.getAdSourceText());
            putValue(obj, "ad_choices_url", adInfo.getAdSourceUrl());
            putValue(obj, "imgurl", adInfo.getImgUrl());
            // Named imgurls here, unlike img_urls in the other formats. A null list gives ""
            // before putValue is reached.
            putValue(obj, "imgurls", adInfo.getImgUrls() == null
                    ? "" : adInfo.getImgUrls().toString());
            putValue(obj, "icon", adInfo.getAppIconUrl());
            putValue(obj, "btntext", adInfo.getBtnText());
            putValue(obj, "btnurl", adInfo.getBtnUrl());
            // Lower-case and snake_case names such as brandname and download_app_name replace the
            // camelCase keys used in toMap.
            putValue(obj, "brandname", adInfo.getBrandName());
            putValue(obj, "reserved1", reserved1);
            putValue(obj, "reserved2", reserved2);
            putValue(obj, "packagename", adInfo.getAppPackageName());
            putValue(obj, "download_app_name", adInfo.getAppName());
            putValue(obj, "version_code", String.valueOf(adInfo.getAppVersionCode()));
            putValue(obj, "package_size", String.valueOf(adInfo.getAppSize()));
            putValue(obj, "is_deeplink", String.valueOf(adInfo.isDeepLink()));
            putValue(obj, "deeplink_url", adInfo.getDeepLinkUrl());
            putValue(obj, "is_openApp_detailpage", String.valueOf(adInfo.isOpenAppDetailPage()));
            putValue(obj, "is_app_detailpage_autodownload", String.valueOf(adInfo.isAppDetailPageAutoDownload()));
            putValue(obj, "click_from", adInfo.getClickFrom());
            putValue(obj, "has_component", String.valueOf(adInfo.hasComponent()));
            putValue(obj, "component_name", adInfo.getComponentName());
            putValue(obj, "click_network_type", String.valueOf(adInfo.getNetworkType()));
            putValue(obj, "cm_to", adInfo.getCmTo());
            putValue(obj, "ad_to", adInfo.getAdTo());
            putValue(obj, "ads_adv_type", adInfo.getAdsAdvType());
            putValue(obj, "icon_pos", adInfo.getIconPos());
            putValue(obj, "icon_size", adInfo.getIconSize());
            putValue(obj, "icon_style", adInfo.getIconStyle());
            putValue(obj, "ost", adInfo.getSplashShowType());
            putValue(obj, "banner_style_type", bannerStyleType());
            putValue(obj, "is_mute", String.valueOf(adInfo.isMute()));
            putValue(obj, "render_success_with_load_image", String.valueOf(adInfo.isRenderSuccessWithLoadImage()));
            putValue(obj, "base_price", String.valueOf(adInfo.getBasePrice()));
            putValue(obj, "bidding_price", String.valueOf(adInfo.getBiddingPrice()));
            putValue(obj, "is_bidding_type", String.valueOf(adInfo.isBiddingType()));

            putValue(obj, "insert_style", String.valueOf(adInfo.getInsertStyle()));
            putValue(obj, "mate_style", String.valueOf(adInfo.getMateStyle()));
            putValue(obj, "style16_9", String.valueOf(adInfo.getStyle16_9()));
            putValue(obj, "click_animation", String.valueOf(adInfo.getClickAnimation()));
            putValue(obj, "interact_type", String.valueOf(adInfo.getInteractType()));
        }

        // Written whether or not adInfo is set, as are the configuration flags that follow.
        obj.put("ad_num", String.valueOf(adNum));
        // Each flag is read from the AppConfigManager instance at the time the event is built and
        // stored as text.
        obj.put("can_use_location", String.valueOf(AppConfigManager.getInstance().getCanUseLocation()));
        obj.put("can_use_phone_state", String.valueOf(AppConfigManager.getInstance().getCanUsePhoneState()));
        obj.put("can_use_wifi_state", String.valueOf(AppConfigManager.getInstance().getCanUseWifiState()));
        obj.put("can_use_write_external", String.valueOf(AppConfigManager.getInstance().getCanUseWriteExternal()));
        obj.put("can_use_oaid", String.valueOf(AppConfigManager.getInstance().getCanUseOaid()));
        obj.put("can_use_app_list", String.valueOf(AppConfigManager.getInstance().getCanUseAppList()));
        obj.put("can_use_android_id", String.valueOf(AppConfigManager.getInstance().getCanUseAndroidId()));
        obj.put("init_sdk_when_init_reaper", String.valueOf(AppConfigManager.getInstance().getInitSdkWhenInitReaper()));
        // Of the sub-config helpers, only the skip keys go into events. With a null adInfo they
        // are still written, as four empty strings.
        putSkipConf(obj); // skip_pos type btn_size showCountDown

        // extendJson runs last so that subclasses see and extend the complete base record before
        // it is returned.
        extendJson(obj);
        return obj;
    }

}
