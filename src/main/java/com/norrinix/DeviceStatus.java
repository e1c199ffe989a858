/*
 * Holds a device status record that is read from a JSON string and written back to one. Most
 * values are kept as strings and are turned into numbers only when read. fromJsonString and
 * fromJsonObject build an instance, and toJsonString writes the same keys back, so a record
 * round-trips. toReaperJson builds a wrapped debug view that toString uses for logging.
 * isAvailable decides whether the record still matches this device, and getDays adds the days
 * passed since successTime to the stored count.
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
public class DeviceStatus {
    /**
     * Also used as the wrapping key in toReaperJson, so the debug output nests all fields under
     * this name.
     */
    private static final String LOG_TAG = "ReaperDeviceStatus";

    //--- 字段值
    private String internal;
    private String abroad;
    private String osId;
    /**
     * first and activate hold the raw strings from JSON. getFirst and getActivate parse them to
     * long only when read, and return 0 when the string is empty or not numeric.
     */
    private String first;
    private String activate;
    private String days;
    private String cpuId;
    private String emmcId;
    /**
     * Same time base as System.currentTimeMillis, since getDays passes both through
     * DateUtils.toDays. Stays 0 when never set.
     */
    private long successTime;

    /*=========== JSONObject Keys ===========*/
    public static final String KEY_INTERNAL = "internal";
    public static final String KEY_ABROAD = "abroad";
    public static final String KEY_OSID = "osid";
    public static final String KEY_FIRST = "first";
    public static final String KEY_ACTIVATE = "activate";
    public static final String KEY_DAYS = "days";
    public static final String KEY_CPUID = "cpuid";
    public static final String KEY_EMMCID = "emmcid";
    public static final String KEY_SUCCESS_TIME = "successTime";

    /**
     * 从JSONObject中解析
     */
    public static DeviceStatus fromJsonObject(JSONObject jsonObject) {
        DeviceStatus status = null;
        // A null object yields null rather than an empty status.
        if (jsonObject != null) {
            status = new DeviceStatus();
            // fastjson's getString returns null for absent keys, so a missing key leaves that
            // field null.
            status.setInternal(jsonObject.getString(KEY_INTERNAL));
            status.setAbroad(jsonObject.getString(KEY_ABROAD));
            status.setOsId(jsonObject.getString(KEY_OSID));
            status.setFirst(jsonObject.getString(KEY_FIRST));
            status.setActivate(jsonObject.getString(KEY_ACTIVATE));
            status.setDays(jsonObject.getString(KEY_DAYS));
            status.setCpuId(jsonObject.getString(KEY_CPUID));
            status.setEmmcId(jsonObject.getString(KEY_EMMCID));
            // successTime is read only when the key is present, so a record without it keeps 0.
            if (jsonObject.containsKey(KEY_SUCCESS_TIME)) {
                status.setSuccessTime(jsonObject.getLong(KEY_SUCCESS_TIME));
            }
        }
        return status;
    }

    /**
     * 解析JSON字符串，字符串为空时返回null
     */
    public static DeviceStatus fromJsonString(String jsonString) {
        DeviceStatus status = null;
        if (!TextUtils.isEmpty(jsonString)) {
            status = fromJsonObject(JSON.parseObject(jsonString));
        }
        LogUtil.logInfoIfDebug(LOG_TAG, "parseString. " + status);
        return status;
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

    public long getFirst() {
        long firstLong = 0;
        if (!TextUtils.isEmpty(first)) {
            try {
                firstLong = Long.parseLong(first);
            } catch (NumberFormatException e) {
                // A value that is not a valid long, such as "12a", logs an error and falls back to
                // 0.
                LogUtil.logError(LOG_TAG, "parse first error. exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return firstLong;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public long getActivate() {
        long activateLong = 0;
        if (!TextUtils.isEmpty(activate)) {
            try {
                activateLong = Long.parseLong(activate);
            } catch (NumberFormatException e) {
                // Unlike getFirst, a bad activate value is logged only through the debug-level
                // call, then 0 is returned.
                LogUtil.logInfoIfDebug(LOG_TAG, "parse activate error. exception: "
                        + e.getLocalizedMessage());
            }
        }
        return activateLong;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    /**
     * Returns the stored day count, plus the whole days since successTime when that gap is 1 to 7.
     * For example, days "3" with successTime two days back gives 5, while a gap of 0, a negative
     * gap or one over 7 leaves 3. An empty or unparseable days string counts as 0 before the gap
     * is added.
     */
    public int getDays() {
        int daysInt = 0;
        if (!TextUtils.isEmpty(days)) {
            try {
                daysInt = Integer.parseInt(days);
            } catch (NumberFormatException e) {
                LogUtil.logError(LOG_TAG, "parse days error. exception: "
                        + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        //按当前时间计算当前天数，保持在最近一周，先取成功上报时的天数成功上报时间。再用当前
        //时间减去成功上报时间，获取当前天数
        long currentDays;
        currentDays = DateUtils.toDays(System.currentTimeMillis());
        long successDays = DateUtils.toDays(successTime);

        LogUtil.logInfoIfDebug(LOG_TAG, "getDays. daysInt:" + daysInt
                + " currentDays:" + currentDays
                + " successDays:" + successDays);
        int interval = (int) (currentDays - successDays);
        // 相差一到七天时，返回累加后的天数
        if (interval > 0 && interval <= 7) {
            daysInt += interval;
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
     * Writes the same keys that fromJsonObject reads, with first, activate and days as their raw
     * strings, so parsing the result gives back the same values.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_INTERNAL, internal);
        jsonObject.put(KEY_ABROAD, abroad);
        jsonObject.put(KEY_OSID, osId);
        jsonObject.put(KEY_FIRST, first);
        jsonObject.put(KEY_ACTIVATE, activate);
        jsonObject.put(KEY_DAYS, days);
        jsonObject.put(KEY_CPUID, cpuId);
        jsonObject.put(KEY_EMMCID, emmcId);
        jsonObject.put(KEY_SUCCESS_TIME, successTime);
        return jsonObject.toString();
    }

    /**
     * 当且仅当设备渠道号和cpuId与对应的成功上报时一致，才能使用此状态数据
     */
    public boolean isAvailable() {
        String deviceChannel = Device.getChannel();
        String deviceCpuId = Device.getCpuId();
        boolean available = false;
        // TextUtils.equals treats two nulls as equal. A record with null osId and cpuId therefore
        // counts as available on a device whose channel and cpu id are also null.
        if (TextUtils.equals(deviceChannel, osId) && TextUtils.equals(cpuId, deviceCpuId)) {
            available = true;
        }

        LogUtil.logInfoIfDebug(LOG_TAG, "isAvailable. " + available + ", deviceChannel: " + deviceChannel
                + ", osId: " + osId + "; deviceCpuId: " + deviceCpuId + ", cpuId: " + cpuId);
        return available;
    }

    /**
     * Debug view only: it adds formatted copies of the three times and nests everything under
     * LOG_TAG. fromJsonObject would find none of its keys at the top level of this output.
     */
    public ReaperJSONObject toReaperJson() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put(KEY_INTERNAL, internal);
        jsonObject.put(KEY_ABROAD, abroad);
        jsonObject.put(KEY_OSID, osId);
        jsonObject.put(KEY_FIRST, first);
        jsonObject.put("first_format", DateUtils.formatDateTime(getFirst()));
        jsonObject.put(KEY_ACTIVATE, activate);
        jsonObject.put("activate_format", DateUtils.formatDateTime(getActivate()));
        jsonObject.put(KEY_DAYS, days);
        jsonObject.put(KEY_CPUID, cpuId);
        jsonObject.put(KEY_EMMCID, emmcId);
        jsonObject.put(KEY_SUCCESS_TIME, successTime);
        jsonObject.put("successTime_format", DateUtils.formatDateTime(getSuccessTime()));

        ReaperJSONObject object = new ReaperJSONObject();
        object.put(LOG_TAG, jsonObject);
        return object;
    }

    @Override
    public String toString() {
        return toReaperJson().toJSONString();
    }
}
