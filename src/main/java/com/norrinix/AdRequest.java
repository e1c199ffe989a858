/*
 * Holds every parameter of one ad load as entries in a single string-keyed map, with typed getters
 * that cast and default each entry. The nested builder fills that map through a filtered put, and
 * build() hands the very same map to a new request instead of copying it. From the map the request
 * can produce an AdInfo2 carrying the ad's settings, a result builder bound to itself, or a JSON
 * view that toString prints. Getters read the map at call time, so any later change to the shared
 * map shows up in their results.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Description : 用于保存广告sdk获取广告的所有参数信息，例如位置id，广告类型等。
 * <p>
 */
public class AdRequest {
    /**
     * Backing store for every KEY_ constant below; values keep the boxed type they were stored
     * with (Long, Integer, Boolean, String, List, policy or config objects), and each getter casts
     * to exactly that type.
     */
    public Map<String, Object> params;
    /**
     * Set once when the object is constructed; because build() creates the request, this is the
     * build time, not the time the parameters were gathered.
     */
    public long createTime = System.currentTimeMillis();

    /**
     * 请求截止时间
     */
    public long requestDeadLine;

    /**
     * 所需字段和对应 key
     */
    public static final String KEY_AD_POS_ID = "adPosId";
    /**
     * Each key constant pairs with one getter in this class and, mostly, one builder setter, so
     * renaming a value changes which map entry both sides use.
     */
    public static final String KEY_EXPIRE_TIME = "expire_time";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_SILENT_I = "silent_i";
    public static final String KEY_SILENT_O = "silent_o";

    public static final String KEY_AD_LOCAL_APP_ID = "adLocalAppId";
    public static final String KEY_AD_LOCAL_POSITION_ID = "adLocalPositionId";

    public static final String KEY_AD_TYPE = "adType";
    public static final String KEY_IS_MUTE = "isMute";
    public static final String KEY_AD_NAME = "adName";
    public static final String KEY_AD_COUNT = "adCount";
    public static final String KEY_AD_WIDTH = "adWidth";
    public static final String KEY_AD_HEIGHT = "adHeight";
    public static final String KEY_JX_ADV_CATEGORIES = "jx_adv_categories";
    public static final String KEY_ADSENSE_UNI_ID = "adsense_uni_id";
    // 打开app详情页 设置
    public static final String KEY_OPEN_APP_DETAIL_PAGE = "open_app_detail_page";
    public static final String KEY_APP_DETAIL_PAGE_AUTO_DOWNLOAD = "app_detail_page_auto_download";
    public static final String KEY_CSJ_SI_INTERVAL = "csj_si_interval";
    public static final String KEY_AD_DOWNLOAD = "ad_download";
    /**
     * key ：关键词 列表
     */
    public static final String KEY_AD_KEY_WORDS = "adKeyWords";
    /**
     * 基础价格
     */
    public static final String KEY_BASE_PRICE = "base_price";
    /**
     * 请求策略
     */
    public static final String KEY_AD_REQUEST_POLICY = "ad_request_policy";
    /**
     * 请求 Id
     */
    public static final String KEY_AD_REQUEST_ID = "ad_request_id";

    public static final String KEY_ADS_ADV_TYPE = "ads_adv_type";

    public static final String KEY_CM_TO = "cm_to";
    public static final String KEY_AD_TO = "ad_to";
    /**
     * 策略 Id
     */
    public static final String KEY_POLICY_ID = "policy_id";
    public static final String KEY_OUT_LOCKER_STYLE = "out_locker_style";
    public static final String KEY_OUT_DESKTOP_STYLE = "out_desktop_style";
    public static final String KEY_TYPE_SPLASH_FULL_SCREEN = "type_splash_full_screen";
    public static final String KEY_LOCKER_REQUEST_STYLE = "locker_request_style";
    public static final String KEY_DESKTOP_REQUEST_STYLE = "desktop_request_style";
    public static final String KEY_POL_ADS_REQ = "pol_ads_req";
    public static final String KEY_PPTO = "ppto";
    public static final String KEY_SHOW_HOURS = "show_hours";
    public static final String KEY_SHOW_DAYS = "show_days";
    public static final String KEY_SHOW_INTERVAL = "show_interval";
    public static final String KEY_ADS_SHOW_DAYS = "ads_show_days";
    public static final String KEY_ADS_SHOW_INTERVAL = "ads_show_interval";
    public static final String KEY_RENDER_SUCCESS_WITH_LOAD_IMAGE = "render_success_with_load_image";
    public static final String KEY_IS_DIRECT_REQ = "is_direct_req";
    public static final String KEY_REAPER_AD_SENSE = "reaper_ad_sense";

    public static final String KEY_REQUEST_ACTIVITY = "request_activity";

    public static final String KEY_SHOW_WITH_SELF_ACTIVITY = "show_with_self_activity";

    public static final String KEY_SHAKE_SENSITIVITY = "shake_sensitivity";
    public static final int DEFAULT_LIMIT = 10;

    /**
     * 跳过按钮位置
     */
    public static final String KEY_SKIP_BTN_POS = "skip_btn_pos";
    /**
     * 跳过按钮尺寸
     */
    public static final String KEY_SKIP_BTN_SIZE = "skip_btn_size";
    /**
     * 是否显示跳过倒计时
     */
    public static final String KEY_SHOW_OPEN_CD = "show_open_cd";
    /**
     * 浮层icon 位置
     */
    public static final String KEY_ICON_POS = "icon_pos";
    /**
     * 浮层icon 尺寸
     */
    public static final String KEY_ICON_SIZE = "icon_size";
    /**
     * 浮层icon 样式
     */
    public static final String KEY_ICON_STYLE = "icon_style";
    /**
     * 开屏展示类型
     */
    public static final String KEY_OST = "ost";

    /**
     * Starts with an empty map, so every getter returns its null, 0 or false default until
     * parameters are put in or the map is replaced through setParams.
     */
    public AdRequest() {
        params = new HashMap<>();
    }

    public long getRequestDeadLine() {
        return requestDeadLine;
    }

    /**
     * Stored without any check; nothing in this class reads it except the matching getter.
     */
    public void setRequestDeadLine(long deadLine) {
        requestDeadLine = deadLine;
    }

    /**
     * get reaper Ad sense 抽象
     */
    public AdPosConfig getReaperAdSense() {
        // Returns null when the key is absent; any other value is cast, so a non-AdPosConfig
        // stored under this key through setValue throws ClassCastException here.
        Object object = getValue(KEY_REAPER_AD_SENSE);
        return object == null ? null : (AdPosConfig) object;
    }

    /**
     * 获取广告位 Id
     *
     * @return 广告位 Id
     */
    public String getAdPosId() {
        // String getters like this one return null when the key is absent and throw
        // ClassCastException if another type was stored under the key.
        return (String) params.get(KEY_AD_POS_ID);
    }

    /**
     * 获取过期时间
     *
     * @return 过期时间
     */
    public long getExpireTime() {
        // The builder stores this key as a boxed Long, which the cast below unboxes; an Integer
        // stored under the same key through setValue would fail the cast.
        Object object = params.get(KEY_EXPIRE_TIME);

        // Absent means 0, so callers cannot tell an unset expiry from an explicit 0.
        return object == null ? 0L : (long) object;
    }

    /**
     * 获取广告优先级
     *
     * @return 优先级
     */
    public String getPriority() {
        return (String) params.get(KEY_PRIORITY);
    }

    /**
     * 获取 I 静默配置
     *
     * @return 是否静默
     */
    public boolean isSilentI() {
        // Boolean getters follow this pattern: a missing entry reads as false, and only a stored
        // Boolean true yields true.
        Object object = params.get(KEY_SILENT_I);

        return object != null && (boolean) object;
    }

    /**
     * 获取 O 静默配置
     *
     * @return 是否静默
     */
    public boolean isSilentO() {
        Object object = params.get(KEY_SILENT_O);

        return object != null && (boolean) object;
    }

    /**
     * 获得广告的appid
     *
     * @return 广告appid
     */
    public String getAdLocalAppId() {
        return (String) params.get(KEY_AD_LOCAL_APP_ID);
    }

    /**
     * 获得广告的本地广告位id
     *
     * @return 本地广告id
     */
    public String getAdLocalPositionId() {
        return (String) params.get(KEY_AD_LOCAL_POSITION_ID);
    }

    /**
     * 获取广告类型
     *
     * @return 广告类型
     */
    public String getAdType() {
        return (String) params.get(KEY_AD_TYPE);
    }

    /**
     * 获取 adName
     *
     * @return adName
     */
    public String getAdName() {
        return (String) params.get(KEY_AD_NAME);
    }

    /**
     * 获取广告条数
     */
    public int getAdCount() {
        // Int getters expect a boxed Integer, as the int builder setters store; absent entries
        // read as 0.
        Object object = params.get(KEY_AD_COUNT);

        return object == null ? 0 : (int) object;
    }

    /**
     * 获取宽度
     *
     * @return 宽度
     */
    public int getAdWidth() {
        Object object = params.get(KEY_AD_WIDTH);

        return object == null ? 0 : (int) object;
    }

    /**
     * 获取高度
     *
     * @return 高度
     */
    public int getAdHeight() {
        Object object = params.get(KEY_AD_HEIGHT);

        return object == null ? 0 : (int) object;
    }

    /**
     * @return hours
     */
    public int getShowHours() {
        Object object = params.get(KEY_SHOW_HOURS);

        return object == null ? 0 : (int) object;
    }

    /**
     * @return days
     */
    public int getShowDays() {
        Object object = params.get(KEY_SHOW_DAYS);

        return object == null ? 0 : (int) object;
    }

    /**
     * @return Interval
     */
    public int getShowInterval() {
        Object object = params.get(KEY_SHOW_INTERVAL);

        return object == null ? 0 : (int) object;
    }

    public int getAdsShowDays() {
        Object object = params.get(KEY_ADS_SHOW_DAYS);

        return object == null ? 0 : (int) object;
    }

    public int getAdsShowInterval() {
        Object object = params.get(KEY_ADS_SHOW_INTERVAL);

        return object == null ? 0 : (int) object;
    }

    /**
     * 获取 adSense uniId
     *
     * @return adSense 的 uniPosId
     */
    public String getAdsenseUniId() {
        return (String) params.get(KEY_ADSENSE_UNI_ID);
    }

    /**
     * Installs the given map by reference, not by copy, so the caller and the request then share
     * one map; AdConfigBuilder.build relies on this.
     */
    public static Map setParams(AdRequest request, Map params) {
        request.params = params;
        return params;
    }

    /**
     * 返回以逗号分隔的分类列表（去重）
     */
    public HashSet<String> getJxAdvCategories() {
        // Splits on commas, trims each piece and drops duplicates through the set, e.g. "a, b,a"
        // gives {a, b}; an empty string yields a set with one empty entry, and an absent key
        // yields null rather than an empty set.
        String value = (String) params.get(KEY_JX_ADV_CATEGORIES);
        if (value != null) {
            String[] parts = value.split(",");
            HashSet<String> jxAdvCategories = new HashSet<>();
            for (int i = 0, length = parts.length; i < length; i++) {
                jxAdvCategories.add(parts[i].trim());
            }
            return jxAdvCategories;
        }
        return null;
    }

    /**
     * 是否打开app详情页
     */
    public boolean isOpenAppDetailPage() {
        Object object = params.get(KEY_OPEN_APP_DETAIL_PAGE);
        return object != null && (boolean) object;
    }

    /**
     * 是否静音
     */
    public boolean isMute() {
        Object object = params.get(KEY_IS_MUTE);
        return object != null && (boolean) object;
    }

    /**
     * app详情页是否自动下载
     */
    public boolean isAppDetailPageAutoDownload() {
        Object object = params.get(KEY_APP_DETAIL_PAGE_AUTO_DOWNLOAD);
        return object != null && (boolean) object;
    }

    public int getCsjSiInterval() {
        Object object = params.get(KEY_CSJ_SI_INTERVAL);
        return object == null ? 0 : (int) object;
    }

    public String getAdDownload() {
        return (String) params.get(KEY_AD_DOWNLOAD);
    }

    /**
     * @return 代码位的基础价格
     */
    public int getBasePrice() {
        Object object = params.get(KEY_BASE_PRICE);
        return object == null ? 0 : (int) object;
    }

    /**
     * @return 代码位使用的关键词列表
     */
    public List<String> getAdKeyWords() {
        // Unchecked cast of whatever list was stored; the element type is not verified here, so a
        // wrong element type would only surface when an element is read.
        return (List<String>) params.get(KEY_AD_KEY_WORDS);
    }

    public AdRequestPolicy getAdRequestPolicy() {
        Object value = params.get(KEY_AD_REQUEST_POLICY);
        // No null check is needed before the cast because casting null succeeds, so an absent
        // policy simply returns null.
        return (AdRequestPolicy) value;
    }

    /**
     * 设置请求策略
     */
    public void setAdRequestPolicy(AdRequestPolicy requestPolicy) {
        // Unlike the builder's put, this writes straight into the map, so passing null stores a
        // null mapping that the getter then returns as null.
        params.put(KEY_AD_REQUEST_POLICY, requestPolicy);
    }

    public String getAdRequestId() {
        return (String) params.get(KEY_AD_REQUEST_ID);
    }

    public String getCmTo() {
        return (String) params.get(KEY_CM_TO);
    }

    public String getAdTo() {
        return (String) params.get(KEY_AD_TO);
    }

    public String getPolicyId() {
        return (String) params.get(KEY_POLICY_ID);
    }

    public String getOutLockerStyle() {
        return (String) params.get(KEY_OUT_LOCKER_STYLE);
    }

    public String getOutDesktopStyle() {
        return (String) params.get(KEY_OUT_DESKTOP_STYLE);
    }

    public String getLockerRequestStyle() {
        return (String) params.get(KEY_LOCKER_REQUEST_STYLE);
    }

    public String getDesktopRequestStyle() {
        return (String) params.get(KEY_DESKTOP_REQUEST_STYLE);
    }

    public String getTypeSplashFullScreen() {
        return (String) params.get(KEY_TYPE_SPLASH_FULL_SCREEN);
    }

    public String getPpto() {
        return (String) params.get(KEY_PPTO);
    }

    /**
     * 获取策略方式
     */
    public String getPolAdsReq() {
        return (String) params.get(KEY_POL_ADS_REQ);
    }

    /**
     * 获取广告超时时间，ad_to 为空、无法解析或不大于 0 时默认 10 秒
     */
    public long getAdToTimeout() {
        // Default of 10 000 ms, used when ad_to is missing, empty, not a number, or not positive.
        long timeOut = 10 * 1000L;
        String serverTimeout = getAdTo();
        if (!TextUtils.isEmpty(serverTimeout)) {
            long val = timeOut;
            try {
                // ad_to is used as the timeout unchanged, with no unit conversion, e.g. "5000"
                // gives 5000.
                val = Long.parseLong(serverTimeout);
            } catch (NumberFormatException e) {
                // A parse failure such as "abc" leaves val at the 10 000 default, so the method
                // still returns a usable timeout instead of throwing.
                e.printStackTrace();
            }
            // Zero or negative values like "0" or "-3" are rejected and the default stays in
            // place.
            if (val > 0) {
                timeOut = val;
            }
        }
        return timeOut;
    }

    /**
     * 描述：是否需要检测图片加载
     */
    public boolean isRenderSuccessWithLoadImage() {
        Object object = params.get(KEY_RENDER_SUCCESS_WITH_LOAD_IMAGE);
        return object != null && (boolean) object;
    }

    /**
     * @return 是否为直接请求
     */
    public boolean isDirectReq() {
        Object object = params.get(KEY_IS_DIRECT_REQ);
        return object != null && (boolean) object;
    }

    /**
     * @return 是否使用自身 activity 展示
     */
    public boolean isShowWithSelfActivity() {
        Object object = params.get(KEY_SHOW_WITH_SELF_ACTIVITY);
        return object != null && (boolean) object;
    }

    /**
     * @return 摇一摇灵敏度
     */
    public int getShakeSensitivity() {
        Object object = params.get(KEY_SHAKE_SENSITIVITY);
        return object == null ? 0 : (int) object;
    }

    /**
     * @return 请求广告的 activity
     */
    public String getRequestActivity() {
        return (String) params.get(KEY_REQUEST_ACTIVITY);
    }

    public String getAdsAdvType() {
        return (String) params.get(KEY_ADS_ADV_TYPE);
    }

    /**
     * 返回广告数据的创建时间
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Raw access for keys without a typed getter, including any written through the builder's
     * setValue; returns null when absent.
     */
    public Object getValue(String key) {
        return params.get(key);
    }

    /**
     * Returns the live map, not a copy, so writes through it change what every getter returns.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public String getSkipBtnPos() {
        return (String) params.get(KEY_SKIP_BTN_POS);
    }

    public String getSkipBtnSize() {
        return (String) params.get(KEY_SKIP_BTN_SIZE);
    }

    public String getShowOpenCd() {
        return (String) params.get(KEY_SHOW_OPEN_CD);
    }

    public String getIconPos() {
        return (String) params.get(KEY_ICON_POS);
    }

    public String getIconSize() {
        return (String) params.get(KEY_ICON_SIZE);
    }

    public String getIconStyle() {
        return (String) params.get(KEY_ICON_STYLE);
    }

    public String getOst() {
        return (String) params.get(KEY_OST);
    }

    /**
     * Copies the request's parameters onto a fresh AdInfo2 one field at a time, reading each
     * through its typed getter so absent entries arrive as null, 0 or false.
     */
    public AdInfo2 toAdRequestBuilder() {
        // 构建 AdInfo2 对象
        AdInfo2 adInfo = new AdInfo2();
        // A new UUID is generated on each call, so converting the same request twice gives two
        // AdInfo2 objects with different ids.
        adInfo.generateUuid();
        adInfo.setRequestId(getAdRequestId());
        adInfo.setAdName(getAdName());
        // The expiry goes in as text, so an unset expiry becomes "0".
        adInfo.setExpireTime(String.valueOf(getExpireTime()));
        // These AdInfo2 objects always start as cacheable with a click source of "default";
        // neither value comes from the map.
        adInfo.setCanCache(true);
        adInfo.setAdPosId(getAdPosId());
        adInfo.setAdUniPosId(getAdsenseUniId());
        adInfo.setAdType(getAdType());
        adInfo.setLocalAppId(getAdLocalAppId());
        adInfo.setLocalPosId(getAdLocalPositionId());
        adInfo.setSilentI(isSilentI());
        adInfo.setSilentO(isSilentO());
        adInfo.setOpenAppDetailPage(isOpenAppDetailPage());
        adInfo.setAppDetailPageAutoDownload(isAppDetailPageAutoDownload());
        adInfo.setPolicyRequest(getAdRequestPolicy());
        adInfo.setClickFrom("default");
        adInfo.setPriority(getPriority());
        adInfo.setImgSize(getAdWidth(), getAdHeight());
        adInfo.setCmTo(getCmTo());
        adInfo.setAdTo(getAdTo());
        adInfo.setAdsAdvType(getAdsAdvType());
        adInfo.setCsjSiInterval(getCsjSiInterval());
        adInfo.setAdDownload(getAdDownload());
        adInfo.setBasePrice(getBasePrice());
        adInfo.setPolicyId(getPolicyId());
        adInfo.setOutLockerStyle(getOutLockerStyle());
        adInfo.setOutDesktopStyle(getOutDesktopStyle());
        adInfo.setOutLockerRequestStyle(getLockerRequestStyle());
        adInfo.setOutDesktopRequestStyle(getDesktopRequestStyle());
        adInfo.setAdSense(getReaperAdSense());
        adInfo.setSplashFullScreenType(getTypeSplashFullScreen());
        adInfo.setPpto(getPpto());
        adInfo.setPolAdsRequest(getPolAdsReq());
        adInfo.setSkipBtnPos(getSkipBtnPos());
        adInfo.setSkipBtnSize(getSkipBtnSize());
        adInfo.setShowOpenCountDown(getShowOpenCd());
        adInfo.setIconPos(getIconPos());
        adInfo.setIconSize(getIconSize());
        adInfo.setIconStyle(getIconStyle());
        adInfo.setSplashShowType(getOst());
        adInfo.setShowHours(getShowHours());
        adInfo.setShowDays(getShowDays());
        adInfo.setShowInterval(getShowInterval());
        adInfo.setAdsShowDays(getAdsShowDays());
        adInfo.setAdsShowInterval(getAdsShowInterval());
        adInfo.setMute(isMute());
        adInfo.setRenderSuccessWithLoadImage(isRenderSuccessWithLoadImage());
        // These three lines read directly from the stored AdPosConfig, taking its bidding flag,
        // policyId and savedPosId for the cache fields.
        adInfo.setBiddingType(getReaperAdSense().isBasePriceNoBidding());
        adInfo.setCachePolicyId(getReaperAdSense().policyId);
        adInfo.setCachePosId(getReaperAdSense().savedPosId);
        adInfo.setRequestActivity(getRequestActivity());

        // The request id is also recorded as the cache request id only when the ad sense carries
        // both a non-empty policyId and a non-empty savedPosId; otherwise that field is left
        // unset.
        if (!TextUtils.isEmpty(getReaperAdSense().policyId) && !TextUtils.isEmpty(getReaperAdSense().savedPosId)) {
            // 如果 requestData 带有缓存 policyId 和对应的 posId
            adInfo.setCacheRequestId(getAdRequestId());
        }

        adInfo.setShowWithSelfActivity(isShowWithSelfActivity());
        adInfo.setShakeSensitivity(getShakeSensitivity());

        return adInfo;
    }

    /**
     * Produces a result builder already bound to this request, so whoever fills in the result can
     * reach the original parameters through it.
     */
    public AdResult.Builder toAdRequestWrapper() {
        AdResult.Builder wrapper =
                new AdResult.Builder();
        wrapper.setAdRequest(this);
        return wrapper;
    }

    /**
     * Builds a compact snapshot holding a subset of the parameters, used by toString; unset
     * entries appear with their getter defaults (null, 0 or false).
     */
    public ReaperJSONObject toJsonObject() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("RequestId", getAdRequestId());
        jsonObject.put("AdPosId", getAdPosId());
        jsonObject.put("AdName", getAdName());
        jsonObject.put("ExpireTime", getExpireTime());
        jsonObject.put("AdLocalAppId", getAdLocalAppId());
        jsonObject.put("AdLocalPositionId", getAdLocalPositionId());
        // The "AdType" entry is filled from the ads_adv_type key, not from the adType key that
        // getAdType reads.
        jsonObject.put("AdType", getAdsAdvType());
        jsonObject.put("IsMute", isMute());
        jsonObject.put("AdCount", getAdCount());
        jsonObject.put("AdWidth", getAdWidth());
        jsonObject.put("AdHeight", getAdHeight());
        jsonObject.put("CmTo", getCmTo());
        jsonObject.put("AdTo", getAdTo());
        jsonObject.put("Priority", getPriority());
        jsonObject.put("AdKeyWords", getAdKeyWords());
        return jsonObject;
    }

    @Override
    public String toString() {
        // The printed text is the JSON of toJsonObject, so only the keys chosen there appear.
        return toJsonObject().toJSONString();
    }

    /**
     * 描述：AdRequest 构建辅助类
     */
    public static class AdConfigBuilder {
        /**
         * Map being filled; build() gives this same instance to the request, so setter calls made
         * after build() still change the built request.
         */
        public Map<String, Object> params;

        public AdConfigBuilder() {
            params = new HashMap<>();
        }

        /**
         * Skips empty keys and null values, so passing null to a setter leaves any earlier value
         * under that key in place instead of clearing it; a repeated key overwrites the earlier
         * value.
         */
        private void put(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                params.put(key, value);
            }
        }

        public AdConfigBuilder setAdRequestId(String requestId) {
            put(KEY_AD_REQUEST_ID, requestId);
            return this;
        }

        public AdConfigBuilder setAdPosId(String adPosId) {
            put(KEY_AD_POS_ID, adPosId);
            return this;
        }

        public AdConfigBuilder setExpireTime(long expireTime) {
            // The long is boxed to Long, matching the (long) cast in getExpireTime.
            put(KEY_EXPIRE_TIME, expireTime);
            return this;
        }

        public AdConfigBuilder setPriority(String priority) {
            put(KEY_PRIORITY, priority);
            return this;
        }

        public AdConfigBuilder setSilentI(boolean silentI) {
            // Primitive booleans are boxed and never null, so this entry is always written, even
            // when the flag is false.
            put(KEY_SILENT_I, silentI);
            return this;
        }

        public AdConfigBuilder setSilentO(boolean silentO) {
            put(KEY_SILENT_O, silentO);
            return this;
        }

        public AdConfigBuilder setAdLocalAppId(String adLocalAppId) {
            put(KEY_AD_LOCAL_APP_ID, adLocalAppId);
            return this;
        }

        public AdConfigBuilder setAdLocalPositionId(String adLocalPositionId) {
            put(KEY_AD_LOCAL_POSITION_ID, adLocalPositionId);
            return this;
        }

        public AdConfigBuilder setAdName(String adName) {
            put(KEY_AD_NAME, adName);
            return this;
        }

        public AdConfigBuilder setAdType(String adType) {
            put(KEY_AD_TYPE, adType);
            return this;
        }

        public AdConfigBuilder setMute(boolean isMute) {
            put(KEY_IS_MUTE, isMute);
            return this;
        }

        public AdConfigBuilder setRenderSuccessWithLoadImage(boolean isRenderSuccessWithLoadImage) {
            put(KEY_RENDER_SUCCESS_WITH_LOAD_IMAGE, isRenderSuccessWithLoadImage);
            return this;
        }

        public AdConfigBuilder setDirectReq(boolean isDirectReq) {
            put(KEY_IS_DIRECT_REQ, isDirectReq);
            return this;
        }

        public AdConfigBuilder setShowWithSelfActivity(boolean showWithSelfActivity) {
            put(KEY_SHOW_WITH_SELF_ACTIVITY, showWithSelfActivity);
            return this;
        }
        public AdConfigBuilder setShakeSensitivity(int shakeSensitivity) {
            put(KEY_SHAKE_SENSITIVITY, shakeSensitivity);
            return this;
        }

        public AdConfigBuilder setAdCount(int adCount) {
            // Boxed to Integer, which the int getters rely on when they cast.
            put(KEY_AD_COUNT, adCount);
            return this;
        }

        public AdConfigBuilder setAdWidth(int adWidth) {
            put(KEY_AD_WIDTH, adWidth);
            return this;
        }

        public AdConfigBuilder setAdHeight(int adHeight) {
            put(KEY_AD_HEIGHT, adHeight);
            return this;
        }

        public AdConfigBuilder setJxAdvCategories(String jxAdvCategories) {
            // Stored as one raw comma-separated string; splitting, trimming and removing
            // duplicates happen only when getJxAdvCategories reads it.
            put(KEY_JX_ADV_CATEGORIES, jxAdvCategories);
            return this;
        }

        public AdConfigBuilder setAdKeyWords(List<String> keyWords) {
            put(KEY_AD_KEY_WORDS, keyWords);
            return this;
        }

        public AdConfigBuilder setAdsenseUniId(String adsenseUniId) {
            put(KEY_ADSENSE_UNI_ID, adsenseUniId);
            return this;
        }

        public AdConfigBuilder setOpenAppDetailPage(boolean openAppDetailPage) {
            put(KEY_OPEN_APP_DETAIL_PAGE, openAppDetailPage);
            return this;
        }

        public AdConfigBuilder setAppDetailPageAutoDownload(boolean appDetailPageAutoDownload) {
            put(KEY_APP_DETAIL_PAGE_AUTO_DOWNLOAD, appDetailPageAutoDownload);
            return this;
        }

        public AdConfigBuilder setCsjSiInterval(int csjSiInterval) {
            put(KEY_CSJ_SI_INTERVAL, csjSiInterval);
            return this;
        }

        public AdConfigBuilder setAdDownload(String adDownload) {
            put(KEY_AD_DOWNLOAD, adDownload);
            return this;
        }

        public AdConfigBuilder setBasePrice(int basePrice) {
            put(KEY_BASE_PRICE, basePrice);
            return this;
        }

        public AdConfigBuilder setAdRequestPolicy(AdRequestPolicy requestPolicy) {
            put(KEY_AD_REQUEST_POLICY, requestPolicy);
            return this;
        }

        public AdConfigBuilder setCmTo(String cmTo) {
            put(KEY_CM_TO, cmTo);
            return this;
        }

        public AdConfigBuilder setAdTo(String adTo) {
            put(KEY_AD_TO, adTo);
            return this;
        }

        public AdConfigBuilder setPolicyId(String policyId) {
            put(KEY_POLICY_ID, policyId);
            return this;
        }

        public AdConfigBuilder setOutLockerStyle(String outLockerStyle) {
            put(KEY_OUT_LOCKER_STYLE, outLockerStyle);
            return this;
        }

        public AdConfigBuilder setOutDesktopStyle(String outDesktopStyle) {
            put(KEY_OUT_DESKTOP_STYLE, outDesktopStyle);
            return this;
        }

        public AdConfigBuilder setLockerRequestStyle(String requestStyle) {
            put(KEY_LOCKER_REQUEST_STYLE, requestStyle);
            return this;
        }

        public AdConfigBuilder setDesktopRequestStyle(String requestStyle) {
            put(KEY_DESKTOP_REQUEST_STYLE, requestStyle);
            return this;
        }

        public AdConfigBuilder setTypeSplashFullScreen(String fullScreenType) {
            put(KEY_TYPE_SPLASH_FULL_SCREEN, fullScreenType);
            return this;
        }

        public AdConfigBuilder setPpto(String ppto) {
            put(KEY_PPTO, ppto);
            return this;
        }

        public AdConfigBuilder setPolAdsReq(String polAdsReq) {
            put(KEY_POL_ADS_REQ, polAdsReq);
            return this;
        }

        public AdConfigBuilder setAdsAdvType(String adsAdvType) {
            put(KEY_ADS_ADV_TYPE, adsAdvType);
            return this;
        }

        public AdConfigBuilder setAdSense(AdPosConfig adSense) {
            // The config is held by reference; toAdRequestBuilder later reads its policyId,
            // savedPosId and bidding flag.
            put(KEY_REAPER_AD_SENSE, adSense);
            return this;
        }

        /**
         * Generic entry point for any key, under the same null and empty-key filtering; the
         * value's runtime type must match what the key's getter casts to, or that getter throws.
         */
        public AdConfigBuilder setValue(String name, Object value) {
            put(name, value);
            return this;
        }

        public AdConfigBuilder setSkipBtnPos(String skipBtnPos) {
            put(KEY_SKIP_BTN_POS, skipBtnPos);
            return this;
        }

        public AdConfigBuilder setSkipBtnSize(String skipBtnSize) {
            put(KEY_SKIP_BTN_SIZE, skipBtnSize);
            return this;
        }

        public AdConfigBuilder setShowOpenCd(String skipCountDown) {
            put(KEY_SHOW_OPEN_CD, skipCountDown);
            return this;
        }

        public AdConfigBuilder setIconSize(String iconSize) {
            put(KEY_ICON_SIZE, iconSize);
            return this;
        }

        public AdConfigBuilder setIconPos(String iconPos) {
            put(KEY_ICON_POS, iconPos);
            return this;
        }

        public AdConfigBuilder setIconStyle(String iconStyle) {
            put(KEY_ICON_STYLE, iconStyle);
            return this;
        }

        public AdConfigBuilder setOst(String ost) {
            put(KEY_OST, ost);
            return this;
        }

        public AdConfigBuilder setShowHours(int showHours) {
            put(KEY_SHOW_HOURS, showHours);
            return this;
        }

        public AdConfigBuilder setShowDays(int showDays) {
            put(KEY_SHOW_DAYS, showDays);
            return this;
        }

        public AdConfigBuilder setShowInterval(int showInterval) {
            put(KEY_SHOW_INTERVAL, showInterval);
            return this;
        }

        public AdConfigBuilder setAdsShowDays(int adsShowDays) {
            put(KEY_ADS_SHOW_DAYS, adsShowDays);
            return this;
        }

        public AdConfigBuilder setRequestActivity(String activity) {
            put(KEY_REQUEST_ACTIVITY, activity);
            return this;
        }

        public AdConfigBuilder setAdsShowInterval(int adsShowInterval) {
            put(KEY_ADS_SHOW_INTERVAL, adsShowInterval);
            return this;
        }

        public AdRequest build() {
            // A fresh AdRequest is made per call, so its createTime is taken here.
            AdRequest builder = new AdRequest();
            // Passes the builder's map itself; two build() calls on one builder return requests
            // that share one map.
            setParams(builder, params);
            return builder;
        }
    }
}
