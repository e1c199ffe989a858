/*
 * Holds the style settings of a banner ad slot, read from a fastjson object by fromJson and
 * written back under the same keys by toReaperJSONObject. getAdSize maps the style-type string
 * onto a BannerPositionPolicy.AdSize, and getStyleArray turns a comma-separated string into four
 * ints. When LogUtil.debugLogFlag is set, several getters read system properties and store the
 * result in the field itself. Later calls and serialisation then see the overridden value.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.alibaba.fastjson.JSONObject;

/**
 * Banner广告位样式配置
 */
public class BannerConf {

    public static final String TAG = "ReaperBannerConf";
    public static final String KEY_BTN_SIZE = "btn_size";
    public static final String KEY_SPECIAL_EFFECTS = "special_effects";
    public static final String KEY_BANNER_STYLE_TYPE = "banner_style_type";
    public static final String KEY_BANNER_STYLE = "banner_style";
    public static final String KEY_COMPLIANCE = "compliance";

    /**
     * Values carried by compliance; a new instance starts with SHOW.
     */
    public static final String STATUS_SHOW = "SHOW";
    public static final String STATUS_HIDE = "HIDE";

    /**
     * Style-type strings that getAdSize compares against bannerStyleType with exact,
     * case-sensitive matching.
     */
    public static final String SIZE_W690xH388 = "W690xH388";
    public static final String SIZE_W600xH400 = "W600xH400";
    public static final String SIZE_W600xH300 = "W600xH300";
    public static final String SIZE_W600xH260 = "W600xH260";
    public static final String SIZE_W600xH260_L_TEXT_R_PICTURE = "W600xH260_L_TEXT_R_PICTURE";
    public static final String SIZE_W600xH150 = "W600xH150";
    public static final String SIZE_W600xH150_L_TEXT_R_PICTURE = "W600xH150_L_TEXT_R_PICTURE";
    public static final String SIZE_W640xH100 = "W640xH100";
    public static final String SIZE_W640xH100_L_TEXT_R_PICTURE = "W640xH100_L_TEXT_R_PICTURE";
    public static final String SIZE_NOTIFY_W640xH100 = "NOTIFY_W640xH100";
    public static final String SIZE_W600xH90 = "W600xH90";
    public static final String SIZE_W600xH90_L_TEXT_R_PICTURE = "W600xH90_L_TEXT_R_PICTURE";
    public static final String SIZE_W300xH200 = "W300xH200";
    public static final String SIZE_W300xH200_TRANSPARENT = "W300xH200_TRANSPARENT";
    public static final String SIZE_W600xH540 = "W600xH540";
    public static final String SIZE_W600xH540_TRANSPARENT = "W600xH540_TRANSPARENT";
    public static final String STYLE_VERTICAL_TITLE_DESC_BELOW_IMAGE = "VERTICAL_TITLE_DESC_BELOW_IMAGE";
    public static final String STYLE_VERTICAL_TITLE_BELOW_IMAGE = "VERTICAL_TITLE_BELOW_IMAGE";
    public static final String STYLE_VERTICAL_TITLE_ON_BOTTOM = "VERTICAL_TITLE_ON_BOTTOM";

    /**
     * Zero is the fallback for every slot of the style array when no style string is set.
     */
    public static final int DEFAULT_BTN_FLAG = 0;
    public static final int DEFAULT_SPECIAL_FLAG = 0;

    public String reserved;
    public String reservedExtra;
    public String btnSize;
    public String specialEffects;
    public String bannerStyleType;
    public String bannerStyle;
    /**
     * fromJson overwrites this only when the key is present. A missing key keeps SHOW, while a key
     * holding JSON null sets it to null.
     */
    public String compliance = STATUS_SHOW;

    /**
     * Copies the four style keys without checks, so an absent key leaves that field null. conf
     * must be non-null, or the first getString call throws.
     */
    public static BannerConf fromJson(JSONObject conf) {
        BannerConf bannerConf = new BannerConf();
        bannerConf.btnSize = conf.getString(KEY_BTN_SIZE);
        bannerConf.specialEffects = conf.getString(KEY_SPECIAL_EFFECTS);
        bannerConf.bannerStyleType = conf.getString(KEY_BANNER_STYLE_TYPE);
        bannerConf.bannerStyle = conf.getString(KEY_BANNER_STYLE);
        if (conf.containsKey(KEY_COMPLIANCE)) {
            bannerConf.compliance = conf.getString(KEY_COMPLIANCE);
        }
        return bannerConf;
    }

    public String getBannerStyleType() {
        return bannerStyleType;
    }

    /**
     * Starts from AD_SIZE_W600xH150, so an empty, null or unmatched style type returns that size.
     * For example "W600xH90" gives AD_SIZE_W600xH90, while "w600xh90" matches no case and keeps
     * the default.
     */
    public BannerPositionPolicy.AdSize getAdSize() {
        BannerPositionPolicy.AdSize adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH150;
        // 调试模式下可通过系统属性覆盖样式类型
        if (LogUtil.debugLogFlag) {
            // The property value, which defaults to the current field, replaces the field itself.
            // The override then also reaches getBannerStyleType and toReaperJSONObject.
            bannerStyleType = Device.getSystemProperty("debug.reaper.banner.styletype", bannerStyleType);
        }
        // Besides picking the default, this check keeps a null string out of the switch, since
        // switching on a null String throws.
        if (!TextUtils.isEmpty(bannerStyleType)) {
            // NOTIFY_W640xH100 没有对应尺寸，沿用默认值
            switch (bannerStyleType) {
                case SIZE_W640xH100:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W640xH100;
                    break;
                case SIZE_W640xH100_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE;
                    break;
                case SIZE_W600xH150:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH150;
                    break;
                case SIZE_W600xH150_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE;
                    break;
                case SIZE_W690xH388:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W690xH388;
                    break;
                case SIZE_W600xH400:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH400;
                    break;
                case SIZE_W600xH300:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH300;
                    break;
                case SIZE_W600xH260:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH260;
                    break;
                case SIZE_W600xH260_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE;
                    break;
                case SIZE_W600xH90:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH90;
                    break;
                case SIZE_W600xH90_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE;
                    break;
                case SIZE_W300xH200:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W300xH200;
                    break;
                case SIZE_W300xH200_TRANSPARENT:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W300xH200_TRANSPARENT;
                    break;
                case SIZE_W600xH540:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH540;
                    break;
                case SIZE_W600xH540_TRANSPARENT:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH540_TRANSPARENT;
                    break;
                case STYLE_VERTICAL_TITLE_DESC_BELOW_IMAGE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE;
                    break;
                case STYLE_VERTICAL_TITLE_BELOW_IMAGE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE;
                    break;
                case STYLE_VERTICAL_TITLE_ON_BOTTOM:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM;
                    break;
            }
        }
        LogUtil.logInfoIfDebug(TAG, "getBannerAdSizeByStyleType banner_style_type: " + bannerStyleType
                + ", adSize: " + adSize);
        return adSize;
    }

    /**
     * Returns four flags, each defaulting to zero; a style of "1,2,3,4" gives {1,2,3,4}.
     */
    public int[] getStyleArray() {
        int[] styles = {DEFAULT_BTN_FLAG, DEFAULT_SPECIAL_FLAG, DEFAULT_BTN_FLAG, DEFAULT_SPECIAL_FLAG};
        // Unlike the other debug overrides, this property is read only when no style string is
        // set, and its result stays in the field for later calls.
        if (LogUtil.debugLogFlag) {
            if (TextUtils.isEmpty(bannerStyle)) {
                bannerStyle = Device.getSystemProperty("debug.reaper.banner.style", "");
            }
        }
        if (TextUtils.isEmpty(bannerStyle)) {
            return styles;
        }
        // Any error is caught and the array is still returned. Slots parsed before the failure
        // keep their values, so "5,x,3,4" gives {5,0,0,0}, and "7,8" gives {7,8,0,0} after the
        // index error. Parts after the fourth are ignored, and " 2" fails because Integer.valueOf
        // does not trim spaces.
        try {
            // 逗号分隔的四个整数
            String[] split = bannerStyle.split(",");
            styles[0] = Integer.valueOf(split[0]);
            styles[1] = Integer.valueOf(split[1]);
            styles[2] = Integer.valueOf(split[2]);
            styles[3] = Integer.valueOf(split[3]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return styles;
    }

    /**
     * Builds a new all-zero array on every call and ignores bannerStyle, so callers may change the
     * returned array freely.
     */
    public int[] getDefaultStyleArray() {
        return new int[]{DEFAULT_BTN_FLAG, DEFAULT_SPECIAL_FLAG, DEFAULT_BTN_FLAG, DEFAULT_SPECIAL_FLAG};
    }

    /**
     * In debug mode a system property, defaulting to the current value, replaces the field. With
     * the property unset, the value comes back unchanged.
     */
    public String getBtnSize() {
        if (LogUtil.debugLogFlag) {
            btnSize = Device.getSystemProperty("debug.reaper.banner_conf", btnSize);
        }
        return btnSize;
    }

    public void setBtnSize(final String btnSize) {
        this.btnSize = btnSize;
    }

    /**
     * Same debug pattern as getBtnSize; the override stays in specialEffects.
     */
    public String getSpecialEffects() {
        if (LogUtil.debugLogFlag) {
            specialEffects = Device.getSystemProperty("debug.reaper.banner_lottie", specialEffects);
        }
        return specialEffects;
    }

    /**
     * The debug override can replace the SHOW or HIDE value with any string, and it is stored for
     * later reads.
     */
    public String getCompliance() {
        if (LogUtil.debugLogFlag) {
            compliance = Device.getSystemProperty("debug.reaper.banner.compliance", compliance);
        }
        return compliance;
    }

    /**
     * Writes the five settings under the same keys fromJson reads, so its output can be fed back
     * to fromJson. compliance is included even when it still holds the SHOW default.
     */
    public ReaperJSONObject toReaperJSONObject() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put(KEY_BTN_SIZE, btnSize);
        jsonObject.put(KEY_SPECIAL_EFFECTS, specialEffects);
        jsonObject.put(KEY_BANNER_STYLE_TYPE, bannerStyleType);
        jsonObject.put(KEY_BANNER_STYLE, bannerStyle);
        jsonObject.put(KEY_COMPLIANCE, compliance);
        return jsonObject;
    }

    /**
     * Goes through toReaperJSONObject, so the text reflects any debug overrides already stored by
     * the getters.
     */
    @Override
    public String toString() {
        return toReaperJSONObject().toJSONString();
    }

}
