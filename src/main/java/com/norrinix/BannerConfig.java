/*
 * Holds a banner's display settings read from a JSON config and turns them into layout choices.
 * fromJson copies five string keys into fields, and toJsonObject writes the same five keys back,
 * so the two round-trip. getBannerAdSize maps the style-type string to a
 * BannerPositionPolicy.AdSize, and getStyleSizes parses the comma-separated style string into four
 * ints. When LogUtil.debugLogFlag is set, several getters replace their field with an Android
 * system property. The replaced value stays in the field, so later calls, toJsonObject and
 * toString see it.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.alibaba.fastjson.JSONObject;

public class BannerConfig {
    private static final String TAG = "ReaperBannerConf";

    public static final String BTN_SIZE_KEY = "btn_size";
    /**
     * Raw button size string, passed through unparsed by getBtnSize.
     */
    private String btnSize;

    public static final String SPECIAL_EFFECTS_KEY = "special_effects";
    private String specialEffects;

    public static final String BANNER_STYLE_TYPE_KEY = "banner_style_type";
    private String bannerStyleType;//Banner样式模板化
    private String bannerName;
    private String bannerType;

    public static final String BANNER_STYLE_KEY = "banner_style";
    private String bannerStyle;

    public static final String COMPLIANCE_KEY = "compliance";
    /**
     * Starts as SHOW_VALUE. fromJson replaces it only when the key is present, so a config without
     * the key keeps SHOW.
     */
    public String compliance = SHOW_VALUE;

    public static final String SHOW_VALUE = "SHOW";
    public static final String HIDE_VALUE = "HIDE";

    /**
     * Accepted values of banner_style_type. Each maps to the AdSize constant of the same shape in
     * getBannerAdSize. Matching is exact and case-sensitive because the switch compares strings
     * with equals.
     */
    public static final String STYLE_W690XH388 = "W690xH388";
    public static final String STYLE_W600XH400 = "W600xH400";
    public static final String STYLE_W600XH300 = "W600xH300";
    public static final String STYLE_W600XH260 = "W600xH260";
    // 标题在左侧
    public static final String STYLE_W600XH260_L_TEXT_R_PICTURE = "W600xH260_L_TEXT_R_PICTURE";
    public static final String STYLE_W600XH150 = "W600xH150";
    // 标题在左侧
    public static final String STYLE_W600XH150_L_TEXT_R_PICTURE = "W600xH150_L_TEXT_R_PICTURE";
    public static final String STYLE_W640XH100 = "W640xH100";
    // 标题在左侧
    public static final String STYLE_W640XH100_L_TEXT_R_PICTURE = "W640xH100_L_TEXT_R_PICTURE";

    /**
     * getBannerAdSize has no case for this value, so it resolves to the default size there.
     */
    public static final String STYLE_NOTIFY_W640XH100 = "NOTIFY_W640xH100";
    public static final String STYLE_W600XH90 = "W600xH90";
    // 标题在左侧
    public static final String STYLE_W600XH90_L_TEXT_R_PICTURE = "W600xH90_L_TEXT_R_PICTURE";
    public static final String STYLE_W300XH200 = "W300xH200";
    public static final String STYLE_W300XH200_TRANSPARENT = "W300xH200_TRANSPARENT";//透底
    public static final String STYLE_W600XH540 = "W600xH540";
    public static final String STYLE_W600XH540_TRANSPARENT = "W600xH540_TRANSPARENT";//底透

    public static final String STYLE_VERTICAL_TITLE_DESC_BELOW_IMAGE = "VERTICAL_TITLE_DESC_BELOW_IMAGE";//图片下方的标题 + 描述
    public static final String STYLE_VERTICAL_TITLE_BELOW_IMAGE = "VERTICAL_TITLE_BELOW_IMAGE";// 图片下方的标题
    public static final String STYLE_VERTICAL_TITLE_ON_BOTTOM = "VERTICAL_TITLE_ON_BOTTOM";//底部是标题

    /**
     * Fill every slot of the size arrays when the style string is unset or cannot be parsed.
     */
    private static final int DEFAULT_WIDTH = 0;
    private static final int DEFAULT_HEIGHT = 0;

    /**
     * Keys missing from the JSON leave the matching field null, except compliance. A null json
     * argument throws NullPointerException on the first read.
     */
    public static BannerConfig fromJson(JSONObject json) {
        BannerConfig info = new BannerConfig();

        info.btnSize = json.getString(BTN_SIZE_KEY);

        info.specialEffects = json.getString(SPECIAL_EFFECTS_KEY);

        info.bannerStyleType = json.getString(BANNER_STYLE_TYPE_KEY);

        info.bannerStyle = json.getString(BANNER_STYLE_KEY);

        if (json.containsKey(COMPLIANCE_KEY)) {
            info.compliance = json.getString(COMPLIANCE_KEY);
        }
        return info;
    }

    public String getBannerStyleType() {
        return bannerStyleType;
    }

    /**
     * Unknown, null or empty style types keep the default W600xH150. For example, "W600xH90" gives
     * AD_SIZE_W600xH90, but "w600xh90" falls through to the default.
     */
    public BannerPositionPolicy.AdSize getBannerAdSize() {
        BannerPositionPolicy.AdSize adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH150;
        // 调试用
        if (LogUtil.debugLogFlag) {
            // The current value is the fallback, so when no property is set the JSON value stays.
            // The assignment persists in the field.
            bannerStyleType = Device.getSystemProperty("debug.reaper.banner.styletype", bannerStyleType);
        }
        // Needed before the switch, since switching on a null String throws NullPointerException.
        if (!TextUtils.isEmpty(bannerStyleType)) {
            switch (bannerStyleType) {
                case STYLE_W690XH388:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W690xH388;
                    break;
                case STYLE_W600XH400:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH400;
                    break;
                case STYLE_W600XH300:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH300;
                    break;
                case STYLE_W600XH260:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH260;
                    break;
                case STYLE_W600XH260_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE;
                    break;
                case STYLE_W600XH150:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH150;
                    break;
                case STYLE_W600XH150_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE;
                    break;
                case STYLE_W640XH100:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W640xH100;
                    break;
                case STYLE_W640XH100_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE;
                    break;
                case STYLE_W600XH90:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH90;
                    break;
                case STYLE_W600XH90_L_TEXT_R_PICTURE:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE;
                    break;
                case STYLE_W300XH200:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W300xH200;
                    break;
                case STYLE_W300XH200_TRANSPARENT:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W300xH200_TRANSPARENT;
                    break;
                case STYLE_W600XH540:
                    adSize = BannerPositionPolicy.AdSize.AD_SIZE_W600xH540;
                    break;
                case STYLE_W600XH540_TRANSPARENT:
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
                default:
                    break;
            }
        }
        LogUtil.logInfoIfDebug(TAG, "getBannerAdSizeByStyleType banner_style_type: "
                + bannerStyleType + ", adSize: " + adSize);
        return adSize;
    }

    /**
     * Returns a new array each call, with slots laid out as width, height, width, height. For
     * example, "600,150,640,100" gives {600,150,640,100}.
     */
    public int[] getStyleSizes() {
        int[] styleSizes = new int[4];
        styleSizes[0] = DEFAULT_WIDTH;
        styleSizes[1] = DEFAULT_HEIGHT;
        styleSizes[2] = DEFAULT_WIDTH;
        styleSizes[3] = DEFAULT_HEIGHT;

        // Unlike the other getters, the debug property is read only when no style is set. Its
        // empty-string fallback keeps the result all zeros when the property is also unset.
        if (LogUtil.debugLogFlag && TextUtils.isEmpty(bannerStyle)) {
            bannerStyle = Device.getSystemProperty("debug.reaper.banner.style", "");
        }

        if (TextUtils.isEmpty(bannerStyle)) {
            return styleSizes;
        }

        // Parsing stops at the first failure. Slots filled before it keep their values and the
        // rest stay 0. For example, "600,150" gives {600,150,0,0}, and " 150" with a space throws
        // NumberFormatException at that slot.
        try {
            String[] split = bannerStyle.split(",");
            styleSizes[0] = Integer.valueOf(split[0]);
            styleSizes[1] = Integer.valueOf(split[1]);
            styleSizes[2] = Integer.valueOf(split[2]);
            styleSizes[3] = Integer.valueOf(split[3]);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return styleSizes;
    }

    /**
     * Ignores bannerStyle entirely and always returns a fresh all-zero array.
     */
    public int[] getDefaultStyleSizes() {
        int[] styleSizes = new int[4];
        styleSizes[0] = DEFAULT_WIDTH;
        styleSizes[1] = DEFAULT_HEIGHT;
        styleSizes[2] = DEFAULT_WIDTH;
        styleSizes[3] = DEFAULT_HEIGHT;
        return styleSizes;
    }

    public String getBtnSize() {
        // In debug mode any configured value can be replaced. The replacement is stored, so it
        // also reaches toJsonObject.
        if (LogUtil.debugLogFlag) {
            btnSize = Device.getSystemProperty("debug.reaper.banner_conf", btnSize);
        }

        return btnSize;
    }

    public void setBtnSize(String btnSize) {
        this.btnSize = btnSize;
    }

    public String getSpecialEffects() {
        // Same debug override as getBtnSize, keyed to a separate property.
        if (LogUtil.debugLogFlag) {
            specialEffects = Device.getSystemProperty("debug.reaper.banner_lottie", specialEffects);
        }
        return specialEffects;
    }

    public String getCompliance() {
        if (LogUtil.debugLogFlag) {
            // The override can also turn SHOW into HIDE or another string. Callers should compare
            // against SHOW_VALUE and HIDE_VALUE.
            compliance = Device.getSystemProperty("debug.reaper.banner.compliance", compliance);
        }
        return compliance;
    }

    /**
     * Writes the same five keys that fromJson reads, including fields that are null. bannerName
     * and bannerType are not written.
     */
    public ReaperJSONObject toJsonObject() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(BTN_SIZE_KEY, btnSize);
        json.put(SPECIAL_EFFECTS_KEY, specialEffects);
        json.put(BANNER_STYLE_TYPE_KEY, bannerStyleType);
        json.put(BANNER_STYLE_KEY, bannerStyle);
        json.put(COMPLIANCE_KEY, compliance);
        return json;
    }

    @Override
    public String toString() {
        // Reflects any values already replaced by debug-mode getters.
        return toJsonObject().toJSONString();
    }
}
