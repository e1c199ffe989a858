/*
 * Holds open-button settings read from a fastjson object, and writes them back out through
 * ReaperJSONObject. fromJson starts from the defaults and copies the known keys. Each getter may
 * first overwrite its field from a debug system property, so an override stays in the object and
 * later appears in toJsonObject and toString output.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONObject;

public class OpenButtonConfig {

    public static final String KEY_OPEN_BTN = "open_btn";
    public static final String KEY_OPEN_BTN_CLICK = "open_btn_click";
    public static final String KEY_OPEN_BTN_STYLE = "open_btn_style";
    public static final String KEY_OPEN_BTN_SIZE = "open_btn_size";
    public static final String KEY_CLICK_ANIMATION = "click_animation";
    public static final String KEY_COMPLIANCE = "compliance";

    /**
     * Null until fromJson stores whatever getString returns for the matching key.
     */
    public String openBtn;
    public String openBtnClick;
    public String openBtnStyle;
    public String openBtnSize;

    public static final int CLICK_ANIMATION_TYPE_1 = 1;
    public static final int CLICK_ANIMATION_TYPE_2 = 2;
    /**
     * Type 1 is kept when the JSON has no click_animation key.
     */
    public int clickAnimation = CLICK_ANIMATION_TYPE_1;

    public static final String VISIBILITY_SHOW = "SHOW";
    public static final String VISIBILITY_HIDE = "HIDE";
    public String compliance = VISIBILITY_SHOW;

    public OpenButtonConfig() {

    }

    /**
     * Size labels; nothing in this class compares openBtnSize against them.
     */
    public static final String SIZE_1_0 = "size_1.0";
    public static final String SIZE_1_2 = "size_1.2";
    public static final String SIZE_1_5 = "size_1.5";

    public static OpenButtonConfig fromJson(JSONObject json) {
        OpenButtonConfig config = new OpenButtonConfig();
        // A null json yields a config that holds only the defaults.
        if (json != null) {
            config.openBtn = json.getString(KEY_OPEN_BTN);
            config.openBtnClick = json.getString(KEY_OPEN_BTN_CLICK);
            config.openBtnStyle = json.getString(KEY_OPEN_BTN_STYLE);
            config.openBtnSize = json.getString(KEY_OPEN_BTN_SIZE);
            // containsKey guards keep the defaults for absent keys, unlike the four string fields
            // above.
            if (json.containsKey(KEY_CLICK_ANIMATION)) {
                config.clickAnimation = json.getIntValue(KEY_CLICK_ANIMATION);
            }
            if (json.containsKey(KEY_COMPLIANCE)) {
                config.compliance = json.getString(KEY_COMPLIANCE);
            }
        }
        return config;
    }

    public boolean isOpenBtnVisible() {
        // Unlike the getters below, this override is read even when LogUtil.debugLogFlag is off,
        // and any non-empty value replaces openBtn.
        String openBtnOverride = Device.getSystemProperty("debug.reaper.open_btn", "");
        if (!TextUtils.isEmpty(openBtnOverride)) {
            openBtn = openBtnOverride;
        }
        // Only the exact string SHOW counts as visible; null, HIDE or any other value gives false.
        return VISIBILITY_SHOW.equals(openBtn);
    }

    public String getOpenBtn() {
        return openBtn;
    }

    public String getOpenBtnClick() {
        // The current value is passed as the property default, so an unset property leaves the
        // field unchanged.
        if (LogUtil.debugLogFlag) {
            openBtnClick = Device.getSystemProperty("debug.reaper.open_btn_click", openBtnClick);
        }
        return openBtnClick;
    }

    public String getOpenBtnSize() {
        if (LogUtil.debugLogFlag) {
            openBtnSize = Device.getSystemProperty("debug.reaper.open_btn_size", openBtnSize);
        }
        return openBtnSize;
    }

    public String getOpenBtnStyle() {
        if (LogUtil.debugLogFlag) {
            openBtnStyle = Device.getSystemProperty("debug.reaper.open_btn_style", openBtnStyle);
        }
        return openBtnStyle;
    }

    public int getClickAnimation() {
        if (LogUtil.debugLogFlag) {
            // Integer form of the same override, read from its own property.
            clickAnimation = Device.getIntProperty("debug.reaper.open.animation", clickAnimation);
        }
        return clickAnimation;
    }

    public String getCompliance() {
        if (LogUtil.debugLogFlag) {
            compliance = Device.getSystemProperty("debug.reaper.open.compliance", compliance);
        }
        return compliance;
    }

    /**
     * Writes all six keys, including any debug overrides applied by earlier getter calls.
     */
    public ReaperJSONObject toJsonObject() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(KEY_OPEN_BTN, openBtn);
        json.put(KEY_OPEN_BTN_CLICK, openBtnClick);
        json.put(KEY_OPEN_BTN_STYLE, openBtnStyle);
        json.put(KEY_OPEN_BTN_SIZE, openBtnSize);
        json.put(KEY_CLICK_ANIMATION, clickAnimation);
        json.put(KEY_COMPLIANCE, compliance);
        return json;
    }

    @Override
    public String toString() {
        return toJsonObject().toJSONString();
    }

}
