/*
 * Maps SDK name strings to ad-source details: a short source id, a display label, and flags for
 * whether ADN info must be set and whether ads may be cached. Each AdSource constant puts itself
 * into the shared sources map while the enum is initialised, so that map is filled only once
 * AdSource is first used. The four static helpers resolve the name through getAdSource, log the
 * matched entry, and return one of its fields. Names with no entry resolve to UNKNOWN, whose flags
 * are both false.
 */
package com.norrinix.ad;

import com.norrinix.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk接入方
 */
public class SdkName {
    public static final String TAG = "SdkName";

    public static final String HUAYI = "huayi";
    public static final String JX = "jx";
    public static final String BAXIN = "baxin";
    public static final String BAXIN_NEW = "baxinnew";
    public static final String CHUANSHANJIA = "chuanshanjia";                          // 穿山甲SDK
    public static final String GUANGDIANTONG = "guangdiantong";                        // 广点通SDK
    public static final String BAIDU_SDK = "baidu_sdk";                                // 百度SDK
    public static final String KUAISHOU = "kuaishou";                                  // 快手SDK
    public static final String IQY_AD_SDK = "iqy_ad_sdk";                              // 爱奇艺
    public static final String ALICLOUDCODE = "alicloudcode";                          // 阿里云
    public static final String JD = "jd";                                              // 京东
    public static final String BAXINNEW_SDK = "baxinnew_sdk";
    public static final String M_CHUANSHANJIA = "m_chuanshanjia";                      // 穿山甲GroMore
    public static final String TANX_SDK = "tanx_sdk";                                  // Tanx sdk
    public static final String HUAWEI = "huawei";                                      // 华为sdk
    public static final String OPPO_SDK = "oppo_sdk";                                  // OPPO sdk
    public static final String MIMO_SDK = "mimo_sdk";                                  // mimo sdk
    public static final String VIVO_SDK = "vivo_sdk";                                  // vivo sdk

    /**
     * Keyed by AdSource.mName. It lives outside the enum because an enum constructor may not read
     * that enum's own non-constant static fields. Once AdSource has loaded it holds nineteen
     * entries, one per constant, UNKNOWN included.
     */
    public static final Map<String, AdSource> sources = new HashMap<>();

    /**
     * 判断当前广告源是否需要进行adn的信息的设置
     */
    public static boolean isSupportAdn(String sdkName) {
        // Lookup is by SDK name, not by source id: "tt" finds no key and falls back to UNKNOWN,
        // giving false, while "chuanshanjia" gives true.
        AdSource adSource = AdSource.getAdSource(sdkName);
        // getAdSource never returns null, so calling toString here cannot throw.
        LogUtil.logInfoIfDebug(TAG, "isSupportSetAdn sdkName: " + sdkName + ", " + adSource.toString());

        return adSource.mIsSupportAdn;
    }

    /**
     * 是否支持缓存广告
     */
    public static boolean isSupportCache(String sdkName) {
        // Only the huayi and baxin entries hold true; every other name, registered or not, yields
        // false.
        AdSource adSource = AdSource.getAdSource(sdkName);
        LogUtil.logInfoIfDebug(TAG, "isSupportCache sdkName: "  + sdkName + ", " + adSource.toString());

        return adSource.mIsSupportCache;
    }

    /**
     * 获取当前sdkName广告源的sourceId
     */
    public static String getSourceId(String sdkName) {
        // An unregistered name yields the id "99", so the result is never null.
        AdSource adSource = AdSource.getAdSource(sdkName);
        LogUtil.logInfoIfDebug(TAG, "getSourceId sdkName: "  + sdkName + ", " + adSource.toString());

        return adSource.mSourceId;
    }

    /**
     * 获取当前sdkName的广告源的sourceName
     */
    public static String getSourceName(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        LogUtil.logInfoIfDebug(TAG, "getSourceName sdkName: "  + sdkName + ", " + adSource.toString());

        return adSource.mSourceName;
    }

    /**
     * 获取广告源映射
     */
    public static Map getSources() {
        // Returned as a raw Map, so getAdSource has to cast each value back to AdSource; callers
        // receive the live map, not a copy.
        return sources;
    }

    /**
     * 广告源
     */
    public enum AdSource {
        /**
         * Arguments are name key, source id, label, ADN flag and cache flag. Each name key must
         * differ from the others, because a second constant with the same key would replace the
         * first in sources.
         */
        QIKU_HUA_YI(HUAYI, "hy", "华屹API", false, true),
        AKAD(JX, "ak", "聚效SDK", true, false),
        BA_XIN(BAXIN, "bxapi", "靶心API", true, true),
        TT_SDK(CHUANSHANJIA, "tt", "穿山甲SDK", true, false),               // TT sdk
        GDT_SDK(GUANGDIANTONG, "gdt", "广点通SDK", true, false),            // GDT sdk
        /**
         * Inside the enum, BAIDU_SDK means this constant, so the outer string must be qualified
         * with SdkName; the other qualified references below follow the same rule.
         */
        BAIDU_SDK(SdkName.BAIDU_SDK, "bd", "百度SDK", true, false),         // BAIDU SDK
        KS_SDK(KUAISHOU, "ks", "快手SDK", true, false),                      // KS SDK
        IQY_SDK(IQY_AD_SDK, "iqy", "爱奇艺SDK", true, false),               // IQY SDK
        A_LI_CLOUD_CODE_SDK(ALICLOUDCODE, "ali", "阿里云码SDK", true, false), // ALI_CLOUD SDK
        JINGDONG_SDK(JD, "jd", "京东SDK", true, false),                     // 京东SDK
        BAXIN_NEW(SdkName.BAXIN_NEW, "bxnew", "新靶心", true, false),       // 新靶心
        NEW_BA_XIN_SDK(BAXINNEW_SDK, "bxsdk", "新靶心SDK", true, false),    // 新靶心SDK
        TANX_SDK(SdkName.TANX_SDK, "tanx", "Tanx SDK", true, false),        // Tanx sdk
        HUAWEI_SDK(HUAWEI, "hw", "华为", false, false),                      // 华为
        OPPO_SDK(SdkName.OPPO_SDK, "oppo", "OPPO", false, false),           // OPPO
        MIMO_SDK(SdkName.MIMO_SDK, "mimo", "小米", false, false),           // 小米
        VIVO_SDK(SdkName.VIVO_SDK, "vivo", "VIVO", true, false),           // VIVO
        GROMOORE_SDK(M_CHUANSHANJIA, "gromore", "GroMore SDK", true, false),              // GroMore SDK
        /**
         * Fallback for unregistered names. It is also stored under the key "unknown", so that name
         * reaches it through the map rather than the null branch.
         */
        UNKNOWN("unknown", "99", "未知广告源", false, false);

        public String mName;
        public String mSourceId;
        public String mSourceName;
        public boolean mIsSupportAdn;     // 是否需要设置adn
        public boolean mIsSupportCache;     // 是否支持缓存

        /**
         * The constructor ends by adding this constant to SdkName.sources, so registration runs in
         * declaration order during class initialisation.
         */
        AdSource(String name, String sourceId, String sourceName, boolean isSupportAdn, boolean isSupportCache) {
            mName = name;
            mSourceId = sourceId;
            mSourceName = sourceName;
            mIsSupportAdn = isSupportAdn;
            mIsSupportCache = isSupportCache;

            // 创建的时候，放到map中
            getSources().put(mName, this);
        }

        /**
         * A null name also gives UNKNOWN: HashMap accepts a null key, and no constant is stored
         * under one.
         */
        public static AdSource getAdSource(String sdkName) {
            AdSource adSource = (AdSource) getSources().get(sdkName);
            if (adSource == null) {
                return UNKNOWN;
            } else {
                return adSource;
            }
        }

        @Override
        public String toString() {
            return "AdSource{" +
                    "mName='" + mName + '\'' +
                    ", mSourceId='" + mSourceId + '\'' +
                    ", mSourceName='" + mSourceName + '\'' +
                    ", mIsSupportAdn=" + mIsSupportAdn +
                    ", mIsSupportCache=" + mIsSupportCache +
                    '}';
        }
    }
}
