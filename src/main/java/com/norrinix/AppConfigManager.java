/*
 * Holds one shared set of ten integer switches. They gate location, phone state, Wi-Fi state,
 * external storage, OAID, the app list, Android ID, IDFA, the init_sdk_when_init_reaper flag and
 * the limit_personal flag. The switches are filled from a JSON string, either passed to update or
 * read from stored preferences by loadAndUpdate. They are read back through getters that, while
 * LogUtil.debugEnabled is set, can replace each stored value with a device property. toJsonString
 * serializes the switches through those same getters, so its output includes any such replacement.
 * All state lives in the instance returned by getInstance.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AppConfigManager {

    /**
     * Stays null until the first getInstance call creates it.
     */
    public static AppConfigManager sInstance;

    public static final String TAG = "ReaperPrivacyRightsControl";

    /**
     * These keys are the JSON names read by update and written by toJsonString. Both directions
     * share them, so renaming one changes the format in both places.
     */
    public static final String CAN_USE_LOCATION = "can_use_location";
    public static final String CAN_USE_PHONE_STATE = "can_use_phone_state";
    public static final String CAN_USE_WIFI_STATE = "can_use_wifi_state";
    public static final String CAN_USE_WRITE_EXTERNAL = "can_use_write_external";
    public static final String CAN_USE_OAID = "can_use_oaid";
    public static final String CAN_USE_APP_LIST = "can_use_app_list";
    public static final String CAN_USE_ANDROID_ID = "can_use_android_id";
    public static final String CAN_USE_IDFA = "can_use_idfa";
    public static final String INIT_SDK_WHEN_INIT_REAPER = "init_sdk_when_init_reaper";
    public static final String LIMIT_PERSONAL = "limit_personal";

    /**
     * Named switch values: 0 means no decision was received, 1 allowed, 2 denied. update stores
     * whatever integer the JSON holds and does not check that it is one of these three.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_ALLOWED = 1;
    public static final int STATE_DENIED = 2;

    /**
     * The fields are public and unsynchronized. Reading a field directly skips the debug
     * replacement that its getter applies.
     */
    public int canUseLocation = STATE_DEFAULT;//允许使用位置信息权限
    public int canUsePhoneState = STATE_DEFAULT;//允许使用电话权限
    public int canUseWifiState = STATE_DEFAULT;
    public int canUseWriteExternal = STATE_DEFAULT;//允许使用存储权限
    public int canUseOaid = STATE_DEFAULT;//允许使用 oaid
    public int canUseAppList = STATE_DEFAULT;//允许使用应用列表
    public int canUseAndroidId = STATE_DEFAULT;//允许使用 AndroidId
    public int canUseIdfa = STATE_DEFAULT;//允许使用 IDFA
    public int initSdkWhenInitReaper = STATE_DEFAULT;
    public int limitPersonal = STATE_DEFAULT;

    /**
     * Being synchronized means concurrent first calls still create only one instance. The new
     * instance starts with every switch at STATE_DEFAULT until loadAndUpdate or update is called.
     */
    public static synchronized AppConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfigManager();
        }
        return sInstance;
    }

    /**
     * Returns every switch to STATE_DEFAULT. update calls it only for an empty or null string, so
     * clearing the stored config discards every earlier decision.
     */
    private void reset() {
        canUseLocation = STATE_DEFAULT;
        canUsePhoneState = STATE_DEFAULT;
        canUseWifiState = STATE_DEFAULT;
        canUseWriteExternal = STATE_DEFAULT;
        canUseOaid = STATE_DEFAULT;
        canUseAppList = STATE_DEFAULT;
        canUseAndroidId = STATE_DEFAULT;
        canUseIdfa = STATE_DEFAULT;
        initSdkWhenInitReaper = STATE_DEFAULT;
        limitPersonal = STATE_DEFAULT;
    }

    /**
     * Reads the preference entry "privacy_rights_control" with "" as the default. A missing entry
     * therefore reaches update as an empty string and resets every switch.
     */
    public void loadAndUpdate(Context context) {
        String config = SpUtil.getString(context, "privacy_rights_control", "");
        LogUtil.logInfoIfDebug(TAG, "loadAndUpdate privacyRightsControl: " + config);
        update(config);
    }

    /**
     * An empty or null string resets all switches. Otherwise each key present overwrites its field
     * and each absent key leaves its field unchanged, so successive calls merge. Example: after
     * {"can_use_location":1,"can_use_oaid":2}, a later {"can_use_oaid":1} leaves canUseLocation at
     * 1 and sets canUseOaid to 1.
     */
    public void update(String privacyRightsControl) {
        // Any failure is logged and not rethrown, including unparsable JSON or a value that
        // getIntValue cannot convert. Fields assigned before the failing key keep their new
        // values, and the later ones keep their old values.
        try {
            LogUtil.logInfoIfDebug(TAG, "update privacyRightsControl: " + privacyRightsControl);
            if (TextUtils.isEmpty(privacyRightsControl)) {
                reset();
            } else {
                JSONObject jsonObject = JSON.parseObject(privacyRightsControl);
                // Every key uses the same present-or-absent pattern. A new switch needs a block
                // here, a put in toJsonString and a line in reset.
                if (jsonObject.containsKey(CAN_USE_LOCATION)) {
                    canUseLocation = jsonObject.getIntValue(CAN_USE_LOCATION);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_location value " + canUseLocation);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_location value " + canUseLocation);
                }
                if (jsonObject.containsKey(CAN_USE_PHONE_STATE)) {
                    canUsePhoneState = jsonObject.getIntValue(CAN_USE_PHONE_STATE);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_phone_state value " + canUsePhoneState);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_phone_state value " + canUsePhoneState);
                }
                if (jsonObject.containsKey(CAN_USE_WIFI_STATE)) {
                    canUseWifiState = jsonObject.getIntValue(CAN_USE_WIFI_STATE);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_wifi_state value " + canUseWifiState);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_wifi_state value " + canUseWifiState);
                }
                if (jsonObject.containsKey(CAN_USE_WRITE_EXTERNAL)) {
                    canUseWriteExternal = jsonObject.getIntValue(CAN_USE_WRITE_EXTERNAL);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_write_external value " + canUseWriteExternal);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_write_external value " + canUseWriteExternal);
                }
                if (jsonObject.containsKey(CAN_USE_OAID)) {
                    canUseOaid = jsonObject.getIntValue(CAN_USE_OAID);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_oaid value " + canUseOaid);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_oaid value " + canUseOaid);
                }
                if (jsonObject.containsKey(CAN_USE_APP_LIST)) {
                    canUseAppList = jsonObject.getIntValue(CAN_USE_APP_LIST);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_app_list value " + canUseAppList);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_app_list value " + canUseAppList);
                }
                if (jsonObject.containsKey(CAN_USE_ANDROID_ID)) {
                    canUseAndroidId = jsonObject.getIntValue(CAN_USE_ANDROID_ID);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_android_id value " + canUseAndroidId);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_android_id value " + canUseAndroidId);
                }
                if (jsonObject.containsKey(CAN_USE_IDFA)) {
                    canUseIdfa = jsonObject.getIntValue(CAN_USE_IDFA);
                    LogUtil.logInfoIfDebug(TAG, "update can_use_idfa value " + canUseIdfa);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "update not contain can_use_idfa value " + canUseIdfa);
                }
                if (jsonObject.containsKey(INIT_SDK_WHEN_INIT_REAPER)) {
                    initSdkWhenInitReaper = jsonObject.getIntValue(INIT_SDK_WHEN_INIT_REAPER);
                    LogUtil.logInfoIfDebug(TAG,
                            "update init_sdk_when_init_reaper value "
                                    + initSdkWhenInitReaper);
                } else {
                    LogUtil.logInfoIfDebug(TAG,
                            "update not contain init_sdk_when_init_reaper value "
                                    + initSdkWhenInitReaper);
                }
                if (jsonObject.containsKey(LIMIT_PERSONAL)) {
                    limitPersonal = jsonObject.getIntValue(LIMIT_PERSONAL);
                    LogUtil.logInfoIfDebug(TAG, "update limit_personal value " + limitPersonal);
                } else {
                    LogUtil.logInfoIfDebug(TAG,
                            "update not contain limit_personal value " + limitPersonal);
                }

            }
        } catch (Throwable throwable) {
            // Throwable is caught rather than Exception, so errors are swallowed too and a caller
            // never sees update fail.
            LogUtil.logError(TAG, "update exception: " + throwable.getMessage());
            throwable.printStackTrace();
        }

    }

    /**
     * Values come from the getters, not the fields. In debug mode the output, and the fields
     * themselves, pick up the device property replacements. The output uses the same keys update
     * reads, so passing it back to update restores the same values.
     */
    public String toJsonString() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(CAN_USE_LOCATION, getCanUseLocation());
        json.put(CAN_USE_PHONE_STATE, getCanUsePhoneState());
        json.put(CAN_USE_WIFI_STATE, getCanUseWifiState());
        json.put(CAN_USE_WRITE_EXTERNAL, getCanUseWriteExternal());
        json.put(CAN_USE_OAID, getCanUseOaid());
        json.put(CAN_USE_APP_LIST, getCanUseAppList());
        json.put(CAN_USE_ANDROID_ID, getCanUseAndroidId());
        json.put(CAN_USE_IDFA, getCanUseIdfa());
        json.put(INIT_SDK_WHEN_INIT_REAPER, getInitSdkWhenInitReaper());
        json.put(LIMIT_PERSONAL, getLimitPersonal());
        return json.toString();
    }

    /**
     * When LogUtil.debugEnabled is set, the field is reassigned to
     * Device.getIntProperty("debug.reaper.can.loc", current value). The replacement is therefore
     * written into the instance and remains after debug mode is turned off. The other getters
     * follow the same pattern with their own property keys.
     */
    public int getCanUseLocation() {
        if (LogUtil.debugEnabled) {
            canUseLocation = Device.getIntProperty("debug.reaper.can.loc", canUseLocation);
        }
        // This logging depends on debugLogFlag, a separate switch from debugEnabled. The override
        // can therefore apply without being logged.
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseLocation mCanUseLocation: " + canUseLocation);
        }
        return canUseLocation;
    }

    /**
     * Same pattern as getCanUseLocation, using property key debug.reaper.can.ps.
     */
    public int getCanUsePhoneState() {
        if (LogUtil.debugEnabled) {
            canUsePhoneState = Device.getIntProperty("debug.reaper.can.ps", canUsePhoneState);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUsePhoneState mCanUsePhoneState: " + canUsePhoneState);
        }
        return canUsePhoneState;
    }

    public int getCanUseWifiState() {
        if (LogUtil.debugEnabled) {
            canUseWifiState = Device.getIntProperty("debug.reaper.can.ws", canUseWifiState);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseWifiState mCanUseWifiState: " + canUseWifiState);
        }
        return canUseWifiState;
    }

    public int getCanUseWriteExternal() {
        if (LogUtil.debugEnabled) {
            canUseWriteExternal = Device.getIntProperty("debug.reaper.can.we", canUseWriteExternal);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseWriteExternal mCanUseWriteExternal: " + canUseWriteExternal);
        }
        return canUseWriteExternal;
    }

    /**
     * Same pattern, using property key debug.reaper.can.oaid.
     */
    public int getCanUseOaid() {
        if (LogUtil.debugEnabled) {
            canUseOaid = Device.getIntProperty("debug.reaper.can.oaid", canUseOaid);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseOaid mCanUseOaid: " + canUseOaid);
        }
        return canUseOaid;
    }

    public int getCanUseAppList() {
        if (LogUtil.debugEnabled) {
            canUseAppList = Device.getIntProperty("debug.reaper.can.al", canUseAppList);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseAppList mCanUseAppList: " + canUseAppList);
        }
        return canUseAppList;
    }

    public int getCanUseAndroidId() {
        if (LogUtil.debugEnabled) {
            canUseAndroidId = Device.getIntProperty("debug.reaper.can.ai", canUseAndroidId);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseAndroidId mCanUseAndroidId: " + canUseAndroidId);
        }
        return canUseAndroidId;
    }

    public int getCanUseIdfa() {
        if (LogUtil.debugEnabled) {
            canUseIdfa = Device.getIntProperty("debug.reaper.can.idfa", canUseIdfa);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getCanUseIDFA mCanUseIDFA: " + canUseIdfa);
        }
        return canUseIdfa;
    }

    /**
     * Same pattern, using property key debug.reaper.init.sdk.
     */
    public int getInitSdkWhenInitReaper() {
        if (LogUtil.debugEnabled) {
            initSdkWhenInitReaper = Device.getIntProperty("debug.reaper.init.sdk", initSdkWhenInitReaper);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG,
                    "getInitSdkWhenInitReaper mInitSdkWhenInitReaper: "
                            + initSdkWhenInitReaper);
        }
        return initSdkWhenInitReaper;
    }

    /**
     * Same pattern, using property key debug.reaper.limit.personal. Like every getter here, it
     * writes the replacement back into the field.
     */
    public int getLimitPersonal() {
        if (LogUtil.debugEnabled) {
            limitPersonal = Device.getIntProperty("debug.reaper.limit.personal", limitPersonal);
        }
        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG,
                    "getLimitPersonal mLimitPersonal: " + limitPersonal);
        }
        return limitPersonal;
    }
}
