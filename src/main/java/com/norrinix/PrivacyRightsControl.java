/*
 * Keeps ten privacy and startup flags as ints in one process-wide instance, each meant to be
 * default, allowed or denied. loadAndUpdate reads a saved JSON string and hands it to update,
 * which overwrites only the flags whose keys appear, while an empty string puts every flag back to
 * statusDefault. Reads go through the getters, which, when LogUtil.debugEnabled is set, can
 * replace a value from a device property. toJsonString serialises through those same getters under
 * the same keys update reads.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * @description: 隐私权利控制
 **/
public class PrivacyRightsControl {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "ReaperPrivacyRightsControl";

    /**
     * Set once by getInstance and never cleared afterwards.
     */
    private static PrivacyRightsControl instance;
    // 是否可以使用地理位置信息
    public final static String canUseLocationKey = "can_use_location";
    // 是否可以获取手机信息
    public final static String canUsePhoneStateKey = "can_use_phone_state";
    // 是否可以获取wifi信息
    public final static String canUseWifiStateKey = "can_use_wifi_state";
    // 是否可以在扩展储存中写内容
    public final static String canUseWriteExternalKey = "can_use_write_external";
    // 是否可以使用oaid
    public final static String canUseOaidKey = "can_use_oaid";
    // 是否可以获取手机安装的所有app
    public final static String canUseAppListKey = "can_use_app_list";
    // 是否使用android id
    public final static String canUseAndroidIdKey = "can_use_android_id";
    // 是否使用idfa
    public final static String canUseIdfaKey = "can_use_idfa";
    // 是否在初始化reaper时初始化sdk
    public final static String initSdkWhenInitReaperKey = "init_sdk_when_init_reaper";
    // 是否启动限制个人推荐
    public final static String limitPersonalKey = "limit_personal";

    // 默认值
    public final static int statusDefault = 0;
    // 允许
    public final static int statusAllowed = 1;
    // 不允许
    public final static int statusDenied = 2;


    /**
     * Every flag starts at statusDefault. Nothing restricts the values to 0, 1 or 2: update stores
     * whatever int the JSON holds, and the debug getters store whatever the property gives.
     */
    private int canUseLocation = statusDefault;
    private int canUsePhoneState = statusDefault;
    private int canUseWifiState = statusDefault;
    private int canUseWriteExternal = statusDefault;
    private int canUseOaid = statusDefault;
    private int canUseAppList = statusDefault;
    private int canUseAndroidId = statusDefault;
    private int canUseIdfa = statusDefault;
    private int initSdkWhenInitReaper = statusDefault;
    private int limitPersonal = statusDefault;

    /**
     * Lazily created under the class lock. Callers reading or writing the flags share this one instance.
     */
    public static synchronized PrivacyRightsControl getInstance() {
        if (instance == null) {
            instance = new PrivacyRightsControl();
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private PrivacyRightsControl() {}
    
    /**
     * Puts all ten flags back to statusDefault, the same state a new instance starts in; update
     * calls it for null or empty input.
     */
    private void reset() {
        canUseLocation = statusDefault;
        canUsePhoneState = statusDefault;
        canUseWifiState = statusDefault;
        canUseWriteExternal = statusDefault;
        canUseOaid = statusDefault;
        canUseAppList = statusDefault;
        canUseAndroidId = statusDefault;
        canUseIdfa = statusDefault;
        initSdkWhenInitReaper = statusDefault;
        limitPersonal = statusDefault;
    }

    /**
     * Reads the string saved under the preference key "privacy_rights_control", with "" as the
     * fallback, and passes it to update, so an empty result resets every flag instead of keeping
     * earlier ones.
     */
    public void loadAndUpdate(Context context) {
        String priStr = SpUtil.getString(context, "privacy_rights_control", "");
        LogUtil.logInfoIfDebug(TAG, "loadAndUpdate privacyRightsControl: " + priStr);
        update(priStr);
    }

    public void update(String privacyRightsControlStr) {
        try {
            LogUtil.logInfoIfDebug(TAG, "update privacyRightsControl: " + privacyRightsControlStr);
            // TextUtils.isEmpty is true for both null and "", so either clears everything. A
            // non-empty object that lacks a key is treated differently: that flag keeps its
            // previous value.
            if (TextUtils.isEmpty(privacyRightsControlStr)) {
                reset();
                return;
            }
            // Each key is then handled on its own. For example, with canUseLocation at 1, the
            // input {"can_use_oaid":2} sets canUseOaid to 2 and leaves canUseLocation at 1.
            JSONObject jsonObject = JSON.parseObject(privacyRightsControlStr);
            // containsKey is checked first so a missing key is told apart from an explicit value;
            // a key present with a JSON null reads as 0 through getIntValue, which is
            // statusDefault.
            if (jsonObject.containsKey(canUseLocationKey)) {
                canUseLocation = jsonObject.getIntValue(canUseLocationKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_location value " + canUseLocation);
            } else {
                // The else branches only log the value being kept; they change nothing.
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_location value " + canUseLocation);
            }
            if (jsonObject.containsKey(canUsePhoneStateKey)) {
                canUsePhoneState = jsonObject.getIntValue(canUsePhoneStateKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_phone_state value " + canUsePhoneState);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_phone_state value " + canUsePhoneState);
            }
            if (jsonObject.containsKey(canUseWifiStateKey)) {
                canUseWifiState = jsonObject.getIntValue(canUseWifiStateKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_wifi_state value " + canUseWifiState);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_wifi_state value " + canUseWifiState);
            }
            if (jsonObject.containsKey(canUseWriteExternalKey)) {
                canUseWriteExternal = jsonObject.getIntValue(canUseWriteExternalKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_write_external value " + canUseWriteExternal);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_write_external value " + canUseWriteExternal);
            }
            if (jsonObject.containsKey(canUseOaidKey)) {
                canUseOaid = jsonObject.getIntValue(canUseOaidKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_oaid value " + canUseOaid);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_oaid value " + canUseOaid);
            }
            if (jsonObject.containsKey(canUseAppListKey)) {
                canUseAppList = jsonObject.getIntValue(canUseAppListKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_app_list value " + canUseAppList);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_app_list value " + canUseAppList);
            }
            if (jsonObject.containsKey(canUseAndroidIdKey)) {
                canUseAndroidId = jsonObject.getIntValue(canUseAndroidIdKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_android_id value " + canUseAndroidId);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_android_id value " + canUseAndroidId);
            }
            if (jsonObject.containsKey(canUseIdfaKey)) {
                canUseIdfa = jsonObject.getIntValue(canUseIdfaKey);
                LogUtil.logInfoIfDebug(TAG, "update can_use_idfa value " + canUseIdfa);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain can_use_idfa value " + canUseIdfa);
            }
            if (jsonObject.containsKey(initSdkWhenInitReaperKey)) {
                initSdkWhenInitReaper = jsonObject.getIntValue(initSdkWhenInitReaperKey);
                LogUtil.logInfoIfDebug(TAG, "update init_sdk_when_init_reaper value "
                        + initSdkWhenInitReaper);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain init_sdk_when_init_reaper value "
                        + initSdkWhenInitReaper);
            }
            if (jsonObject.containsKey(limitPersonalKey)) {
                limitPersonal = jsonObject.getIntValue(limitPersonalKey);
                LogUtil.logInfoIfDebug(TAG, "update limit_personal value "
                        + limitPersonal);
            } else {
                LogUtil.logInfoIfDebug(TAG, "update not contain limit_personal value "
                        + limitPersonal);
            }
        } catch (Throwable e) {
            // Any failure, such as malformed JSON or a value that cannot become an int, is logged
            // and does not reach the caller. Flags written before the failing key keep their new
            // values.
            LogUtil.logError(TAG, "update exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Serialises the current flags. Each value goes through its getter, so the debug property
     * overrides below apply here too.
     */
    public String toJsonString() {
        // Keys are the same constants update looks for. With canUseOaid at 2 and the rest at 0,
        // can_use_oaid is written as 2 and every other key as 0, unless a debug property overrides
        // one.
        ReaperJSONObject result = new ReaperJSONObject();
        result.put(canUseLocationKey, getCanUseLocation());
        result.put(canUsePhoneStateKey, getCanUsePhoneState());
        result.put(canUseWifiStateKey, getCanUseWifiState());
        result.put(canUseWriteExternalKey, getCanUseWriteExternal());
        result.put(canUseOaidKey, getCanUseOaid());
        result.put(canUseAppListKey, getCanUseAppList());
        result.put(canUseAndroidIdKey, getCanUseAndroidId());
        result.put(canUseIdfaKey, getCanUseIdfa());
        result.put(initSdkWhenInitReaperKey, getInitSdkWhenInitReaper());
        result.put(limitPersonalKey, getLimitPersonal());
        return result.toString();
    }

    /**
     * When LogUtil.debugEnabled is set, the device property "debug.reaper.can.loc" replaces the
     * stored value, falling back to the current value if the property is unset. The override is
     * written back to the field, so it persists after debugging is turned off. The getters below
     * follow the same pattern with their own property names.
     */
    public int getCanUseLocation() {
        if (LogUtil.debugEnabled) {
            // For example, with the field at 1 and the property set to 2, this returns 2, and
            // later calls still return 2 after debugging is turned off.
            canUseLocation = Device.getIntProperty("debug.reaper.can.loc"
                    , canUseLocation);
        }
        // Logging is gated separately by debugLogFlag, so an override can apply without being
        // logged, and logging can happen without an override.
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseLocation mCanUseLocation: "
                    + canUseLocation);
        }
        return canUseLocation;
    }

    public int getCanUsePhoneState() {
        if (LogUtil.debugEnabled) {
            canUsePhoneState = Device.getIntProperty("debug.reaper.can.ps"
                    , canUsePhoneState);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUsePhoneState mCanUsePhoneState: "
                    + canUsePhoneState);
        }
        return canUsePhoneState;
    }

    public int getCanUseWifiState() {
        if (LogUtil.debugEnabled) {
            canUseWifiState = Device.getIntProperty("debug.reaper.can.ws"
                    , canUseWifiState);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseWifiState mCanUseWifiState: "
                    + canUseWifiState);
        }
        return canUseWifiState;
    }

    public int getCanUseWriteExternal() {
        if (LogUtil.debugEnabled) {
            canUseWriteExternal = Device.getIntProperty("debug.reaper.can.we"
                    , canUseWriteExternal);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseWriteExternal mCanUseWriteExternal: "
                    + canUseWriteExternal);
        }
        return canUseWriteExternal;
    }

    public int getCanUseOaid() {
        if (LogUtil.debugEnabled) {
            canUseOaid = Device.getIntProperty("debug.reaper.can.oaid"
                    , canUseOaid);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseOaid mCanUseOaid: "
                    + canUseOaid);
        }
        return canUseOaid;
    }

    public int getCanUseAppList() {
        if (LogUtil.debugEnabled) {
            canUseAppList = Device.getIntProperty("debug.reaper.can.al"
                    , canUseAppList);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseAppList mCanUseAppList: "
                    + canUseAppList);
        }
        return canUseAppList;
    }

    public int getCanUseAndroidId() {
        if (LogUtil.debugEnabled) {
            canUseAndroidId = Device.getIntProperty("debug.reaper.can.ai"
                    , canUseAndroidId);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseAndroidId mCanUseAndroidId: "
                    + canUseAndroidId);
        }
        return canUseAndroidId;
    }

    public int getCanUseIdfa() {
        if (LogUtil.debugEnabled) {
            canUseIdfa = Device.getIntProperty("debug.reaper.can.idfa"
                    , canUseIdfa);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseIDFA mCanUseIDFA: "
                    + canUseIdfa);
        }
        return canUseIdfa;
    }

    /**
     * Because each override writes back, one toJsonString call, which runs all ten getters, is
     * enough to copy every current debug property into the fields.
     */
    public int getInitSdkWhenInitReaper() {
        if (LogUtil.debugEnabled) {
            initSdkWhenInitReaper = Device.getIntProperty("debug.reaper.init.sdk"
                    , initSdkWhenInitReaper);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getInitSdkWhenInitReaper mInitSdkWhenInitReaper: "
                    + initSdkWhenInitReaper);
        }
        return initSdkWhenInitReaper;
    }

    /**
     * Uses the same debug override as the other getters, under "debug.reaper.limit.personal".
     */
    public int getLimitPersonal() {
        if (LogUtil.debugEnabled) {
            limitPersonal = Device.getIntProperty("debug.reaper.limit.personal"
                    , limitPersonal);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getLimitPersonal mLimitPersonal: "
                    + limitPersonal);
        }
        return limitPersonal;
    }
}
