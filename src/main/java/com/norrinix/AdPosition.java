/*
 * Holds one ad position's configuration as sent by the server and turns its raw string fields into
 * typed settings. fromJson copies each scalar under its key, then the parse helpers build the
 * nested open, insert, video, banner, open-button and interstitial configs. Getters apply defaults
 * when a field is empty or not numeric, and several let system properties override values when
 * debug flags are on; a few write that result back into the field. addAdSense stamps each attached
 * ad source with this position's id, new-user state and parallel flag, and toReaperJson and
 * toContentValues write the fields back out with nested configs as strings.
 */
package com.norrinix;

import android.content.ContentValues;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个POS 位置。包含服务端过来的详细信息；自己新加的状态字段。
 */
public class AdPosition {
    /**
     * Values expected in advType; no method in this class compares against them.
     */
    public static final String TIPS_ADV_TYPE = "tips_adv";
    public static final String INSERT_ADV_TYPE = "insert_adv";
    public static final String OPENAPP_ADV_TYPE = "openapp_adv";
    public static final String BANNER_ADV_TYPE = "banner_adv";
    public static final String VIDEO_ADV_TYPE = "video_adv";
    public static final String ORIGINAL_ADV_TYPE = "original_adv";
    public static final String NATIVE_EXPRESS_TYPE = "native_express";
    public static final String FULLSCREEN_VIDEO_TYPE = "fullscreen_videoAd";
    public static final String DRAW_FEED_EXPRESS_TYPE = "draw_feed_express";
    public static final String NATIVE_DRAW_FEED_TYPE = "native_draw_feed";

    /**
     * ENABLED_VALUE is what isNewUser and isVideoMuted compare against, so any other string,
     * including null, counts as off.
     */
    public static final String ENABLED_VALUE = "1";
    public static final String DISABLED_VALUE = "0";
    public static final String NATIVE_RENDER_VALUE_1 = "1";
    public static final String NATIVE_RENDER_VALUE_2 = "2";
    /**
     * Once directReq is non-empty, only DIRECT_REQ_VALUE_1 makes isDirectReq true; "2" and every
     * other non-empty string make it false.
     */
    public static final String DIRECT_REQ_VALUE_1 = "1";
    public static final String DIRECT_REQ_VALUE_2 = "2";
    /**
     * 一个广告一天最多显示次数
     */
    public static final int DEFAULT_CMN_COUNT = 8;
    /**
     * getCmTo falls back to this when cm_to is empty or not a long, which makes isCmToZero true.
     */
    public static final long DEFAULT_CM_TO = 0; //ms

    /**
     * 广告请求顺序为：排序顺序
     */
    public static final String ORDER_STRATEGY = "ORDER";
    /**
     * 广告请求顺序为：概率顺序
     */
    public static final String PROBABILITY_STRATEGY = "PROBABILITY";

    /**
     * 每个task首次支持的内容
     */
    public static final String FIRST_EXPOSURE = "first";
    /**
     * 每个task重复支持的内容
     */
    public static final String LOOP_EXPOSURE = "loop";

    /**
     * Keys shared by fromJson and toReaperJson; toContentValues uses most of them as column names
     * but swaps in its own names for the icon fields and the insert and video lists.
     */
    public static final String POS_ID_KEY = "pos_id";
    public static final String ADV_TYPE_KEY = "adv_type";
    public static final String IS_MUTE_KEY = "is_mute";
    public static final String ADV_CACHE_ENABLE_KEY = "adv_cache_enable";
    public static final String ADV_EXPOSURE_KEY = "adv_exposure";
    public static final String CMN_KEY = "cmn";
    public static final String CM_TO_KEY = "cm_to";
    public static final String AD_TO_KEY = "ad_to";
    public static final String NEW_PROTECT_DAY_KEY = "new_protect_day";
    public static final String POLICY_ID_KEY = "policy_id";
    public static final String OST_KEY = "ost";
    public static final String POL_KEY = "pol";
    public static final String SKIP_BTN_POS_KEY = "skip_btn_pos";
    public static final String SKIP_BTN_SIZE_KEY = "skip_btn_size";
    public static final String SHOW_OPEN_CD_KEY = "show_open_cd";
    public static final String ICON_POS_KEY = "icon_pos";
    public static final String ICON_SIZE_KEY = "icon_size";
    public static final String ICON_STYLE_KEY = "icon_style";
    public static final String ADV_REQ_ORDER_KEY = "adv_req_order";
    public static final String SHOW_HOURS_KEY = "show_hours";
    public static final String SHOW_DAYS_KEY = "show_days";
    public static final String SHOW_INTERVAL_KEY = "show_interval";
    public static final String IS_NEW_USER_KEY = "is_new_user";
    public static final String RENDER_SUCCESS_LOAD_IMAGE_KEY = "render_success_with_load_image";
    public static final String MIN_GUARANTEE_POS_KEY = "min_guarantee_pos";
    public static final String GUARANTEE_BLACK_POSIDS_KEY = "guarantee_black_posids";
    public static final String OPEN_CONFS_KEY = "open_confs";
    public static final String INSERT_CONFS_KEY = "insert_confs";
    public static final String VIDEO_CONFS_KEY = "video_confs";
    public static final String BANNER_CONF_KEY = "banner_conf";
    public static final String OPEN_BTN_CONF_KEY = "open_btn_conf";
    public static final String INTERSTITIAL_CONF_KEY = "interstitial_conf";
    public static final String DIRECT_REQ_KEY = "direct_req";
    public static final String SHOW_WITH_SELF_ACTIVITY_KEY = "show_with_self_activity";
    public static final String SHAKE_SENSITIVITY_KEY = "shake_sensitivity";

    /**
     * 是否渲染成功才加载图片
     */
    public static final int NATIVE_RENDER_ON = 1;
    public static final int NATIVE_RENDER_OFF = 0;
    /**
     * 在自己的Activity中展示
     */
    public static final String SELF_ACTIVITY_ON = "1";
    public static final String SELF_ACTIVITY_OFF = "2";
    public static final String SHOW_SELF_ACTIVITY_ON = "1";
    public static final String SHOW_SELF_ACTIVITY_OFF = "2";
    /**
     * 摇一摇默认灵敏度
     */
    public static final int DEFAULT_SHAKE_SENSITIVITY = 15;
    /**
     * 广告位ID
     */
    public String posId;
    /**
     * Ad type.
     */
    public String advType;
    /**
     * Whether it should be mute by default (0: no, 1: yes).
     */
    public String isMute; //是否需要静音 0不静音 1静音
    /**
     * Whether it is allow to cache app (0: no, 1: yes).
     */
    public String adCacheEnable;
    /**
     * Ad exposure among adSense's adv positions, e.g. first or loop.
     */
    public String adExposure;
    /**
     * The max frequency of the adv display.
     */
    public String cmn;
    /**
     * Waiting time for large-size download when cachable (unit: ms).
     */
    public String cmTo;

    /**
     * 拉回来的最长等待 单位ms；默认8s。
     */
    public String adTo;
    /**
     * Copied between JSON and ContentValues unchanged; no getter here reads it.
     */
    public String newProtectDay;
    /**
     * The policyid of the ad position.
     */
    public String policyId;
    /**
     * the ost config string of the ad position.
     */
    public String ost;
    /**
     * policy of the ad position.
     */
    public AdPolicy2 policy;
    /**
     * skip button position config
     */
    public String skipBtnPos;
    /**
     * skip button size config
     */
    public String skipBtnSize;
    /**
     * Whether to use floating sphere on splash screen
     */
    public String showOpenCd;
    /**
     * icon position config
     */
    public String iconPos;
    /**
     * icon size config
     */
    public String iconSize;
    /**
     * icon style config
     */
    public String iconStyle;
    /**
     * For per ssp request order config
     */
    public String advReqOrder;
    /**
     * Ad position show hours config
     */
    public String showHours;
    /**
     * Ad position show days config
     */
    public String showDays;
    /**
     * Ad position show interval config
     */
    public String showInterval;
    /**
     * Whether is new user config
     */
    public String isNewUser;
    /**
     * Whether to load images only after rendering succeeded
     */
    public String renderSuccessWithLoadImage;
    /**
     * direct_req 配置
     */
    public String directReq;
    /**
     * 是否在自己的Activity中展示
     */
    public String showWithSelfActivity;
    /**
     * 摇一摇广告产生响应力度需要的加速度阈值
     */
    public String shakeSensitivity;

    /**
     * 开屏配置
     */
    public List<OpenConfig> openConfs = new ArrayList<>();
    /**
     * 插屏配置
     */
    public List<InteractConfig> insertConfs = new ArrayList<>();
    /**
     * 视频配置
     */
    public List<RewardVideoConfig> videoConfs = new ArrayList<>();
    /**
     * banner配置
     */
    public BannerConf bannerConf;
    /**
     * 开屏点睛广告配置
     */
    public OpenButtonConfig openBtnConf;
    /**
     * 插屏广告配置
     */
    public InterstitialConfig interstitialConf;
    /**
     * 一个应用位置关联了多个 广告商策略。
     */
    public List<AdPosConfig> adSenses;

    /**
     * Every scalar is read with fastjson getString, so a missing key leaves the field null and a
     * numeric JSON value arrives as its string form; the getters below handle the null case.
     */
    public static AdPosition fromJson(JSONObject obj) {
        AdPosition ap = new AdPosition();
        ap.posId = obj.getString(POS_ID_KEY);
        ap.advType = obj.getString(ADV_TYPE_KEY);
        ap.isMute = obj.getString(IS_MUTE_KEY);
        ap.adCacheEnable = obj.getString(ADV_CACHE_ENABLE_KEY);
        ap.adExposure = obj.getString(ADV_EXPOSURE_KEY);
        ap.cmn = obj.getString(CMN_KEY);
        ap.cmTo = obj.getString(CM_TO_KEY);
        ap.adTo = obj.getString(AD_TO_KEY);
        ap.newProtectDay = obj.getString(NEW_PROTECT_DAY_KEY);
        ap.policyId = obj.getString(POLICY_ID_KEY);
        ap.ost = obj.getString(OST_KEY);
        // The pol object is passed to AdPolicy2.fromJson even when the key is absent and
        // getJSONObject yields null.
        ap.policy = AdPolicy2.fromJson(obj.getJSONObject(POL_KEY));
        ap.skipBtnPos = obj.getString(SKIP_BTN_POS_KEY);
        ap.skipBtnSize = obj.getString(SKIP_BTN_SIZE_KEY);
        ap.showOpenCd = obj.getString(SHOW_OPEN_CD_KEY);
        ap.iconPos = obj.getString(ICON_POS_KEY);
        ap.iconSize = obj.getString(ICON_SIZE_KEY);
        ap.iconStyle = obj.getString(ICON_STYLE_KEY);
        ap.advReqOrder = obj.getString(ADV_REQ_ORDER_KEY);
        ap.showHours = obj.getString(SHOW_HOURS_KEY);
        ap.showDays = obj.getString(SHOW_DAYS_KEY);
        ap.showInterval = obj.getString(SHOW_INTERVAL_KEY);
        ap.renderSuccessWithLoadImage = obj.getString(RENDER_SUCCESS_LOAD_IMAGE_KEY);
        ap.directReq = obj.getString(DIRECT_REQ_KEY);
        ap.showWithSelfActivity = obj.getString(SHOW_WITH_SELF_ACTIVITY_KEY);
        ap.shakeSensitivity = obj.getString(SHAKE_SENSITIVITY_KEY);

        // The nested parsers run after the scalars and fill fields on the same instance; each list
        // starts empty, so one fromJson call yields exactly the server's entries.
        parseOpenConfs(ap, obj);
        parseInsertConfs(ap, obj);
        parseVideoConfs(ap, obj);
        parseBannerConf(ap, obj);
        parseOpenBtnConf(ap, obj);
        parseInterstitialConf(ap, obj);
        return ap;
    }

    /**
     * Appends each open_confs entry built by OpenConfig.parse in array order without clearing, so
     * calling it again on the same position adds the entries a second time; a missing key leaves
     * the list as it was.
     */
    public static void parseOpenConfs(AdPosition ap, JSONObject obj) {
        // 获取open_confs
        JSONArray jsonArray = obj.getJSONArray(OPEN_CONFS_KEY);
        if (jsonArray != null) {
            int jsonArraySize = jsonArray.size();
            for (int i = 0; i < jsonArraySize; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                OpenConfig openConfig = OpenConfig.parse(item);
                ap.openConfs.add(openConfig);
            }
        }
    }

    /**
     * Unlike the list parsers this replaces openBtnConf, and only when the key is present;
     * otherwise the earlier value, null on a new instance, stays.
     */
    public static void parseOpenBtnConf(AdPosition ap, JSONObject obj) {
        // 获取open_btn_conf
        JSONObject jsonObject = obj.getJSONObject(OPEN_BTN_CONF_KEY);
        if (jsonObject != null) {
            ap.openBtnConf = OpenButtonConfig.fromJson(jsonObject);
        }
    }

    public static void parseInterstitialConf(AdPosition ap, JSONObject obj) {
        // 获取interstitial_conf
        JSONObject jsonObject = obj.getJSONObject(INTERSTITIAL_CONF_KEY);
        if (jsonObject != null) {
            ap.interstitialConf = InterstitialConfig.fromJson(jsonObject);
        }
    }

    public static void parseBannerConf(AdPosition ap, JSONObject obj) {
        // 获取banner_conf
        JSONObject jsonObject = obj.getJSONObject(BANNER_CONF_KEY);
        if (jsonObject != null) {
            ap.bannerConf = BannerConf.fromJson(jsonObject);
        }
    }

    /**
     * Same pattern as parseOpenConfs but builds InteractConfig items through fromJson;
     * toContentValues stores this list under interact_template_confs rather than insert_confs.
     */
    public static void parseInsertConfs(AdPosition ap, JSONObject obj) {
        // 获取insert_confs
        JSONArray jsonArray = obj.getJSONArray(INSERT_CONFS_KEY);
        if (jsonArray != null) {
            int jsonArraySize = jsonArray.size();
            for (int i = 0; i < jsonArraySize; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                InteractConfig insertConfig = InteractConfig.fromJson(item);
                ap.insertConfs.add(insertConfig);
            }
        }
    }

    /**
     * Same pattern for video_confs; toContentValues stores the result under reward_video_confs.
     */
    public static void parseVideoConfs(AdPosition ap, JSONObject obj) {
        // 获取video_confs
        JSONArray jsonArray = obj.getJSONArray(VIDEO_CONFS_KEY);
        if (jsonArray != null) {
            int jsonArraySize = jsonArray.size();
            for (int i = 0; i < jsonArraySize; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                RewardVideoConfig videoConfig = RewardVideoConfig.fromJson(item);
                ap.videoConfs.add(videoConfig);
            }
        }
    }

    /**
     * True only for the exact string "1"; null, "0" or any other text mean not a new user.
     */
    public boolean isNewUser() {
        return ENABLED_VALUE.equals(isNewUser);
    }

    /**
     * 增加一个 AdSense
     *
     * @param adSense
     */
    public void addAdSense(AdPosConfig adSense) {

        // A null ad source is ignored, so adSenses stays null if nothing else has been added.
        if (adSense == null) return;

        // The list is created lazily, so getAdSenses returns null until the first non-null
        // addAdSense.
        if (adSenses == null)
            adSenses = new ArrayList<>();
        // Stamps the source with this position's id at add time, so posId should already be set,
        // as fromJson does, or the source receives null.
        adSense.setPosId(posId);

        // For new-user positions the source is marked reported and linked back to this position
        // before it is stored.
        if (isNewUser()) {
            adSense.markReported();
            adSense.setNewUserPos(this);
        }
        // 策略
        if (policy != null) {
            // With no policy the source's parallel flag is left untouched here.
            adSense.setParallel(policy.isParallel());
        }

        adSenses.add(adSense);
    }

    /**
     * 获取所有 adsense
     *
     * @return
     */
    public List<AdPosConfig> getAdSenses() {
        return adSenses;
    }

    /**
     * 获取 每天的显示最大次数; 默认 1.
     *
     * @return
     */
    public int getCmn() {
        // Empty or null cmn gives 1 and "3" gives 3; a non-numeric value makes Integer.parseInt
        // throw, since unlike the other getters there is no catch here.
        if (!TextUtils.isEmpty(cmn)) {
            return Integer.parseInt(cmn);
        }
        return 1;
    }

    /**
     * 是否无请求广告超时
     * @return
     */
    public boolean isCmToZero() {
       // True when cm_to is empty, unparseable or "0", since all three reach DEFAULT_CM_TO; "1500"
       // gives false.
       return getCmTo() == DEFAULT_CM_TO;
    }

    /**
     * 获取 请求广告超时.
     *
     * @return
     */
    public long getCmTo() {
        // A bad value such as "1.5s" prints the stack trace and falls through to the default of 0
        // instead of throwing.
        if (!TextUtils.isEmpty(cmTo)) {
            try {
                return Long.parseLong(cmTo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return DEFAULT_CM_TO;
    }

    /**
     * 获取等待最长时间
     *
     * @return
     */
    public long getAdTo() {
        // Default of 8000 ms used when ad_to is empty or not a long; "3000" gives 3000.
        long ADS_EXPIRED_TIME_OUT = 8000; // 默认8s.
        if (!TextUtils.isEmpty(adTo)) {
            try {
                return Long.parseLong(adTo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ADS_EXPIRED_TIME_OUT;
    }

    /**
     * Gets the {@link #policyId}.
     *
     * @return the Policy ID for the ad
     */
    public String getPolicyId() {

        // Null and empty both become "", so callers never get null; the string getters below
        // follow the same rule.
        if (TextUtils.isEmpty(policyId)) {
            return "";
        }

        return policyId;
    }

    /**
     * 获取排序策略配置
     *
     * @return
     */
    public String getOst() {

        if (TextUtils.isEmpty(ost)) {
            return "";
        }

        return ost;
    }

    /**
     * 获取跳过按钮配置
     *
     * @return
     */
    public String getSkipBtnPos() {

        if (TextUtils.isEmpty(skipBtnPos)) {
            return "";
        }

        return skipBtnPos;
    }

    /**
     * 获取跳过按钮尺寸配置
     *
     * @return
     */
    public String getSkipBtnSize() {
        if (TextUtils.isEmpty(skipBtnSize)) {
            return "";
        }
        return skipBtnSize;
    }

    /**
     * 获取开屏show_open_cd配置
     *
     * @return
     */
    public String getShowOpenCd() {
        if (TextUtils.isEmpty(showOpenCd)) {
            return "";
        }
        return showOpenCd;
    }

    /**
     * 获取icon位置
     *
     * @return
     */
    public String getIconPos() {
        if (TextUtils.isEmpty(iconPos)) {
            return "";
        }
        return iconPos;
    }

    /**
     * 获取icon尺寸
     *
     * @return
     */
    public String getIconSize() {
        if (TextUtils.isEmpty(iconSize)) {
            return "";
        }
        return iconSize;
    }

    /**
     * 获取icon风格
     *
     * @return
     */
    public String getIconStyle() {
        if (TextUtils.isEmpty(iconStyle)) {
            return "";
        }
        return iconStyle;
    }

    /**
     * 获取单个ssp广告商的请求顺序
     *
     * @return
     */
    public String getAdvReqOrder() {
        if (TextUtils.isEmpty(advReqOrder)) {
            // With no server value, the order comes from a debug system property whose fallback is
            // ORDER_STRATEGY, so without that property the result is ORDER.
            return Device.getSystemProperty("debug.reaper.req.order", ORDER_STRATEGY);
        }
        return advReqOrder;
    }

    /**
     * 获取广告位的展示小时数
     *
     * @return
     */
    public int getShowHours() {
        String localShowHours = showHours;
        // The system property supplies a value only when the debug flag is on and the field is
        // empty; otherwise a null field reaches parseInt, which throws NumberFormatException and
        // yields 0.
        if (LogUtil.debugEnabled && TextUtils.isEmpty(showHours)) {
            localShowHours = Device.getSystemProperty("debug.reaper.show.hours", "0");
        }
        int showHours_int = 0;
        try {
            // "6" gives 6, while "6h" or null go to the catch and return 0, and hasShowLimit
            // treats 0 as no hour limit.
            showHours_int = Integer.parseInt(localShowHours);
        } catch (NumberFormatException e) {
            return showHours_int;
        }

        return showHours_int;
    }

    /**
     * 获取广告位的展示天数，只连续显示连续的天数
     *
     * @return
     */
    public int getShowDays() {
        String localShowDays = showDays;
        // Same fallback rule as getShowHours using the show.days property, returning 0 for empty
        // or bad values.
        if (LogUtil.debugEnabled && TextUtils.isEmpty(showDays)) {
            localShowDays = Device.getSystemProperty("debug.reaper.show.days", "0");
        }
        int showDays_int = 0;
        try {
            showDays_int = Integer.parseInt(localShowDays);
        } catch (NumberFormatException e) {
            return showDays_int;
        }

        return showDays_int;
    }

    /**
     * 获取广告位的展示间隔
     *
     * @return
     */
    public int getShowInterval() {
        String localShowInterval = showInterval;
        // Same fallback rule again for the interval, with 0 when empty or not an int.
        if (LogUtil.debugEnabled && TextUtils.isEmpty(showInterval)) {
            localShowInterval = Device.getSystemProperty("debug.reaper.show.interval", "0");
        }
        int showInterval_int = 0;
        try {
            showInterval_int = Integer.parseInt(localShowInterval);
        } catch (NumberFormatException e) {
            return showInterval_int;
        }

        return showInterval_int;
    }

    /**
     * 是否需要判断广告位的展示频次，有一个满足时就需要判断
     *
     * @return
     */
    public boolean hasShowLimit() {
        // Any one positive value is enough, e.g. hours 0, days 0, interval 30 gives true; each
        // getter reparses its field on every call.
        return getShowHours() > 0 || getShowDays() > 0 || getShowInterval() > 0;
    }

    /**
     * 是否存在对当前任务第一次暴露支持概率配置
     *
     * @return
     */
    public boolean isProbabilityFirst() {
        // Needs both request order PROBABILITY and exposure key first, e.g. adv_req_order
        // "PROBABILITY" with adv_exposure "first:2" gives true, while "loop:2" gives false.
        return TextUtils.equals(PROBABILITY_STRATEGY, getAdvReqOrder())
                && TextUtils.equals(FIRST_EXPOSURE, getExposureKey());
    }

    /**
     * 获取当前任务暴露支持key
     *
     * @return
     */
    public String getExposureKey() {
        // Null adExposure gives null; otherwise the key is the text before the first colon, so
        // "first:2" gives "first" and a value with no colon, such as "loop", comes back whole.
        if (adExposure == null) {
            return null;
        }
        // key is the part before ':'
        int index = adExposure.indexOf(':');
        if (index == -1) {
            return adExposure;
        }
        return adExposure.substring(0, index);
    }

    /**
     * 视频是否静音，默认不静音
     *
     * @return true：静音，false：不静音
     */
    public boolean isVideoMuted() {
        boolean defIsMute = ENABLED_VALUE.equals(isMute);
        // In debug builds the boolean property can override the server value either way; otherwise
        // only "1" means muted and null means not muted.
        return LogUtil.debugEnabled ? Device.getBooleanProperty("debug.reaper.video.mute", defIsMute) : defIsMute;
    }

    /**
     * 是否渲染成功才加载图片
     *
     * @return
     */
    public boolean isNativeRender() {
        //为空时赋默认值
        if (TextUtils.isEmpty(renderSuccessWithLoadImage)) {
            // Writes the default back into the field, so later toReaperJson and toContentValues
            // output carries "1" instead of an empty value.
            renderSuccessWithLoadImage = NATIVE_RENDER_VALUE_1;
        }
        boolean defIsNativeRender = NATIVE_RENDER_VALUE_1.equals(renderSuccessWithLoadImage);
        // With the default applied an empty server value means true, and "2" gives false unless
        // the debug property says otherwise.
        return LogUtil.debugEnabled ? Device.getBooleanProperty("debug.reaper.native.render", defIsNativeRender) : defIsNativeRender;
    }

    /**
     * 是否直接请求
     *
     * @return
     */
    public boolean isDirectReq() {
        // 测试case中"direct_req"从下发字段获取
        if (LogUtil.debugLogFlag) {
            // Gated by debugLogFlag, not debugEnabled as above; the property value is stored into
            // directReq itself, so it also shows up in later serialization.
            directReq = Device.getSystemProperty("debug.reaper.direct.req", directReq);
        }
        // Empty or null means true; once a value is present only exactly "1" gives true, e.g. "2"
        // or "0" give false.
        if (!TextUtils.isEmpty(directReq)) {
            if (TextUtils.equals(directReq, AdPosition.DIRECT_REQ_VALUE_1)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否在自己的Activity中展示
     */
    public boolean isShowWithSelfActivity() {
        // 测试case中"show_with_self_activity"从下发字段获取
        if (LogUtil.debugLogFlag) {
            // Same debug override as isDirectReq, also written into the field, and the same result
            // rule: empty or "1" gives true, any other value false.
            showWithSelfActivity = Device.getSystemProperty("debug.reaper.show.self.ac", showWithSelfActivity);
        }
        if (!TextUtils.isEmpty(showWithSelfActivity)) {
            if (TextUtils.equals(showWithSelfActivity, AdPosition.SHOW_SELF_ACTIVITY_ON)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 摇一摇灵敏度
     */
    public int getShakeSensitivity() {
        // 测试case中"shake_sensitivity"从下发字段获取
        if (LogUtil.debugLogFlag) {
            // In debug builds this replaces the server value outright, defaulting to 15, and
            // stores it in the field.
            shakeSensitivity = Device.getSystemProperty("debug.reaper.show.sensitivity", String.valueOf(DEFAULT_SHAKE_SENSITIVITY));
        }
        int sensitivity = DEFAULT_SHAKE_SENSITIVITY;
        try {
            // Integer.parseInt throws NumberFormatException for null as well as non-numeric text,
            // so both leave 15; "20" gives 20.
            sensitivity = Integer.parseInt(shakeSensitivity);
        } catch (NumberFormatException e) {

        }
        return sensitivity;
    }

    /**
     * Scalars are written as currently stored, so nulls and any debug values the getters wrote
     * back appear here unchanged.
     */
    public ReaperJSONObject toReaperJson() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(POS_ID_KEY, posId);
        json.put(ADV_TYPE_KEY, advType);
        json.put(IS_MUTE_KEY, isMute);
        json.put(ADV_EXPOSURE_KEY, adExposure);
        json.put(CMN_KEY, cmn);
        json.put(CM_TO_KEY, cmTo);
        json.put(AD_TO_KEY, adTo);
        json.put(NEW_PROTECT_DAY_KEY, newProtectDay);
        json.put(POLICY_ID_KEY, policyId);
        // 策略
        json.put(OST_KEY, ost);
        // Nested objects are stored as strings rather than JSON objects, and a null policy,
        // banner, interstitial or open-button config becomes "".
        json.put(POL_KEY, policy == null ? "" : policy.toJsonString());
        json.put(SKIP_BTN_POS_KEY, skipBtnPos);
        json.put(SKIP_BTN_SIZE_KEY, skipBtnSize);
        json.put(SHOW_OPEN_CD_KEY, showOpenCd);
        json.put(ICON_POS_KEY, iconPos);
        json.put(ICON_SIZE_KEY, iconSize);
        json.put(ICON_STYLE_KEY, iconStyle);
        json.put(ADV_REQ_ORDER_KEY, advReqOrder);
        json.put(SHOW_HOURS_KEY, showHours);
        json.put(SHOW_DAYS_KEY, showDays);
        json.put(SHOW_INTERVAL_KEY, showInterval);
        json.put(IS_NEW_USER_KEY, isNewUser);
        json.put(RENDER_SUCCESS_LOAD_IMAGE_KEY, renderSuccessWithLoadImage);
        json.put(DIRECT_REQ_KEY, directReq);
        json.put(SHOW_WITH_SELF_ACTIVITY_KEY, showWithSelfActivity);
        json.put(SHAKE_SENSITIVITY_KEY, shakeSensitivity);
        // Lists go through List.toString, which joins each element's toString inside brackets; an
        // empty list gives "[]".
        json.put(OPEN_CONFS_KEY, openConfs.toString());
        json.put(BANNER_CONF_KEY, bannerConf == null ? "" : bannerConf.toString());
        json.put(INSERT_CONFS_KEY, insertConfs.toString());
        json.put(VIDEO_CONFS_KEY, videoConfs.toString());
        json.put(INTERSTITIAL_CONF_KEY, interstitialConf == null ? "" : interstitialConf.toString());
        json.put(OPEN_BTN_CONF_KEY, openBtnConf == null ? "" : openBtnConf.toString());
        return json;
    }

    /**
     * Rebuilds through toReaperJson on every call, so it reflects the current field values.
     */
    @Override
    public String toString() {
        return toReaperJson().toJSONString();
    }

    /**
     * Builds a ContentValues row; column names match the JSON keys except the icon fields and the
     * insert and video lists, which take their own names.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(POS_ID_KEY, posId);
        values.put(ADV_TYPE_KEY, advType);
        values.put(IS_MUTE_KEY, isMute);
        values.put(ADV_CACHE_ENABLE_KEY, adCacheEnable);
        values.put(ADV_EXPOSURE_KEY, adExposure);
        values.put(CMN_KEY, cmn);
        values.put(CM_TO_KEY, cmTo);
        values.put(AD_TO_KEY, adTo);
        values.put(NEW_PROTECT_DAY_KEY, newProtectDay);
        values.put(POLICY_ID_KEY, policyId);
        values.put(SKIP_BTN_POS_KEY, skipBtnPos);
        values.put(SKIP_BTN_SIZE_KEY, skipBtnSize);
        values.put(SHOW_OPEN_CD_KEY, showOpenCd);
        values.put(OST_KEY, ost);
        // Icon settings go into splash_float_ columns here though the JSON keys are icon_pos,
        // icon_size and icon_style.
        values.put("splash_float_icon_pos", iconPos);
        values.put("splash_float_icon_size", iconSize);
        values.put("splash_float_icon_style", iconStyle);
        values.put(ADV_REQ_ORDER_KEY, advReqOrder);
        values.put(SHOW_HOURS_KEY, showHours);
        values.put(SHOW_DAYS_KEY, showDays);
        values.put(SHOW_INTERVAL_KEY, showInterval);
        values.put(IS_NEW_USER_KEY, isNewUser);
        values.put(RENDER_SUCCESS_LOAD_IMAGE_KEY, renderSuccessWithLoadImage);
        values.put(DIRECT_REQ_KEY, directReq);
        values.put(SHOW_WITH_SELF_ACTIVITY_KEY, showWithSelfActivity);
        values.put(SHAKE_SENSITIVITY_KEY, shakeSensitivity);
        values.put(OPEN_CONFS_KEY, openConfs.toString());
        values.put("interact_template_confs", insertConfs.toString());
        values.put("reward_video_confs", videoConfs.toString());
        // Null nested configs are left out of the row, instead of being written as "" as
        // toReaperJson does.
        if (bannerConf != null) {
            values.put(BANNER_CONF_KEY, bannerConf.toString());
        }
        if (openBtnConf != null) {
            values.put(OPEN_BTN_CONF_KEY, openBtnConf.toString());
        }
        if (interstitialConf != null) {
            values.put(INTERSTITIAL_CONF_KEY, interstitialConf.toString());
        }
        if (policy != null) {
            values.put(POL_KEY, policy.toJsonString());
        }

        return values;
    }
}
