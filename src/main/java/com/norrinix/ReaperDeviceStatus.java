/*
 * Holds a device status record received as JSON: string fields for internal, abroad, osid, first,
 * activate, days, cpuid and emmcid, plus a numeric successTime. parseFromString and fromJsonObject
 * build it with fastjson, toJson writes the same keys back, and toReaperJson produces a wrapped
 * view with formatted times, which toString uses. The numeric accessors parse the stored strings
 * on each call and fall back to 0. getDays also counts the days passed since successTime, and
 * isAvailable matches the record against the current device's channel and CPU id.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 设备状态
 */
public class ReaperDeviceStatus {

    public static final String TAG = "ReaperDeviceStatus";

    public static final String KEY_INTERNAL = "internal";
    public static final String KEY_ABROAD = "abroad";
    public static final String KEY_OS_ID = "osid";
    public static final String KEY_FIRST = "first";
    public static final String KEY_ACTIVATE = "activate";
    public static final String KEY_DAYS = "days";
    public static final String KEY_CPU_ID = "cpuid";
    public static final String KEY_EMMC_ID = "emmcid";
    public static final String KEY_SUCCESS_TIME = "successTime";

    public String internal;
    public String abroad;
    public String osId;
    public String first;
    public String activate;
    public String days;
    public String cpuId;
    public String emmcId;
    public long successTime;

    /**
     * Empty or null content gives null without any parsing; otherwise fastjson parses the text and
     * fromJsonObject converts the result.
     */
    public static ReaperDeviceStatus parseFromString(String content) {
        ReaperDeviceStatus deviceStatus = null;
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSON.parseObject(content);
            deviceStatus = fromJsonObject(jsonObject);
        }
        LogUtil.logInfoIfDebug(TAG, "parseString. " + deviceStatus);
        return deviceStatus;
    }

    /**
     * Returns null for a null object. Each string field is read with getString, so a missing key
     * leaves that field null; successTime is read only when its key exists and otherwise stays 0.
     */
    public static ReaperDeviceStatus fromJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            ReaperDeviceStatus deviceStatus = new ReaperDeviceStatus();
            deviceStatus.setInternal(jsonObject.getString(KEY_INTERNAL));
            deviceStatus.setAbroad(jsonObject.getString(KEY_ABROAD));
            deviceStatus.setOsId(jsonObject.getString(KEY_OS_ID));
            deviceStatus.setFirst(jsonObject.getString(KEY_FIRST));
            deviceStatus.setActivate(jsonObject.getString(KEY_ACTIVATE));
            deviceStatus.setDays(jsonObject.getString(KEY_DAYS));
            deviceStatus.setCpuId(jsonObject.getString(KEY_CPU_ID));
            deviceStatus.setEmmcId(jsonObject.getString(KEY_EMMC_ID));
            if (jsonObject.containsKey(KEY_SUCCESS_TIME)) {
                deviceStatus.setSuccessTime(jsonObject.getLong(KEY_SUCCESS_TIME));
            }
            return deviceStatus;
        }
        return null;
    }

    public String getInternal() {
        return internal;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    public String getAbroad() {
        return abroad;
    }

    public void setAbroad(String abroad) {
        this.abroad = abroad;
    }

    public String getOsId() {
        return osId;
    }

    public void setOsId(String osId) {
        this.osId = osId;
    }

    /**
     * Parses first as a long on each call; a missing or non-numeric value gives 0 and logs an
     * error.
     */
    public long getFirstTime() {
        long firstTime = 0;
        if (!TextUtils.isEmpty(first)) {
            try {
                firstTime = Long.parseLong(first);
            } catch (NumberFormatException e) {
                LogUtil.logError(TAG, "parse first error. exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return firstTime;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    /**
     * Same parsing as getFirstTime, but a bad value is logged only through the debug logger.
     */
    public long getActivateTime() {
        long activateTime = 0;
        if (!TextUtils.isEmpty(activate)) {
            try {
                activateTime = Long.parseLong(activate);
            } catch (NumberFormatException e) {
                LogUtil.logInfoIfDebug(TAG, "parse activate error. exception: " +
                        e.getLocalizedMessage());
            }
        }
        return activateTime;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    /**
     * Starts from days parsed as an int, which is 0 when the value is absent or invalid.
     */
    public int getDays() {
        int daysInt = 0;
        if (!TextUtils.isEmpty(days)) {
            try {
                daysInt = Integer.parseInt(days);
            } catch (NumberFormatException e) {
                LogUtil.logError(TAG, "parse days error. exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        long currentDays = DateUtils.toDays(System.currentTimeMillis());
        long successDays = DateUtils.toDays(successTime);
        LogUtil.logInfoIfDebug(TAG, "getDays. daysInt:" + daysInt +
                " currentDays:" + currentDays + " successDays:" + successDays);
        // Adds the whole days elapsed since successTime only when that gap is 1 to 7: days "10"
        // with a success 3 days ago gives 13, while a gap of 0 or 9 days leaves 10.
        int diff = (int) (currentDays - successDays);
        if (diff > 0 && diff <= 7) {
            daysInt += diff;
        }

        return daysInt;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getCpuId() {
        return cpuId;
    }

    public void setCpuId(String cpuId) {
        this.cpuId = cpuId;
    }

    public String getEmmcId() {
        return emmcId;
    }

    public void setEmmcId(String emmcId) {
        this.emmcId = emmcId;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    /**
     * Writes the raw string fields and successTime under the same keys fromJsonObject reads, so
     * parseFromString can read its output back.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_INTERNAL, internal);
        jsonObject.put(KEY_ABROAD, abroad);
        jsonObject.put(KEY_OS_ID, osId);
        jsonObject.put(KEY_FIRST, first);
        jsonObject.put(KEY_ACTIVATE, activate);
        jsonObject.put(KEY_DAYS, days);
        jsonObject.put(KEY_CPU_ID, cpuId);
        jsonObject.put(KEY_EMMC_ID, emmcId);
        jsonObject.put(KEY_SUCCESS_TIME, successTime);
        return jsonObject.toString();
    }

    /**
     * 检验通道与CPU ID一致性
     *
     * @return true表示可用
     */
    public boolean isAvailable() {
        // The record is usable only when the stored osId equals the device channel and the stored
        // cpuId equals the device CPU id; TextUtils.equals treats two nulls as equal, so a value
        // missing on both sides also matches.
        String deviceChannel = Device.getChannel();
        String deviceCpuId = Device.getCpuId();

        boolean available = TextUtils.equals(deviceChannel, osId) &&
                TextUtils.equals(cpuId, deviceCpuId);

        LogUtil.logInfoIfDebug(TAG, "isAvailable. " + available + ", deviceChannel: " +
                deviceChannel + ", osId: " + osId + "; deviceCpuId: " + deviceCpuId +
                ", cpuId: " + cpuId);

        return available;
    }

    /**
     * Unlike toJson, this adds a formatted time next to first, activate and successTime and nests
     * everything under the TAG key. The result is meant for reading in logs, not for storage.
     */
    public ReaperJSONObject toReaperJson() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put(KEY_INTERNAL, internal);
        jsonObject.put(KEY_ABROAD, abroad);
        jsonObject.put(KEY_OS_ID, osId);
        jsonObject.put(KEY_FIRST, first);
        jsonObject.put(KEY_FIRST + "_format", DateUtils.formatDateTime(getFirstTime()));
        jsonObject.put(KEY_ACTIVATE, activate);
        jsonObject.put(KEY_ACTIVATE + "_format", DateUtils.formatDateTime(getActivateTime()));
        jsonObject.put(KEY_DAYS, days);
        jsonObject.put(KEY_CPU_ID, cpuId);
        jsonObject.put(KEY_EMMC_ID, emmcId);
        jsonObject.put(KEY_SUCCESS_TIME, successTime);
        jsonObject.put(KEY_SUCCESS_TIME + "_format", DateUtils.formatDateTime(getSuccessTime()));
        ReaperJSONObject result = new ReaperJSONObject();
        result.put(TAG, jsonObject);
        return result;
    }

    @Override
    public String toString() {
        // Built through toReaperJson, so logging an instance shows the formatted times.
        return toReaperJson().toJSONString();
    }

}
