/*
 * Tracks how long the app has gone without activity and, once the idle gap reaches a reset
 * threshold, rewrites the stored activation record. refreshActiveState first seeds the activation
 * file if it is missing. It then compares the last saved action time with the new timestamp, and
 * finally reloads idleDays from ActivationStore. Debug properties read through Device can replace
 * both inputs. The activation file carries a reset flag, and only a record still marked initial is
 * considered for a reset.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class LocalActiveChecker {
    public static LocalActiveChecker instance;
    public static String checkerTag = "ReaperLocalActiveChecker";
    public Context context;
    public int idleDays = 0;

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized LocalActiveChecker getInstance(Context paramContext) {
        if (instance == null)
            instance = new LocalActiveChecker(paramContext);
        return instance;
    }

    public LocalActiveChecker(Context paramContext) {
        this.context = paramContext;
        this.idleDays = ActivationStore.getActivationDays(paramContext);
    }

    public int getIdleDays() {
        return this.idleDays;
    }

    public void refreshActiveState(String time_stamp, String global_reset_day) {
        // A non-empty debug timestamp or reset day overrides the value passed in, so elapsed time
        // can be simulated.
        if (!TextUtils.isEmpty(Device.getDebugTimeStamp())) {
            time_stamp = DateUtils.toTimestamp(Device.getDebugTimeStamp());
            LogUtil.logInfoIfDebug(checkerTag, "get test time_stamp : " + time_stamp);
        }
        if (!TextUtils.isEmpty(Device.getDebugGlobalResetDay())) {
            global_reset_day = Device.getDebugGlobalResetDay();
            LogUtil.logInfoIfDebug(checkerTag, "get test global_reset_day : " + global_reset_day);
        }
        if (!TextUtils.isEmpty(time_stamp)) {
            initFirstTimeStamp(time_stamp, this.context);
            checkAndReset(this.context, global_reset_day, time_stamp);
        } else {
            LogUtil.logError("The time_stamp field is not returned");
        }
        // Reloaded even when no timestamp arrived, so idleDays mirrors the store after every
        // refresh.
        this.idleDays = ActivationStore.getActivationDays(this.context);
    }

    public static void saveActionTime(String time_stamp, Context context) {
        ActivationStore.writeFileData(context, ConfigKeys.ACTION_DATA_FILE, time_stamp);
    }

    public static void initFirstTimeStamp(String time_stamp, Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ConfigKeys.KEY_ACTIVE_TIME, time_stamp);
        jsonObject.put(ConfigKeys.RESET_FLAG_KEY, ConfigKeys.RESET_FLAG_INITIAL);
        // Writes only when the file is absent, so the first recorded activation time and flag
        // survive later calls. Because of this, once a reset has written the updated flag, the
        // reset check is skipped on later calls.
        if (!ActivationStore.fileExists(context, ConfigKeys.ACTIVE_DATA_FILE))
            ActivationStore.writeFileData(context, ConfigKeys.ACTIVE_DATA_FILE, jsonObject.toJSONString());
    }

    public static void updateFirstTimeStamp(String time_stamp, Context context) {
        LogUtil.logInfoIfDebug(checkerTag, "updateFirstTimeStamp");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ConfigKeys.KEY_ACTIVE_TIME, time_stamp);
        jsonObject.put(ConfigKeys.RESET_FLAG_KEY, ConfigKeys.RESET_FLAG_UPDATED);
        ActivationStore.writeFileData(context, ConfigKeys.ACTIVE_DATA_FILE, jsonObject.toJSONString());
    }

    public static void checkAndReset(Context context, String global_reset_day, String time_stamp) {
        String activeTime = ActivationStore.readFileData(context, ConfigKeys.ACTIVE_DATA_FILE);
        if (!TextUtils.isEmpty(activeTime)) {
            String reset_flag = JSON.parseObject(activeTime).getString(ConfigKeys.RESET_FLAG_KEY);
            LogUtil.logInfoIfDebug("the reset_flag is : " + reset_flag);
            if (reset_flag.equals(ConfigKeys.RESET_FLAG_INITIAL)) {
                String actionTimeStr = ActivationStore.readFileData(context, ConfigKeys.ACTION_DATA_FILE);
                if (!TextUtils.isEmpty(actionTimeStr)) {
                    try {
                        long actionTime = Long.parseLong(actionTimeStr);
                        long timestamp = Long.parseLong(time_stamp);
                        // Example: an action saved ten days before time_stamp, with
                        // global_reset_day "7", gives an idle value of ten if millisToDays yields
                        // ten. Ten is at least seven, so the record is rewritten with the new time
                        // and the updated flag.
                        int ldle_day = ActivationStore.millisToDays(timestamp - actionTime);
                        if (!TextUtils.isEmpty(global_reset_day)) {
                            int int_global_reset_day = Integer.parseInt(global_reset_day);
                            if (ldle_day >= int_global_reset_day)
                                updateFirstTimeStamp(time_stamp, context);
                            LogUtil.logInfoIfDebug("actionTime is : " + DateUtils.formatDateTime(actionTime) + " , timeStamp is : " + DateUtils.formatDateTime(timestamp) + " , global_reset_day is : " + int_global_reset_day + " , ldle_day is " + ldle_day);
                        } else {
                            LogUtil.logInfoIfDebug(checkerTag, "global_reset_day is null");
                        }
                    } catch (Exception e) {
                        // A malformed stored action time, timestamp or reset day is only printed;
                        // the action time below is still saved.
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.logInfoIfDebug(checkerTag, "actionTime is null");
                }
            }
            // The current timestamp becomes the new last action time on every call that finds an
            // activation record, whatever its flag.
            saveActionTime(time_stamp, context);
        } else {
            LogUtil.logError(checkerTag, "the activetime is null");
        }
    }
}
