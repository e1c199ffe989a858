/*
 * Tracks, for one ad position, when an ad was last shown and how many times it was shown on that
 * day. Objects come from create for a new position or from restore for saved values.
 * updateDisplayInfo records a showing, and toContentValues and toJson turn the state into a
 * database row or a log form, both with the same three keys.
 */
package com.norrinix;

import android.content.ContentValues;
import android.text.TextUtils;

import com.norrinix.common.ReaperJSONObject;

/**
 * 每个广告位的广告展示频次
 */
public class AdsDisplayFrequencyPos {
    public static final String TAG = "ReaperAdsDisplayFrequencyPos";
    /**
     * 广告位ID
     */
    public String posId;
    /**
     * 当前广告位最近一次展示的时间
     */
    public long lastDisplayTime;
    /**
     * 当前广告位当日展示次数
     */
    public int dayDisplayTimes;

    /**
     * 创建新对象
     *
     * @param posId 广告位
     */
    public static AdsDisplayFrequencyPos create(String posId) {
        AdsDisplayFrequencyPos pos = new AdsDisplayFrequencyPos();
        pos.posId = posId;
        // A new position starts at now with a count of 0, so a first updateDisplayInfo on the same
        // day yields 1.
        pos.lastDisplayTime = System.currentTimeMillis();
        pos.dayDisplayTimes = 0;
        return pos;
    }

    /**
     * 由已有数据恢复对象
     */
    public static AdsDisplayFrequencyPos restore(String posId, long lastDisplayTime, int dayDisplayTimes) {
        // Takes the saved millisecond time and count as given, with no check on whether the day
        // has passed; that check happens only in updateDisplayInfo.
        AdsDisplayFrequencyPos pos = new AdsDisplayFrequencyPos();
        pos.posId = posId;
        pos.lastDisplayTime = lastDisplayTime;
        pos.dayDisplayTimes = dayDisplayTimes;
        return pos;
    }

    /**
     * 更新当前广告展示信息，
     * 最近一次展示时间为当前时刻，
     * 当日广告展示次数若原日期不一致则重置为1否则自增1
     */
    public synchronized void updateDisplayInfo() {
        // If DateUtils.formatDateCompact gives different strings for the last and current times,
        // the count restarts at 1. Otherwise it goes up by one. The time is then moved to now.
        long now = System.currentTimeMillis();
        // Example: a last showing at 09:00 with a count of 3 gives 4 for a call at 15:00 if both
        // times format to the same string, and 1 if they format differently.
        String currentDays = DateUtils.formatDateCompact(now);
        String lastDisplayDays = DateUtils.formatDateCompact(lastDisplayTime);
        LogUtil.logInfoIfDebug(TAG, "updateAdsDisplayInfo. currentDays: " + currentDays + ", lastDisplayDays: " + lastDisplayDays);
        if (TextUtils.equals(currentDays, lastDisplayDays)) {
            dayDisplayTimes++;
        } else {
            dayDisplayTimes = 1;
        }
        lastDisplayTime = now;
        LogUtil.logInfoIfDebug(TAG, "updateAdsDisplayInfo. final: " + this);
    }

    /**
     * 重置当前的当日展示次数
     */
    public synchronized void resetDayTimes() {
        dayDisplayTimes = 0;
    }

    /**
     * {
     * "ads_pos_id": "xxx",
     * "last_display_time": "xxx",
     * "day_display_times": "xxx"
     * }
     */
    public ReaperJSONObject toJson() {
        ReaperJSONObject j = new ReaperJSONObject();
        j.put("ads_pos_id", posId);
        // The time is written as formatted text here, while toContentValues keeps the raw
        // milliseconds.
        j.put("last_display_time", DateUtils.formatDateTime(lastDisplayTime));
        j.put("day_display_times", dayDisplayTimes);
        return j;
    }

    @Override
    public String toString() {
        return toJson().toJSONString();
    }

    /**
     * 构造ContentValues
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ads_pos_id", posId);
        contentValues.put("last_display_time", lastDisplayTime);
        contentValues.put("day_display_times", dayDisplayTimes);
        return contentValues;
    }
}
