/*
 * Holds the splash-ad settings read from a fastjson object. The getters for position, skip-button
 * size and countdown flag first consult system properties, so a device property can override the
 * parsed value, while toJsonObject and toString always write the raw parsed fields.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONObject;

/**
 * 开屏广告配置信息
 */
public class OpenConfig {

    public static final String VALUE_ONE = "1";

    public static final String TYPE_ONE = "1";
    public static final String VALUE_TWO = "2";

    public static final String MAT_TYPE_KEY = "mat_type";
    public static final String POS_KEY = "pos";
    public static final String SKIP_BTN_SIZE_KEY = "skip_btn_size";
    public static final String SHOW_OPEN_CD_KEY = "show_open_cd";

    public String matType;

    /** 开屏的库广告位 */
    public String pos;

    /** 跳过按钮大小 */
    public String skipBtnSize;

    /** 是否展示开屏倒计时 */
    public String showOpenCd;

    public static OpenConfig parse(JSONObject jsonObject) {
        // Values are stored as read, without any check; with fastjson's getString an absent key
        // leaves that field null.
        OpenConfig openConfig = new OpenConfig();
        openConfig.setMatType(jsonObject.getString(MAT_TYPE_KEY));
        openConfig.setPos(jsonObject.getString(POS_KEY));
        openConfig.setSkipBtnSize(jsonObject.getString(SKIP_BTN_SIZE_KEY));
        openConfig.setShowOpenCd(jsonObject.getString(SHOW_OPEN_CD_KEY));
        return openConfig;
    }

    public String getMatType() {
        return matType;
    }

    public void setMatType(String matType) {
        this.matType = matType;
    }

    public String getPos() {
        // Only when debug.reaper.openConf is exactly "1" is the parsed pos ignored; the position
        // then comes from debug.reaper.openConf_pos, with "RU" as the fallback passed to
        // Device.getSystemProperty.
        String isDebug = Device.getSystemProperty("debug.reaper.openConf", "");
        if ("1".equals(isDebug)) {
            return Device.getSystemProperty("debug.reaper.openConf_pos", "RU");
        }
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setSkipBtnSize(String skipBtnSize) {
        this.skipBtnSize = skipBtnSize;
    }

    public String getSkipBtnSize() {
        String skipSize = Device.getSystemProperty("debug.reaper.skip.size", "");
        // Any non-empty property value wins over the parsed size.
        if (!TextUtils.isEmpty(skipSize)) {
            return skipSize;
        }
        return skipBtnSize;
    }

    public void setShowOpenCd(String showOpenCd) {
        this.showOpenCd = showOpenCd;
    }

    public String getShowOpenCd() {
        String showOpenCd =
                Device.getSystemProperty("debug.reaper.skip_show_count", "");
        if (!TextUtils.isEmpty(showOpenCd)) {
            return showOpenCd;
        }
        return this.showOpenCd;
    }

    public boolean isShowOpenCdEnabled() {
        // Enabled unless the value is exactly "2": "2" turns the countdown off, while "1", null or
        // any other value leaves it on.
        return !VALUE_TWO.equals(getShowOpenCd());
    }

    public ReaperJSONObject toJsonObject() {
        // Debug overrides from the getters never reach this output.
        ReaperJSONObject reaperJSONObject = new ReaperJSONObject();
        reaperJSONObject.put(MAT_TYPE_KEY, matType);
        reaperJSONObject.put(POS_KEY, pos);
        reaperJSONObject.put(SKIP_BTN_SIZE_KEY, skipBtnSize);
        reaperJSONObject.put(SHOW_OPEN_CD_KEY, showOpenCd);
        return reaperJSONObject;
    }

    @Override
    public String toString() {
        return toJsonObject().toJSONString();
    }
}
