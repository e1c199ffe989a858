/*
 * Holds the four string settings of an interaction area, read from JSON and written back under the
 * same keys. The style, close-position and button-size getters prefer a non-empty debug system
 * property over the stored value. isIgnoreBackKeyClose defaults to on and reads its property only
 * when debug logging is enabled. Serialization uses the stored fields.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONObject;

/**
 * 交互区域配置
 */
public class InteractConfig {
    public static final String VALUE_ON = "1";
    public static final String VALUE_OFF = "2";
    public static final String KEY_STYLE = "style";
    public static final String KEY_CLOSE_POS = "close_pos";
    public static final String KEY_BTN_SIZE = "btn_size";
    public static final String KEY_IGNORE_BACK_KEY_CLOSE = "ignore_back_key_close";

    public static final String REGION_RU = "RU";
    public static final String REGION_BC = "BC";

    public static final String MODEL_H16B9 = "H16B9";
    public static final String MODEL_V9B16 = "V9B16";
    public static final String MODEL_V9B16_MINI = "V9B16MINI";
    public static final String MODEL_V9B16_MAX = "V9B16MAX";
    public static final String MODEL_F9B16 = "F9B16";

    public static final String SIZE_0_5 = "size_0.5";
    public static final String SIZE_0_8 = "size_0.8";
    public static final String SIZE_1_0 = "size_1.0";
    public static final String SIZE_1_2 = "size_1.2";
    public static final String SIZE_1_5 = "size_1.5";
    public static final String SIZE_1_8 = "size_1.8";
    public static final String SIZE_2_0 = "size_2.0";



    public String style;
    public String closePos;
    public String btnSize;
    public String ignoreBackKeyClose;

    /**
     * jsonObject must be non-null; a missing key leaves its field null.
     */
    public static InteractConfig fromJson(JSONObject jsonObject) {
        InteractConfig interactConfig = new InteractConfig();
        interactConfig.style = jsonObject.getString(KEY_STYLE);
        interactConfig.closePos = jsonObject.getString(KEY_CLOSE_POS);
        interactConfig.btnSize = jsonObject.getString(KEY_BTN_SIZE);
        interactConfig.ignoreBackKeyClose = jsonObject.getString(KEY_IGNORE_BACK_KEY_CLOSE);
        return interactConfig;
    }

    // 调试属性优先，未设置时使用配置值
    public String getStyle() {
        // With an empty default, an unset property falls back to the configured value, which may
        // itself be null.
        String debugStyle = Device.getSystemProperty("debug.reaper.interact.style", "");
        if (TextUtils.isEmpty(debugStyle)) {
            debugStyle = style;
        }
        return debugStyle;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getClosePos() {
        String debugClosePos = Device.getSystemProperty("debug.reaper.interact.close", "");
        if (TextUtils.isEmpty(debugClosePos)) {
            debugClosePos = closePos;
        }
        return debugClosePos;
    }

    public void setClosePos(String closePos) {
        this.closePos = closePos;
    }

    public String getBtnSize() {
        String debugBtnSize = Device.getSystemProperty("debug.reaper.interact.btnsize", "");
        if (TextUtils.isEmpty(debugBtnSize)) {
            debugBtnSize = btnSize;
        }
        return debugBtnSize;
    }

    public void setBtnSize(String btnSize) {
        this.btnSize = btnSize;
    }

    /**
     * 描述：是否忽略返回按键关闭，即互动区域是否可以返回关闭
     *
     * @return true：忽略，false：不忽略
     */
    public boolean isIgnoreBackKeyClose() {
        // Null or empty becomes VALUE_ON and is written back into the field, so a later
        // toReaperJson emits "1".
        if (TextUtils.isEmpty(ignoreBackKeyClose)) {
            ignoreBackKeyClose = VALUE_ON;
        }
        //debug模式下，可配置动态 ignore_back_key_close
        if (LogUtil.debugEnabled) {
            // The current value is the property default, so an unset property keeps it. The result
            // is also stored in the field, so later calls and toReaperJson see the override.
            ignoreBackKeyClose = Device.getSystemProperty("debug.reaper.back.close", ignoreBackKeyClose);
        }
        // Only exactly "1" means ignore; "2" or any other text lets back close the area.
        return TextUtils.equals(VALUE_ON, ignoreBackKeyClose);
    }

    public ReaperJSONObject toReaperJson() {
        ReaperJSONObject jo = new ReaperJSONObject();
        // Writes the raw fields, so debug overrides from the getters are not included.
        jo.put(KEY_STYLE, style);
        jo.put(KEY_CLOSE_POS, closePos);
        jo.put(KEY_BTN_SIZE, btnSize);
        jo.put(KEY_IGNORE_BACK_KEY_CLOSE, ignoreBackKeyClose);
        return jo;
    }

    @Override
    public String toString() {
        return toReaperJson().toJSONString();
    }
}
