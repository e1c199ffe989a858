/*
 * Holds one ad source's settings for a position, read from a fastjson object by fromJson and
 * written back out as a ReaperJSONObject or as ContentValues. Scalar settings are kept as the raw
 * text received and parsed on demand by getters that fall back to 0, or to a device default, on
 * empty or non-numeric text; several of those getters first overwrite the field from a system
 * property when a LogUtil debug flag is set. compareTo orders sources by ascending numeric
 * priority, then by descending wei. processResult routes a request's result through the shared
 * ReaperAdSenseCollection when one is set, or into the policy's held ads when this source holds or
 * bids. copy and reset let a source be reused for a new request, with the nested config objects
 * shared rather than duplicated.
 */
package com.norrinix;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.norrinix.ad.SdkName;
import com.norrinix.cache.ReaperAdCacheUtils;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.config.ReaperAdSenseCollection;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A config that configure ads for posId.
 */
public class AdPosConfig implements Comparable {
    public static final String LOG_TAG = "ReaperAdSense";

    /**
     * ONE and TWO are the mat type values getOpenConf matches for download and non-download apps
     * respectively.
     */
    public static final String ONE = "1";
    public static final String TWO = "2";
    /**
     * A basePrice of exactly "-1" marks a bidding source: getBiddingPrice then returns the tracked
     * biddingPrice, and processResult holds its ads when it runs without a collection.
     */
    public static final String MINUS_ONE = "-1";

    /**
     * Keys shared by fromJson, toJsonObject and toContentValues, so renaming one changes both the
     * JSON field that is read and the column that is written.
     */
    public static final String UNI_ID_KEY = "adsense_uni_id";
    public static final String ADS_NAME_KEY = "ads_name";
    public static final String DIRECT_PKG_NAME_KEY = "direct_pkg_name";
    public static final String ADV_TYPE_KEY = "ads_adv_type";
    public static final String IS_NEW_USER_KEY = "is_new_user";
    public static final String EXPIRE_TIME_KEY = "expire_time";
    public static final String PRIORITY_KEY = "priority";
    public static final String WEI_KEY = "wei";
    public static final String SILENT_INSTALL_KEY = "silent_install";
    public static final String SILENT_OPEN_KEY = "silent_open";
    public static final String APP_ID_KEY = "ads_appid";
    public static final String APP_KEY_KEY = "ads_app_key";
    public static final String CACHE_ENABLE_KEY = "adsense_cache_enable";
    public static final String ONE_VALUE = "used_4_cache";

    public static final String POS_ID_KEY = "ads_posid";
    public static final String MAX_ADV_NUM_KEY = "max_adv_num";
    public static final String ADV_SIZE_TYPE_KEY = "adv_size_type";
    public static final String ADV_REAL_SIZE_KEY = "adv_real_size";
    public static final String JX_ADV_CATEGORIES_KEY = "jx_adv_categories";
    public static final String ADN_KEY = "adn";
    public static final String AD_SHOW_DAY_KEY = "ad_show_day";
    public static final String AD_SHOW_INTERVAL_KEY = "ad_show_interval";
    public static final String APP_DETAIL_PAGE_OPEN_KEY = "app_detail_page_open";
    public static final String APP_DETAIL_PAGE_DOWNLOAD_KEY = "app_detail_page_download";
    public static final String AUTO_DOWNLOAD_SHOW_DAY_KEY = "auto_download_show_day";
    public static final String AUTO_DOWNLOAD_SHOW_HOUR_KEY = "auto_download_show_hour";
    public static final String AUTO_DOWNLOAD_SHOW_SECOND_KEY = "auto_download_show_second";
    public static final String IS_GUA_KEY = "is_gua";
    public static final String CSJ_SI_INTERVAL_KEY = "csj_si_interval";

    /**
     * Keys for the nested configs: the open, insert and video values are arrays, while the banner,
     * open button and interstitial values are single objects.
     */
    public static final String OPEN_CONFS_KEY = "open_confs";
    public static final String INSERT_CONFS_KEY = "insert_confs";
    public static final String VIDEO_CONFS_KEY = "video_confs";
    public static final String BANNER_CONF_KEY = "banner_conf";
    public static final String OPEN_BTN_CONF_KEY = "open_btn_conf";
    public static final String INTERSTITIAL_CONF_KEY = "interstitial_conf";

    /**
     * bidding_price is written by toJsonObject alone and is not read by fromJson; the other three
     * keys are read and written like the plain scalars.
     */
    public static final String AD_DOWNLOAD_KEY = "ad_download";
    public static final String BASE_PRICE_KEY = "base_price";
    public static final String BIDDING_PRICE_KEY = "bidding_price";
    public static final String SUPPORT_SHAKE_KEY = "support_shake";

    /**
     * Compared against usedForCache and supportShake, so only the exact text "1" turns those
     * options on.
     */
    public static final String ONE_STRING = "1";
    public static final String TWO_STRING = "2";


    /**
     * Not filled by fromJson; set through setPosId, written as pos_id, and stamped onto each
     * AdInstallConfig that addPkgConfig receives.
     */
    public String posId;
    /**
     * Copied onto each AdInstallConfig by addPkgConfig together with posId.
     */
    public String uniId;
    /**
     * Also picks the debug price property name and is the value SdkName.isSupportAdn checks before
     * getAdn uses adn.
     */
    public String adsName;
    public String directPkgName;
    public String advType;
    // 广告失效时间
    public String expireTime;
    // 广告优先级
    public String priority;
    // 广告权重
    public String wei;
    // 静默安装
    public String silentInstall;
    // 静默打开
    public String silentOpen;
    // 广告SDK 应用Id
    public String appId;
    // 广告SDK 应用Key
    public String appKey;
    // 是否使用缓存
    public String usedForCache;
    // 广告SDK 广告位Id
    public String adsPosId;
    // 最大的广告个数
    public String maxAdvNum;
    // 广告尺寸
    public String advSizeType;
    // 广告真实尺寸
    public String advRealSize;
    // 广告类别标识
    public String jxAdvCategories;
    /**
     * Raw text; getAdn parses it only when SdkName accepts adsName and returns 1 otherwise.
     */
    public String adn;
    /**
     * Group that this source belongs to for a combined request; when null, processResult takes the
     * standalone hold branch instead of consulting a group.
     */
    public ReaperAdSenseCollection collection;
    // 是否上报了
    public boolean reported;
    // 静默安装列表
    public List<AdInstallConfig> pkgConfigs;
    /**
     * bannerConf stays null when banner_conf is absent, while openBtnConf and interstitialConf
     * take whatever their fromJson returns for a missing object.
     */
    public BannerConf bannerConf;
    public OpenButtonConfig openBtnConf;
    public InterstitialConfig interstitialConf;
    /**
     * Parsed by getAdShowDay and getAdShowInterval; hasShowLimit is true when either one is above
     * zero.
     */
    public String adShowDay;
    public String adShowInterval;
    public AdPosition newUserPos;
    /**
     * Not read by fromJson and not serialised by toJsonObject or toContentValues; only setPptoId
     * and copy carry it.
     */
    public String pptoId;
    /**
     * Combined with isGua by isHold and cleared by reset.
     */
    public boolean parallel;
    public String appDetailPageOpen;
    public String adDownload;
    /**
     * Decimal text read in hundredths, so "1.5" becomes 150; the exact text "-1" switches
     * getBiddingPrice over to biddingPrice.
     */
    public String basePrice;
    /**
     * Starts at 0, is never read from JSON, and only grows through updateBiddingPrice.
     */
    public int biddingPrice;
    public String appDetailPageDownload;
    /**
     * Limits parsed by the getAutoDownloadShow getters, each of which yields 0 when the text is
     * empty or unparseable.
     */
    public String autoDownloadShowDay;
    public String autoDownloadShowHour;
    public String autoDownloadShowSecond;
    public String supportShake;
    /**
     * Snapshot of posId taken by saveCurrentPosId, so posId can change afterwards without losing
     * the earlier value.
     */
    public String savedPosId;
    /**
     * Only the text "1" lets isHold return true.
     */
    public String isGua;
    /**
     * Created empty here so the parse methods and updatePosStyle can add to them without null
     * checks; copy hands these same list objects to the new instance.
     */
    public List<OpenConfig> openConfs = new ArrayList<>();
    public List<InteractConfig> insertConfs = new ArrayList<>();
    public List<RewardVideoConfig> videoConfs = new ArrayList<>();
    /**
     * A value of 0, empty text, or unparseable text all fall back to
     * Device.getDefaultCsjSiInterval.
     */
    public String csjSiInterval;
    public String policyId;

    /**
     * Copies each scalar as raw text, which is null when its key is absent, and then fills in the
     * nested configs. posId, pptoId, policyId, biddingPrice and the runtime flags keep their
     * defaults for the caller to set.
     */
    public static AdPosConfig fromJson(com.alibaba.fastjson.JSONObject jsonObject) {
        AdPosConfig pluginConfig = new AdPosConfig();
        pluginConfig.uniId = jsonObject.getString(UNI_ID_KEY);
        pluginConfig.adsName = jsonObject.getString(ADS_NAME_KEY);
        pluginConfig.directPkgName = jsonObject.getString(DIRECT_PKG_NAME_KEY);
        pluginConfig.advType = jsonObject.getString(ADV_TYPE_KEY);
        pluginConfig.expireTime = jsonObject.getString(EXPIRE_TIME_KEY);
        pluginConfig.priority = jsonObject.getString(PRIORITY_KEY);
        pluginConfig.wei = jsonObject.getString(WEI_KEY);
        pluginConfig.silentInstall = jsonObject.getString(SILENT_INSTALL_KEY);
        pluginConfig.silentOpen = jsonObject.getString(SILENT_OPEN_KEY);
        pluginConfig.appId = jsonObject.getString(APP_ID_KEY);
        pluginConfig.appKey = jsonObject.getString(APP_KEY_KEY);
        pluginConfig.usedForCache = jsonObject.getString(ONE_VALUE);
        pluginConfig.adsPosId = jsonObject.getString(POS_ID_KEY);
        pluginConfig.maxAdvNum = jsonObject.getString(MAX_ADV_NUM_KEY);
        pluginConfig.advSizeType = jsonObject.getString(ADV_SIZE_TYPE_KEY);
        pluginConfig.advRealSize = jsonObject.getString(ADV_REAL_SIZE_KEY);
        pluginConfig.jxAdvCategories = jsonObject.getString(JX_ADV_CATEGORIES_KEY);
        pluginConfig.adn = jsonObject.getString(ADN_KEY);
        pluginConfig.adShowDay = jsonObject.getString(AD_SHOW_DAY_KEY);
        pluginConfig.adShowInterval = jsonObject.getString(AD_SHOW_INTERVAL_KEY);
        pluginConfig.appDetailPageOpen = jsonObject.getString(APP_DETAIL_PAGE_OPEN_KEY);
        pluginConfig.appDetailPageDownload = jsonObject.getString(APP_DETAIL_PAGE_DOWNLOAD_KEY);
        pluginConfig.autoDownloadShowDay = jsonObject.getString(AUTO_DOWNLOAD_SHOW_DAY_KEY);
        pluginConfig.autoDownloadShowHour = jsonObject.getString(AUTO_DOWNLOAD_SHOW_HOUR_KEY);
        pluginConfig.autoDownloadShowSecond = jsonObject.getString(AUTO_DOWNLOAD_SHOW_SECOND_KEY);
        pluginConfig.isGua = jsonObject.getString(IS_GUA_KEY);
        pluginConfig.csjSiInterval = jsonObject.getString(CSJ_SI_INTERVAL_KEY);
        pluginConfig.adDownload = jsonObject.getString(AD_DOWNLOAD_KEY);
        pluginConfig.basePrice = jsonObject.getString(BASE_PRICE_KEY);
        pluginConfig.supportShake = jsonObject.getString(SUPPORT_SHAKE_KEY);
        // The list parsers append to the lists created with the object, so each array starts from
        // an empty list here.
        parseOpenConfs(pluginConfig, jsonObject);
        parseInsertConfs(pluginConfig, jsonObject);
        parseVideoConfs(pluginConfig, jsonObject);
        parseBannerConf(pluginConfig, jsonObject);
        parseOpenBtnConf(pluginConfig, jsonObject);
        parseInterstitialConf(pluginConfig, jsonObject);


        return pluginConfig;
    }

    /**
     * A missing or null array leaves openConfs as it is. Each element goes through
     * OpenConfig.parse in array order, which also decides which entry getOpenConf finds first.
     */
    public static void parseOpenConfs(AdPosConfig sense, com.alibaba.fastjson.JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.getJSONArray(OPEN_CONFS_KEY);
        if (jsonArray != null) {
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                com.alibaba.fastjson.JSONObject obj = jsonArray.getJSONObject(i);
                OpenConfig openConf = OpenConfig.parse(obj);
                sense.openConfs.add(openConf);
            }
        }
    }

    /**
     * Unlike parseBannerConf, this passes the object on to OpenButtonConfig.fromJson even when
     * open_btn_conf is absent and obj is null.
     */
    public static void parseOpenBtnConf(AdPosConfig sense, com.alibaba.fastjson.JSONObject jsonObject) {
        com.alibaba.fastjson.JSONObject obj = jsonObject.getJSONObject(OPEN_BTN_CONF_KEY);
        sense.openBtnConf = OpenButtonConfig.fromJson(obj);
    }

    /**
     * Also passes a null obj through to InterstitialConfig.fromJson when interstitial_conf is
     * absent.
     */
    public static void parseInterstitialConf(AdPosConfig sense, com.alibaba.fastjson.JSONObject jsonObject) {
        com.alibaba.fastjson.JSONObject obj = jsonObject.getJSONObject(INTERSTITIAL_CONF_KEY);
        sense.interstitialConf = InterstitialConfig.fromJson(obj);
    }

    public static void parseBannerConf(AdPosConfig sense, com.alibaba.fastjson.JSONObject jsonObject) {
        com.alibaba.fastjson.JSONObject obj = jsonObject.getJSONObject(BANNER_CONF_KEY);
        // banner_conf is optional on a sense, and BannerConf.fromJson needs an object.
        if (obj != null) {
            sense.bannerConf = BannerConf.fromJson(obj);
        }
    }

    /**
     * Appends one InteractConfig per element in array order, and getInsertConf later uses only the
     * first. A missing array leaves the list as it is.
     */
    public static void parseInsertConfs(AdPosConfig sense, com.alibaba.fastjson.JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.getJSONArray(INSERT_CONFS_KEY);
        if (jsonArray != null) {
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                com.alibaba.fastjson.JSONObject obj = jsonArray.getJSONObject(i);
                InteractConfig insertConf = InteractConfig.fromJson(obj);
                sense.insertConfs.add(insertConf);
            }
        }
    }
    /**
     * Appends one RewardVideoConfig per element in array order; getVideoConf returns the first,
     * and a missing array leaves the list unchanged.
     */
    public static void parseVideoConfs(AdPosConfig sense, com.alibaba.fastjson.JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.getJSONArray(VIDEO_CONFS_KEY);
        if (jsonArray != null) {
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                com.alibaba.fastjson.JSONObject obj = jsonArray.getJSONObject(i);
                RewardVideoConfig videoConf = RewardVideoConfig.fromJson(obj);
                sense.videoConfs.add(videoConf);
            }
        }
    }

    /**
     * With debugEnabled, basePrice itself is replaced by the system property
     * debug.reaper.<adsName>.price, using the current value as the default, so the override stays
     * in the field for later serialisation.
     */
    private String getBasePriceOrDebug() {
        if (LogUtil.debugEnabled) {
            basePrice = Device.getSystemProperty("debug.reaper." + this.adsName + ".price", basePrice);
        }
        return basePrice;
    }

    /**
     * Turns the decimal price into hundredths and casts to int, which drops any fraction of a
     * hundredth: "12.25" gives 1225. Empty or unparseable text gives 0.
     */
    private int getBasePriceValue() {
        int price = 0;
        String p = getBasePriceOrDebug();
        if (!TextUtils.isEmpty(p)) {
            try {
                price = (int) (Float.valueOf(p) * 100);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return price;
    }

    /**
     * 标记上报过
     */
    public void markReported() {
        reported = true;
    }

    /**
     * 是否已上报过
     */
    public boolean isReported() {
        return reported;
    }

    /**
     * 清除上一次请求留下的状态（并行分组、新用户标记），复制出的广告源从干净的状态开始
     */
    public void reset() {
        // Only these three are cleared; biddingPrice, pkgConfigs, newUserPos and the nested
        // configs are kept.
        collection = null;
        parallel = false;
        reported = false;
    }

    public void setNewUserPos(AdPosition newUserPos) {
        this.newUserPos = newUserPos;
    }

    public AdPosition getNewUserPos() {
        return newUserPos;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return this.posId;
    }
    public void saveCurrentPosId() {
        this.savedPosId = getPosId();
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    /**
     * Returns the parsed adn only when it is non-empty and SdkName.isSupportAdn accepts adsName,
     * and 1 otherwise. In that first case adn must be decimal text, because parseInt is not
     * guarded here.
     */
    public int getAdn() {
        if (!TextUtils.isEmpty(adn)) {
            if (SdkName.isSupportAdn(this.adsName)) {
                return Integer.parseInt(this.adn);
            }
        }

        return 1;
    }

    /**
     * A parsed "0", empty text and a parse failure all leave interval at 0, which is then replaced
     * by the device default, so a zero interval cannot be set from config.
     */
    public int getCsjSiIntervalValue() {
        int interval = 0;
        if (!TextUtils.isEmpty(csjSiInterval)) {
            try {
                interval = Integer.parseInt(csjSiInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (interval == 0) {
            interval = Device.getDefaultCsjSiInterval();
        }
        return interval;
    }

    /**
     * Returns 0 for empty or non-numeric text, and hasShowLimit treats 0 as no daily limit.
     */
    public int getAdShowDay() {
        int adShowDay = 0;
        if (!TextUtils.isEmpty(this.adShowDay)) {
            try {
                adShowDay = Integer.parseInt(this.adShowDay);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return adShowDay;
    }

    /**
     * Same parsing as getAdShowDay: 0 on empty or bad text, which counts as no interval limit.
     */
    public int getAdShowInterval() {
        int adShowInterval = 0;
        if (!TextUtils.isEmpty(this.adShowInterval)) {
            try {
                adShowInterval = Integer.parseInt(this.adShowInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return adShowInterval;
    }

    /**
     * Negative values also count as no limit, since only values above zero pass.
     */
    public boolean hasShowLimit() {
        return getAdShowDay() > 0 || getAdShowInterval() > 0;
    }


    /**
     * 记录静默安装
     */
    public void addPkgConfig(AdInstallConfig pkgConfig) {
        if (pkgConfig == null) {
            return ;
        }

        // Created lazily, so getPkgConfigs returns null until the first non-null config has been
        // added.
        if (null == this.pkgConfigs) {
            pkgConfigs = new ArrayList<>();
        }

        // Stamps the current posId and uniId onto the config, so setPosId must run first for the
        // config to carry the position.
        pkgConfig.setPosId(posId);
        pkgConfig.setAdsenseUniId(this.uniId);
        pkgConfigs.add(pkgConfig);
    }

    public List<AdInstallConfig> getPkgConfigs() {
        return pkgConfigs;
    }

    /**
     * Writes posId as pos_id, separate from ads_posid, which holds adsPosId. Nested lists and
     * configs are written as their toString text, with "" for a missing single config.
     * bidding_price comes from getBiddingPrice, so with debugEnabled this call can rewrite
     * basePrice through the debug property after basePrice itself has been written.
     */
    public ReaperJSONObject toJsonObject() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();

        jsonObject.put("pos_id", posId);
        jsonObject.put(AdPosConfig.UNI_ID_KEY, uniId);
        jsonObject.put(AdPosConfig.ADS_NAME_KEY, adsName);
        jsonObject.put(AdPosConfig.DIRECT_PKG_NAME_KEY, directPkgName);
        jsonObject.put(AdPosConfig.ADV_TYPE_KEY, advType);
        jsonObject.put(AdPosConfig.IS_NEW_USER_KEY, reported);
        jsonObject.put(AdPosConfig.EXPIRE_TIME_KEY, expireTime);
        jsonObject.put(AdPosConfig.PRIORITY_KEY, priority);
        jsonObject.put(AdPosConfig.WEI_KEY, wei);
        jsonObject.put(AdPosConfig.SILENT_INSTALL_KEY, silentInstall);
        jsonObject.put(AdPosConfig.SILENT_OPEN_KEY, silentOpen);
        jsonObject.put(AdPosConfig.APP_ID_KEY, appId);
        jsonObject.put(AdPosConfig.APP_KEY_KEY, appKey);
        jsonObject.put(AdPosConfig.POS_ID_KEY, adsPosId);
        jsonObject.put(AdPosConfig.CACHE_ENABLE_KEY, usedForCache);
        jsonObject.put(AdPosConfig.MAX_ADV_NUM_KEY, maxAdvNum);
        jsonObject.put(AdPosConfig.ADV_SIZE_TYPE_KEY, advSizeType);
        jsonObject.put(AdPosConfig.ADV_REAL_SIZE_KEY, advRealSize);
        jsonObject.put(AdPosConfig.JX_ADV_CATEGORIES_KEY, jxAdvCategories);
        jsonObject.put(AdPosConfig.ADN_KEY, adn);
        jsonObject.put(AdPosConfig.AD_SHOW_DAY_KEY, adShowDay);
        jsonObject.put(AdPosConfig.AD_SHOW_INTERVAL_KEY, adShowInterval);
        jsonObject.put(AdPosConfig.APP_DETAIL_PAGE_OPEN_KEY, appDetailPageOpen);
        jsonObject.put(AdPosConfig.APP_DETAIL_PAGE_DOWNLOAD_KEY, appDetailPageDownload);
        jsonObject.put(AdPosConfig.AUTO_DOWNLOAD_SHOW_DAY_KEY, autoDownloadShowDay);
        jsonObject.put(AdPosConfig.AUTO_DOWNLOAD_SHOW_HOUR_KEY, autoDownloadShowHour);
        jsonObject.put(AdPosConfig.AUTO_DOWNLOAD_SHOW_SECOND_KEY, autoDownloadShowSecond);
        jsonObject.put(AdPosConfig.IS_GUA_KEY, isGua);
        jsonObject.put(AdPosConfig.CSJ_SI_INTERVAL_KEY, csjSiInterval);
        jsonObject.put(AdPosConfig.AD_DOWNLOAD_KEY, adDownload);
        jsonObject.put(AdPosConfig.BASE_PRICE_KEY, basePrice);
        jsonObject.put(AdPosConfig.SUPPORT_SHAKE_KEY, supportShake);
        jsonObject.put(AdPosConfig.BIDDING_PRICE_KEY, getBiddingPrice());
        jsonObject.put(AdPosConfig.OPEN_CONFS_KEY, openConfs.toString());
        jsonObject.put(AdPosConfig.INSERT_CONFS_KEY, insertConfs.toString());
        jsonObject.put(AdPosConfig.VIDEO_CONFS_KEY, videoConfs.toString());
        jsonObject.put(AdPosConfig.INTERSTITIAL_CONF_KEY,
                (interstitialConf == null) ? "" : interstitialConf.toString());
        jsonObject.put(AdPosConfig.BANNER_CONF_KEY, bannerConf == null ? "" : bannerConf.toString());
        jsonObject.put(AdPosConfig.OPEN_BTN_CONF_KEY,
                (openBtnConf == null) ? "" : openBtnConf.toString());
        return jsonObject;
    }

    @Override
    public String toString() {
        // Builds the full JSON on every call and is used in the debug logs of updatePosStyle and
        // processResult.
        ReaperJSONObject jsonObject = toJsonObject();
        return jsonObject.toJSONString();
    }

    @Override
    public int compareTo(Object o) {
        if (null == o) {
            return 0;
        }

        if (!(o instanceof AdPosConfig)) {
            return 0;
        }

        AdPosConfig that = (AdPosConfig)o;

        // 优先级都是数字的情况下才处理。
        if (!TextUtils.isEmpty(this.priority) && !TextUtils.isEmpty(that.priority)
            && TextUtils.isDigitsOnly(this.priority) && TextUtils.isDigitsOnly(that.priority)) {
            if (TextUtils.equals(this.priority, that.priority)) {
                if (!TextUtils.isEmpty(this.wei) && !TextUtils.isEmpty(that.wei)
                    && TextUtils.isDigitsOnly(this.wei) && TextUtils.isDigitsOnly(that.wei)) {
                    return Integer.parseInt(that.wei) - Integer.parseInt(this.wei);
                }
            }

            return Integer.parseInt(this.priority) - Integer.parseInt(that.priority);
        }

        return 0;
    }

    /**
     * The convert method is used to turn {@link AdPosConfig} to ContentValues.
     */
    public ContentValues toContentValues() {
        // Holds the same columns as toJsonObject except that it omits is_new_user and
        // bidding_price, and it stores the insert and video lists under interact_template_confs
        // and reward_video_confs.
        ContentValues values = new ContentValues();
        values.put("pos_id", posId);
        values.put(AdPosConfig.UNI_ID_KEY, uniId);
        values.put(AdPosConfig.ADS_NAME_KEY, adsName);
        values.put(AdPosConfig.DIRECT_PKG_NAME_KEY, directPkgName);
        values.put(AdPosConfig.ADV_TYPE_KEY, advType);
        values.put(AdPosConfig.EXPIRE_TIME_KEY, expireTime);
        values.put(AdPosConfig.PRIORITY_KEY, priority);
        values.put(AdPosConfig.WEI_KEY, wei);
        values.put(AdPosConfig.SILENT_INSTALL_KEY, silentInstall);
        values.put(AdPosConfig.SILENT_OPEN_KEY, silentOpen);
        values.put(AdPosConfig.APP_ID_KEY, appId);
        values.put(AdPosConfig.APP_KEY_KEY, appKey);
        values.put(AdPosConfig.CACHE_ENABLE_KEY, usedForCache);
        values.put(AdPosConfig.POS_ID_KEY, adsPosId);
        values.put(AdPosConfig.MAX_ADV_NUM_KEY, maxAdvNum);
        values.put(AdPosConfig.ADV_SIZE_TYPE_KEY, advSizeType);
        values.put(AdPosConfig.ADV_REAL_SIZE_KEY, advRealSize);
        values.put(AdPosConfig.JX_ADV_CATEGORIES_KEY, jxAdvCategories);
        values.put(AdPosConfig.ADN_KEY, adn);
        values.put(AdPosConfig.AD_SHOW_DAY_KEY, adShowDay);
        values.put(AdPosConfig.AD_SHOW_INTERVAL_KEY, adShowInterval);
        values.put(AdPosConfig.APP_DETAIL_PAGE_OPEN_KEY, appDetailPageOpen);
        values.put(AdPosConfig.APP_DETAIL_PAGE_DOWNLOAD_KEY, appDetailPageDownload);
        values.put(AdPosConfig.AUTO_DOWNLOAD_SHOW_DAY_KEY, autoDownloadShowDay);
        values.put(AdPosConfig.AUTO_DOWNLOAD_SHOW_HOUR_KEY, autoDownloadShowHour);
        values.put(AdPosConfig.AUTO_DOWNLOAD_SHOW_SECOND_KEY, autoDownloadShowSecond);
        values.put(AdPosConfig.IS_GUA_KEY, isGua);
        values.put(AdPosConfig.CSJ_SI_INTERVAL_KEY, csjSiInterval);
        values.put(AdPosConfig.OPEN_CONFS_KEY, openConfs.toString());
        values.put("interact_template_confs",
                insertConfs.toString());
        values.put("reward_video_confs",
                videoConfs.toString());
        values.put(AdPosConfig.BANNER_CONF_KEY,
                bannerConf == null ? "" : bannerConf.toString());
        values.put(AdPosConfig.OPEN_BTN_CONF_KEY,
                (openBtnConf == null) ? "" : openBtnConf.toString());
        values.put(AdPosConfig.INTERSTITIAL_CONF_KEY,
                (interstitialConf == null) ? "" : interstitialConf.toString());
        values.put(AD_DOWNLOAD_KEY, adDownload);
        values.put(BASE_PRICE_KEY, basePrice);
        values.put(SUPPORT_SHAKE_KEY, supportShake);

        return values;
    }

    /**
     * 按下载应用类型返回对应的打开配置
     */
    public OpenConfig getOpenConf(boolean downloadAppType) {
        // Whenever the system property debug.reaper.openConf is "1", a fresh OpenConfig is
        // returned whatever openConfs holds; this check does not depend on any LogUtil debug flag.
        if (ONE.equals(Device.getSystemProperty("debug.reaper.openConf", ""))) {
            return new OpenConfig();
        }

        if (openConfs == null || openConfs.size() == 0) {
            return null;
        }

        // Returns the first entry in list order whose mat type is "1" for download apps or "2"
        // otherwise, and null when none matches.
        for (OpenConfig conf : openConfs) {
            if (downloadAppType) {
                if (ONE.equals(conf.getMatType())) {
                    // download应用方式
                    return conf;
                }
            } else {
                if (TWO.equals(conf.getMatType())) {
                    return conf;
                }
            }
        }
        return null;
    }

    public OpenButtonConfig getOpenBtnConf() {
        return openBtnConf;
    }

    public InterstitialConfig getInterstitialConf() {
        return interstitialConf;
    }

    public BannerConf getBannerConf() {
        return bannerConf;
    }

    /**
     * Never returns null: it gives the first parsed entry, or a new default InteractConfig when
     * the list is empty.
     */
    public InteractConfig getInsertConf() {
        if (insertConfs != null && insertConfs.size() > 0) {
            return insertConfs.get(0);
        } else {
            return new InteractConfig();
        }
    }

    /**
     * Never returns null: it gives the first parsed entry, or a new default RewardVideoConfig when
     * the list is empty.
     */
    public RewardVideoConfig getVideoConf() {
        if (videoConfs != null && videoConfs.size() > 0) {
            return videoConfs.get(0);
        } else {
            return new RewardVideoConfig();
        }
    }

    /**
     * Applies position-level styles over this source's own. A non-empty list replaces the whole
     * contents of the matching list, a non-null config replaces its field, and empty or null
     * inputs keep the current value; the three lists must not be null. Because copy shares the
     * list objects, clearing them here also changes every copy made from this source.
     */
    public void updatePosStyle(List<OpenConfig> posOpenConfList,
                               List<InteractConfig> posInteractTemplateConfList,
                               List<RewardVideoConfig> posRewardVideoConfList,
                               BannerConf posBannerConf,
                               OpenButtonConfig posOpenBtnConf,
                               InterstitialConfig posInterstitialConf) {
        LogUtil.logInfoIfDebug(LOG_TAG, "setPosStyle. original ReaperAdSense: " + this);
        LogUtil.logInfoIfDebug(LOG_TAG, "setPosStyle. posOpenConfList: " + posOpenConfList + ", "
                + "posInteractTemplateConfList: " + posInteractTemplateConfList
                + ", posRewardVideoConfList: " + posRewardVideoConfList
                + ", posBannerConf: " + posBannerConf
                + ", posOpenBtnConf: " + posOpenBtnConf
                + ", posInterstitialConf: " + posInterstitialConf);

        if (!posOpenConfList.isEmpty()) {
            this.openConfs.clear();
            this.openConfs.addAll(posOpenConfList);
        }

        if (!posInteractTemplateConfList.isEmpty()) {
            this.insertConfs.clear();
            this.insertConfs.addAll(posInteractTemplateConfList);
        }

        if (!posRewardVideoConfList.isEmpty()) {
            this.videoConfs.clear();
            this.videoConfs.addAll(posRewardVideoConfList);
        }

        if (posBannerConf != null) {
            this.bannerConf = posBannerConf;
        }

        if (posOpenBtnConf != null) {
            this.openBtnConf = posOpenBtnConf;
        }

        if (posInterstitialConf != null) {
            this.interstitialConf = posInterstitialConf;
        }
    }

    public void setCollection(ReaperAdSenseCollection parent) {
        this.collection = parent;
    }

    public ReaperAdSenseCollection getCollection() {
        return collection;
    }

    public boolean hasCollection() {
        return this.collection != null;
    }

    public boolean isStandalone() {
        return false;
    }

    public String getPptoId() {
        return pptoId;
    }

    public void setPptoId(String ppto) {
        pptoId = ppto;
    }

    public void clearCollection() {
        this.collection = null;
    }

    /**
     * True only while running in parallel with isGua set to "1"; processResult then holds list
     * results instead of returning them.
     */
    public boolean isHold() {
        return this.parallel && "1".equals(isGua);
    }

    public void setParallel(boolean parallel) {this.parallel = parallel;}

    public String getAdDownload() { return adDownload;}

    /**
     * Reads the raw field, without the debug override that getBasePriceOrDebug may apply.
     */
    public boolean isBasePriceNoBidding() {
        return MINUS_ONE.equals(basePrice) ;
    }

    /**
     * With basePrice "-1" this returns the highest value passed to updateBiddingPrice, or 0 if
     * none was passed. Otherwise it returns the base price in hundredths, so "0.5" gives 50.
     */
    public int getBiddingPrice() {
        return isBasePriceNoBidding() ? biddingPrice : getBasePriceValue();
    }

    public void updateBiddingPrice(int biddingPrice) {
        // Keeps the maximum: updates of 30 and then 20 leave 30, and values at or below 0 never
        // replace the initial 0.
        if (biddingPrice > this.biddingPrice) {
            this.biddingPrice = biddingPrice;
        }
    }

    public boolean isAppDetailPageDownload() {
        return TextUtils.equals(appDetailPageDownload, "1");
    }

    /**
     * With debugEnabled, the debug.reaper.show.day property first overwrites the field. Empty or
     * unparseable text then gives 0, which hasAutoDownloadLimit treats as unset.
     */
    public int getAutoDownloadShowDay() {
        int autoDownloadShowTimesPerDay = 0;
        if (LogUtil.debugEnabled) {
            this.autoDownloadShowDay =
                Device.getSystemProperty("debug.reaper.show.day", this.autoDownloadShowDay);

            LogUtil.logInfoIfDebug(LOG_TAG, "getAutoDownloadShowTimesPerDay "
                + AUTO_DOWNLOAD_SHOW_DAY_KEY + ": " + this.autoDownloadShowDay);
        }

        if (!TextUtils.isEmpty(this.autoDownloadShowDay)) {
            try {
                autoDownloadShowTimesPerDay = Integer.valueOf(this.autoDownloadShowDay);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return autoDownloadShowTimesPerDay;
    }

    /**
     * Same flow as getAutoDownloadShowDay, using the debug.reaper.show.hour property, with 0 on
     * empty or bad text.
     */
    public int getAutoDownloadShowHour() {
        int autoDownloadShowTimesPerHour = 0;
        if (LogUtil.debugEnabled) {
            this.autoDownloadShowHour =
                Device.getSystemProperty("debug.reaper.show.hour", this.autoDownloadShowHour);;

            LogUtil.logInfoIfDebug(LOG_TAG, "getAutoDownloadShowTimesPerHour "
                + AUTO_DOWNLOAD_SHOW_HOUR_KEY + ": " + this.autoDownloadShowHour);
        }

        if (!TextUtils.isEmpty(this.autoDownloadShowHour)) {
            try {
                autoDownloadShowTimesPerHour = Integer.valueOf(this.autoDownloadShowHour);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return autoDownloadShowTimesPerHour;
    }

    /**
     * Same flow using debug.reaper.show.second, parsed as a long so large second counts do not
     * overflow an int.
     */
    public long getAutoDownloadShowSecond() {
        long autoDownloadShowInterval = 0L;
        if (LogUtil.debugEnabled) {
            this.autoDownloadShowSecond =
                Device.getSystemProperty("debug.reaper.show.second", this.autoDownloadShowSecond);;

            LogUtil.logInfoIfDebug(LOG_TAG, "getAutoDownloadShowInterval "
                + AUTO_DOWNLOAD_SHOW_SECOND_KEY + ": " + this.autoDownloadShowSecond);
        }

        if (!TextUtils.isEmpty(this.autoDownloadShowSecond)) {
            try {
                autoDownloadShowInterval = Long.valueOf(this.autoDownloadShowSecond);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return autoDownloadShowInterval;
    }

    /**
     * Requires app_detail_page_download to be "1" plus at least one positive limit; because the
     * getters may apply debug overrides, this check can change the fields.
     */
    public boolean isAutoDownloadShowLimited() {
        return isAppDetailPageDownload()
            && hasAutoDownloadLimit();
    }

    /**
     * Short-circuits, so once the day limit is positive the hour and second getters, and their
     * debug overrides, do not run.
     */
    public boolean hasAutoDownloadLimit() {
        return getAutoDownloadShowDay() > 0
            || getAutoDownloadShowHour() > 0
            || getAutoDownloadShowSecond() > 0L;
    }

    /**
     * Decides whether processResult caches ads that arrive after the collection has settled or
     * reports them as discarded.
     */
    public boolean isCacheEnabled() {
        return TextUtils.equals(ONE_STRING, usedForCache);
    }

    /**
     * Gated by LogUtil.debugLogFlag rather than debugEnabled; the debug.reaper.support.shake
     * property is written back into supportShake before the comparison.
     */
    public boolean isSupportShake() {
        if (LogUtil.debugLogFlag) {
            supportShake = Device.getSystemProperty("debug.reaper.support.shake", supportShake);
        }
        return TextUtils.equals(ONE_STRING, supportShake);
    }

    /**
     * result is either a List of ads or an AdError2, and every List goes into the timeout cache
     * first. Inside a collection, a result that arrives once the collection has settled is cached
     * or reported as discarded, and null is returned. While the collection waits, the result is
     * recorded; if that settles the collection, the winners or the first error take its place and
     * the leftover ads are reported. Without a collection, a holding or bidding source parks its
     * ads in the policy.
     */
    public Object processResult(String requestId, Context context, AdPolicy policy,
        AdError2 mainErrorMsgInfo, Object result) {
        boolean resultIsList = result instanceof List;
        if (resultIsList) {
            // 处理超时缓存
            List adDataList = (List) result;
            TimeoutAdCacheManager.getInstance().addAds(context, requestId, this, adDataList);
        }

        if (hasCollection()) {
            // 组合广告，判断是否应该等待其它请求
            LogUtil.logInfoIfDebug(LOG_TAG, "####processResult reaperAdSense has parent");
            ReaperAdSenseCollection collection = getCollection();
            ReaperAdSenseCollection.CheckResult checkResult = collection.getCheckResult();
            LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult: "
                + checkResult.name());
            // Another source has already settled the collection, so this late result is never
            // passed back to the caller.
            if (checkResult != ReaperAdSenseCollection.CheckResult.WAITING) {
                if (resultIsList) {
                    List adDataList = (List) result;
                    if (isCacheEnabled()) {
                        LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is "
                            + "not WAITING, cache ad, ad size: " + adDataList.size());
                        ReaperAdCacheUtils.cacheAdList(context, adDataList);
                    } else {
                        LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is not WAITING, track discard ad, ad size: " + adDataList.size());
                        DiscardAdReporter.trackDiscardAds(context, adDataList);
                    }
                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is not WAITING, discard ErrorMsgInfo");
                }

                return null;
            } else {
                if (resultIsList) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is WAITING, add success result reaperAdSense: "
                        + this);
                    collection.onSuccess(context, this, (List) result);
                } else if (result instanceof AdError2) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is WAITING, add fail result reaperAdSense: "
                        + this);
                    AdError2 subErrorMsgInfo = (AdError2)result;
                    // The sub-error is attached to the caller's main error before the collection
                    // sees it, so mainErrorMsgInfo must be non-null whenever a failure arrives
                    // while waiting.
                    mainErrorMsgInfo.addSubInfo(subErrorMsgInfo);
                    collection.onFail(context, this, subErrorMsgInfo);
                }

                // Read again after onSuccess or onFail, because this result may be the one that
                // settles the collection.
                checkResult = collection.getCheckResult();
                switch (checkResult) {
                    case SUCCESS:
                        result = collection.getWinnerInfos();
                        break;
                    case FAIL:
                        List errorMsgList = collection.getErrorMsgInfos();
                        // The caller still needs a non-null error when the collection recorded
                        // none, so FALLBACK_AD_ERR is used.
                        if (errorMsgList.isEmpty()) {
                            result = AdError2.FALLBACK_AD_ERR;
                            LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is FAIL, errorMsgList is empty. result: " + result);
                        } else {
                            result = errorMsgList.get(0);
                            LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is FAIL, errorMsgList is not empty result: " + result);
                        }

                        break;
                    // Other sources are still pending, so null tells the caller there is nothing
                    // to deliver yet.
                    case WAITING:
                        LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is WAITING, ignore reaperAdSense: " + this);
                        return null;
                }

                // Reached on SUCCESS or FAIL: the ads the collection did not pick are reported as
                // discarded.
                List adDataList = collection.getRemainingInfos();
                LogUtil.logInfoIfDebug(LOG_TAG, "####processResult checkResult is not WAITING, track discard ad, ad size: " + adDataList.size());
                DiscardAdReporter.trackDiscardAds(context, adDataList);
            }
        } else {
            // 单个策略，判断是否应该在HoldAds中进行保价
            LogUtil.logInfoIfDebug(LOG_TAG, "####processResult reaperAdSense no parent, isHold: " + isHold()
                    + ", isBiddingType" + isBasePriceNoBidding());
            // A list from a holding or bidding source is handed to policy.addHoldAd, and the
            // caller receives FALLBACK_AD_ERR in its place; error results pass through unchanged.
            if (isHold() || isBasePriceNoBidding()) {
                if (resultIsList) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "####processResult reaperAdSense isHold result is List");
                    policy.addHoldAd(this, (List) result);
                    result = AdError2.FALLBACK_AD_ERR;
                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG, "####processResult reaperAdSense isHold result is ErrorMsgInfo");
                }
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, "####processResult reaperAdSense not isHold");
            }
        }

        return result;
    }

    /**
     * Shallow copy: strings and flags are copied as values, but the nested lists, pkgConfigs, the
     * single configs, newUserPos and collection are the same objects, so changes made through one
     * copy show up in the other. reset on the copy drops the collection, parallel and reported
     * state.
     */
    public AdPosConfig copy() {
        AdPosConfig dst = new AdPosConfig();

        dst.posId = posId;
        dst.uniId = uniId;
        dst.adsName = adsName;
        dst.directPkgName = directPkgName;
        dst.advType = advType;
        dst.expireTime = expireTime;
        dst.priority = priority;
        dst.wei = wei;
        dst.silentInstall = silentInstall;
        dst.silentOpen = silentOpen;
        dst.appId = appId;
        dst.appKey = appKey;
        dst.usedForCache = usedForCache;
        dst.adsPosId = adsPosId;
        dst.maxAdvNum = maxAdvNum;
        dst.advSizeType = advSizeType;
        dst.advRealSize = advRealSize;
        dst.jxAdvCategories = jxAdvCategories;
        dst.adn = adn;
        dst.adShowDay = adShowDay;
        dst.adShowInterval = adShowInterval;
        dst.appDetailPageOpen = appDetailPageOpen;
        dst.appDetailPageDownload = appDetailPageDownload;
        dst.autoDownloadShowDay = autoDownloadShowDay;
        dst.autoDownloadShowHour = autoDownloadShowHour;
        dst.autoDownloadShowSecond = autoDownloadShowSecond;
        dst.isGua = isGua;
        dst.csjSiInterval = csjSiInterval;
        dst.adDownload = adDownload;
        dst.basePrice = basePrice;
        dst.supportShake = supportShake;
        dst.openConfs = openConfs;
        dst.insertConfs = insertConfs;
        dst.videoConfs = videoConfs;
        dst.pkgConfigs = pkgConfigs;
        dst.bannerConf = bannerConf;
        dst.openBtnConf = openBtnConf;
        dst.interstitialConf = interstitialConf;
        dst.pptoId = pptoId;
        dst.parallel = parallel;

        dst.reported = reported;
        dst.newUserPos = newUserPos;
        dst.collection = collection;

        dst.biddingPrice = biddingPrice;
        dst.savedPosId = savedPosId;
        dst.policyId = policyId;

        return dst;
    }

    public void increasePriority() {
        // Adds 1000 to the numeric priority, so "3" becomes "1003" and sorts later in compareTo's
        // ascending order; priority must hold decimal integer text, or Integer.valueOf throws.
        priority = String.valueOf(Integer.valueOf(this.priority) + 1000);
    }


    public void setPriority(String newPriority) {
        this.priority = newPriority;
    }
}
