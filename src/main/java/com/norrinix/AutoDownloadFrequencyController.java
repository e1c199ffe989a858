/*
 * Limits how often an ad position may auto-download, and records each auto-download as counts for
 * the current day and hour plus the time of the last one. Records are keyed by
 * buildAutoDownloadKey and fetched by loadAutoDownloadRecordInfo, first from the static
 * recordCache map and then from SpUtil storage. recordAutoDownloadInfo runs its update on the
 * AsyncHandler thread and writes the record's JSON back. canAutoDownload reads the same record on
 * the caller's thread and compares it with the position's day, hour and interval limits. Both
 * paths share cached record objects and the unlocked HashMap.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动下载的频次控制。
 */
public class AutoDownloadFrequencyController {

    public static final String TAG = "AutoDownloadFrequencyController";

    /**
     * Maps a storage key to its record. An entry is added only when loadAutoDownloadRecordInfo
     * reads a non-empty stored value, and once present it is returned instead of storage, so later
     * calls see changes made to the object even if those changes were never written back.
     */
    public static Map<String, AutoDownloadRecordInfo> recordCache = new HashMap<>();

    /**
     * 记录某个广告位的自动下载信息
     * @param context 上下文参数
     * @param adInfo 广告
     */
    public static void recordAutoDownloadInfo(final Context context, final AdInfo2 adInfo) {
        final AdPosConfig adPosConfig = adInfo.getAdSense();

        // Recording happens only when the position's isAutoDownloadShowLimited flag is set;
        // otherwise the call just logs.
        boolean shouldRecord = adPosConfig.isAutoDownloadShowLimited();
        // 判断是否该记录自动下载信息
        if (shouldRecord) {
            LogUtil.logInfoIfDebug(TAG, "recordAutoDownloadInfo. should record auto download info. "
                    + adPosConfig);
            // 在异步线程中记录自动下载的信息
            if (adInfo != null) {
                // The load, update and write run later on the shared background thread, so a
                // canAutoDownload call made right after this may still see the old counts.
                AsyncHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String key = buildAutoDownloadKey(adPosConfig.getPosId(),
                                adPosConfig.adsPosId);
                        // 获取已有的记录
                        AutoDownloadRecordInfo autoDownloadRecordInfo =
                                loadAutoDownloadRecordInfo(context, key);
                        // 首次没有记录时，创建一个
                        if (autoDownloadRecordInfo == null) {
                            // A new record starts with lastAutoDownloadTime set to now and zero
                            // counts, so the update below treats it as the same day and hour and
                            // leaves dayTimes and hourTimes at 1.
                            autoDownloadRecordInfo = AutoDownloadRecordInfo.createRecord(
                                    adPosConfig.getPosId(), adPosConfig.adsPosId);
                        }
                        // 记录当前的自动下载信息
                        autoDownloadRecordInfo.updateAutoDownloadInfo();
                        // 存入SP
                        SpUtil.putString(context, key, autoDownloadRecordInfo.toString());
                        LogUtil.logInfoIfDebug(TAG,
                                "recordAutoDownloadInfo. autoDownloadRecordInfo: "
                                        + autoDownloadRecordInfo);
                    }
                });
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "recordDisplayInfo. should not record display info");
        }
    }

    /**
     * 判断某个广告位是否可以自动下载
     * @param context 上下文参数
     * @param reaperAdSense 广告位配置
     * @return 是否可自动下载
     */
    public static boolean canAutoDownload(Context context, AdPosConfig reaperAdSense) {
        String posId = reaperAdSense.getPosId();
        String adsPosId = reaperAdSense.adsPosId;

        // The frequency rules run only when isAppDetailPageDownload is true; otherwise the method
        // always returns false.
        boolean shouldCheck = reaperAdSense.isAppDetailPageDownload();
        // 有自动下载配置时才做频率控制，否则不允许自动下载
        if (shouldCheck) {
            // 获取已有的记录
            AutoDownloadRecordInfo autoDownloadRecordInfo = loadAutoDownloadRecordInfo(context,
                    buildAutoDownloadKey(posId, adsPosId));
            // 获取广告位配置
            boolean result;
            boolean hasAutoDownloadFrequencyConfig = reaperAdSense.hasAutoDownloadLimit();
            LogUtil.logInfoIfDebug(TAG, "canAutoDownload. hasAutoDownloadFrequencyConfig: "
                    + hasAutoDownloadFrequencyConfig
                    + ", autoDownloadRecordInfo: " + autoDownloadRecordInfo);

            // With no stored record or no limit configured, all checks are skipped and the method
            // returns true.
            if (autoDownloadRecordInfo != null && hasAutoDownloadFrequencyConfig) {
                long currentTime = System.currentTimeMillis();
                String checkResult = "";
                // 获取各个维度对应的限制
                int dayLimit = reaperAdSense.getAutoDownloadShowDay();
                int hourLimit = reaperAdSense.getAutoDownloadShowHour();
                long showSecond = reaperAdSense.getAutoDownloadShowSecond();

                long lastAutoDownloadTime = autoDownloadRecordInfo.lastAutoDownloadTime;
                // A day change is detected by comparing DateUtils.formatDateCompact of now and of
                // the last auto-download as strings, not by elapsed milliseconds.
                String currentDays = DateUtils.formatDateCompact(currentTime);
                String lastAutoDownloadDays = DateUtils.formatDateCompact(lastAutoDownloadTime);
                LogUtil.logInfoIfDebug(TAG, "canAutoDownload. currentDays: " + currentDays
                        + ", lastAutoDownloadDays: " + lastAutoDownloadDays + ", posId: " + posId
                        + ", adsPosId: " + adsPosId);
                // On a new day the counts are zeroed on the record object, which may be the cached
                // one, but nothing is written to storage here. The day and hour limits are then
                // skipped and only the interval applies.
                if (!TextUtils.equals(currentDays, lastAutoDownloadDays)) {
                    // 每天限制更新
                    autoDownloadRecordInfo.resetCounts();

                    LogUtil.logInfoIfDebug(TAG, "canAutoDownload. auto download frequency record"
                            + " reset"
                            + ", posId: " + posId + ", adsPosId: " + adsPosId);
                    // The interval uses whole seconds from integer division. With showSecond 60, a
                    // gap of 60999 ms gives 60, which is not past 60, so the call returns false
                    // until the gap reaches 61000 ms.
                    if (showSecond > 0 &&
                            (System.currentTimeMillis() - lastAutoDownloadTime) / 1000
                                    <= showSecond) {
                        checkResult = "The current time does not reach the display interval. posId: "
                                + posId;
                        LogUtil.logInfoIfDebug(TAG, "canAutoDownload. false, checkResult: "
                                + checkResult + ", autoDownloadRecordInfo: "
                                + autoDownloadRecordInfo
                                + ", reaperAdSense: " + reaperAdSense);
                        return false;
                    }
                } else {
                    // On the same day, a day limit of 0 or less disables this check; with dayLimit
                    // 3 and dayTimes 3 the call returns false.
                    if (dayLimit > 0) {
                        if (autoDownloadRecordInfo.dayTimes >= dayLimit) {
                            checkResult = "The maximum number of auto download per day has been " +
                                    "reached. posId: " + posId + ", adsPosId: " + adsPosId;
                            LogUtil.logInfoIfDebug(TAG, "canAutoDownload. false, checkResult: " +
                                    checkResult + ", autoDownloadRecordInfo: "
                                    + autoDownloadRecordInfo + ", reaperAdSense: " + reaperAdSense);
                            return false;
                        }
                    }

                    if (hourLimit > 0) {
                        int curHours = DateUtils.getHourOfDay(currentTime);
                        int lastAutoDownloadHours = DateUtils.getHourOfDay(lastAutoDownloadTime);
                        // Hours are compared as hour-of-day values. This branch already knows both
                        // times share the date, so a differing hour means a new hour, and the hour
                        // count is zeroed before the limit test.
                        if (curHours != lastAutoDownloadHours) {
                            autoDownloadRecordInfo.resetHourCount();
                            LogUtil.logInfoIfDebug(TAG, "canAutoDownload. resetHour" +
                                    ". curHour: " + curHours
                                    + ", lastHour: " + lastAutoDownloadHours
                                    + ", posId: " + posId);
                        }

                        if (autoDownloadRecordInfo.hourTimes >= hourLimit) {
                            checkResult = "The maximum number of auto download per hour has been " +
                                    "reached. posId: " + posId;
                            LogUtil.logInfoIfDebug(TAG, "canAutoDownload. false, checkResult: "
                                    + checkResult + ", autoDownloadRecordInfo: "
                                    + autoDownloadRecordInfo + ", reaperAdSense: "
                                    + reaperAdSense);
                            return false;
                        }
                    }

                    // The same interval rule as on a new day, checked after the day and hour
                    // limits, so those give the logged reason when several would fail.
                    if (showSecond > 0 &&
                            (System.currentTimeMillis() - lastAutoDownloadTime) / 1000
                                    <= showSecond) {
                        checkResult = "The current time does not reach the auto download " +
                                "interval. posId: " + posId;
                        LogUtil.logInfoIfDebug(TAG, "canAutoDownload. false, checkResult: " +
                                checkResult + ", autoDownloadRecordInfo: " + autoDownloadRecordInfo
                                + ", reaperAdSense: " + reaperAdSense);
                        return false;
                    }
                }

                LogUtil.logInfoIfDebug(TAG, "canAutoDownload. fix auto download frequency, "
                        + "reaperAdSense: " + reaperAdSense);
            } else {
                LogUtil.logInfoIfDebug(TAG, "canAutoDownload. autoDownloadRecordInfo is null, "
                        + "reaperAdSense: " + reaperAdSense);
            }

            LogUtil.logInfoIfDebug(TAG, "canAutoDownload. true, reaperAdSense: " + reaperAdSense);
            result = true;
            return result;
        } else {
            LogUtil.logInfoIfDebug(TAG, "canAutoDownload. should not check auto download "
                    + "frequency, reaperAdSense: " + reaperAdSense);
            LogUtil.logInfoIfDebug(TAG, "canAutoDownload. false, reaperAdSense: "
                    + reaperAdSense);
        }
        return false;
    }

    /**
     * 从缓存或SP中获取记录
     * @param context 上下文参数
     * @param key 用来查询记录的key
     * @return 查询到的记录
     */
    public static AutoDownloadRecordInfo loadAutoDownloadRecordInfo(Context context, String key) {
        // A cached record wins and storage is read only on a cache miss. A missing or empty stored
        // value returns null without caching anything, so the next call reads storage again.
        AutoDownloadRecordInfo autoDownloadRecordInfo = recordCache.get(key);
        if (autoDownloadRecordInfo == null) {
            String value = SpUtil.getString(context, key);
            LogUtil.logInfoIfDebug(TAG, "loadAutoDownloadRecordInfo from SP. key: " + key + ", "
                    + value);
            if (!TextUtils.isEmpty(value)) {
                // fromJson can return null here; a null stored in the map is treated by the next
                // get as a miss.
                autoDownloadRecordInfo = AutoDownloadRecordInfo.fromJson(value);
                recordCache.put(key, autoDownloadRecordInfo);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "loadAutoDownloadRecordInfo" +
                    " key: " + key + ", " + autoDownloadRecordInfo.toString());
        }
        return autoDownloadRecordInfo;
    }

    /**
     * 用来记录自动下载的相关信息
     */
    public static class AutoDownloadRecordInfo {
        /**
         * Holds one position's auto-download history. posId and adsPosId identify it,
         * lastAutoDownloadTime is in epoch milliseconds, and dayTimes and hourTimes count
         * auto-downloads in that time's day and hour. The mutators are synchronized on the record,
         * but the public fields can be read and written without the lock.
         */
        public static final String TAG = "AutoDownloadRecordInfo";

        // 相关key
        public static final String KEY_POS_ID = "pos_id";
        public static final String KEY_ADS_POS_ID = "ads_pos_id";

        /**
         * Key names used by toJson; the last-time value is written as DateUtils.formatDateTime
         * text rather than as milliseconds.
         */
        public static final String KEY_LAST_AUTO_DOWNLOAD_TIME = "last_auto_download_time";
        public static final String KEY_DAY_AUTO_DOWNLOAD_TIMES = "day_auto_download_times";
        public static final String KEY_HOUR_AUTO_DOWNLOAD_TIMES = "hour_auto_download_times";

        public String posId;
        public String adsPosId;
        public long lastAutoDownloadTime;
        public int dayTimes;
        public int hourTimes;

        /**
         * 根据参数，新建一个记录
         * @param posId 广告位ID
         * @param adsPosId 广告源广告位ID
         * @return 创建的记录
         */
        public static AutoDownloadRecordInfo createRecord(String posId, String adsPosId) {
            AutoDownloadRecordInfo recordInfo = new AutoDownloadRecordInfo();

            recordInfo.posId = posId;
            recordInfo.adsPosId = adsPosId;
            recordInfo.lastAutoDownloadTime = System.currentTimeMillis();
            recordInfo.dayTimes = 0;
            recordInfo.hourTimes = 0;

            return recordInfo;
        }

        public static AutoDownloadRecordInfo fromFields(String posId,
                                               long autoDownloadTime,
                                               int dayTimes,
                                               int hourTimes) {
            AutoDownloadRecordInfo recordInfo = new AutoDownloadRecordInfo();
            recordInfo.posId = posId;
            recordInfo.lastAutoDownloadTime = autoDownloadTime;
            recordInfo.dayTimes = dayTimes;
            recordInfo.hourTimes = hourTimes;
            return recordInfo;
        }

        /**
         * 更新记录，每天/小时自动下载次数的统计在这里操作
         */
        private synchronized void updateAutoDownloadInfo() {
            // Example: a last auto-download at 10:59 and now 11:05 on the same date gives dayTimes
            // plus one and hourTimes 1, while a last time on an earlier date sets both to 1. The
            // time is updated last so that both comparisons use the previous value.
            long currentTime = System.currentTimeMillis();
            String currentDays = DateUtils.formatDateCompact(currentTime);
            String lastAutoDownloadDays = DateUtils.formatDateCompact(this.lastAutoDownloadTime);
            LogUtil.logInfoIfDebug(TAG, "updateAutoDownloadInfo. currentDays: " + currentDays
                    + ", lastAutoDownloadDays: " + lastAutoDownloadDays);
            if (TextUtils.equals(currentDays, lastAutoDownloadDays)) {
                // 同一天，每天自动下载次数自增
                this.dayTimes++;

                int hours = DateUtils.getHourOfDay(currentTime);
                int lastAutoDownloadHours = DateUtils.getHourOfDay(this.lastAutoDownloadTime);
                LogUtil.logInfoIfDebug(TAG, "updateAutoDownloadInfo. curHours: " + hours
                        + ", lastAutoDownloadHours: " + lastAutoDownloadHours);
                if (hours == lastAutoDownloadHours) {
                    // 同一小时，每小时自动下载次数自增
                    this.hourTimes++;
                } else {
                    // 不同一小时，每小时自动下载次数重置为1
                    this.hourTimes = 1;
                }
            } else {
                // 跨天了，每天自动下载次数重置为1
                this.dayTimes = 1;
                // 跨天了，每小时自动下载次数也重置为1
                this.hourTimes = 1;
            }

            // 记录本次自动下载的时间
            this.lastAutoDownloadTime = currentTime;
            LogUtil.logInfoIfDebug(TAG, "updateAutoDownloadInfo. final: " + this);
        }

        /**
         * 重置次数限制
         */
        private synchronized void resetCounts() {
            // Leaves lastAutoDownloadTime unchanged, so updateAutoDownloadInfo still compares
            // against the previous auto-download's day and hour.
            this.hourTimes = 0;
            this.dayTimes = 0;
        }

        /**
         * 重置每小时次数限制
         */
        private synchronized void resetHourCount() {
            this.hourTimes = 0;
        }

        /**
         * 为了方便存入sp，构造的json操作
         * @return json
         */
        private ReaperJSONObject toJson() {
            ReaperJSONObject jsonObject = new ReaperJSONObject();
            jsonObject.put(KEY_POS_ID, this.posId);
            jsonObject.put(KEY_ADS_POS_ID, this.adsPosId);
            jsonObject.put(KEY_LAST_AUTO_DOWNLOAD_TIME, DateUtils.formatDateTime(
                    this.lastAutoDownloadTime));
            jsonObject.put(KEY_DAY_AUTO_DOWNLOAD_TIMES, this.dayTimes);
            jsonObject.put(KEY_HOUR_AUTO_DOWNLOAD_TIMES, this.hourTimes);
            return jsonObject;
        }

        /**
         * 从json字符串创建记录，json无法解析时返回null
         * @param jsonString json字符串
         * @return 创建的记录
         */
        public static AutoDownloadRecordInfo fromJson(String jsonString) {
            // Returns null for a null or empty string, or when JSON.parseObject returns null.
            AutoDownloadRecordInfo autoDownloadRecordInfo = null;

            if (!TextUtils.isEmpty(jsonString)) {
                if (JSON.parseObject(jsonString) != null) {
                    autoDownloadRecordInfo = new AutoDownloadRecordInfo();
                }
            }

            return autoDownloadRecordInfo;
        }

        @Override
        public String toString() {
            // This JSON text is what recordAutoDownloadInfo stores, and also what the log lines
            // print for a record.
            return this.toJson().toJSONString();
        }

    }

    /**
     * Joins both ids with underscores: posId p1 and adsPosId a2 give key_auto_download_p1_a2. A
     * null id becomes the text null, and ids containing underscores can collide, as p_1 with 2 and
     * p with 1_2.
     */
    public static String buildAutoDownloadKey(String posId, String adsPosId) {
        return "key_auto_download_" + posId + "_" + adsPosId;
    }

}
