/*
 * Holds one ad position's last request time, last display time and display counters. The increase
 * and reset methods change them under the object's lock. toContentValues turns them into a
 * database row and toString into JSON text. A display raises the hour and day counts together, and
 * resetting the day also clears the hour count.
 */
package com.norrinix;

import android.content.ContentValues;

import com.norrinix.common.ReaperJSONObject;

/**
 * 每个广告位的请求和展示频次（reaper_display_frequency）
 */
public class DisplayFrequencyPos {
    /**
     * 广告位ID
     */
    public String posId;
    /**
     * 最近一次请求的时间
     */
    public long lastRequestTime;
    /**
     * 最近一次展示的时间
     */
    public long lastDisplayTime;
    /**
     * 当日展示次数
     */
    public int dayDisplayCount;
    /**
     * 当前小时展示次数
     */
    public int hourDisplayCount;

    /**
     * 首次请求时创建，请求时间为当前时刻
     */
    public static DisplayFrequencyPos create(String posId) {
        // A new position starts with no display recorded: display time 0 and both counts 0.
        return create(posId, System.currentTimeMillis(), 0, 0, 0);
    }

    /**
     * 由已有数据恢复对象
     */
    public static DisplayFrequencyPos create(String posId, long lastRequestTime, long lastDisplayTime,
                                             int dayDisplayCount, int hourDisplayCount) {
        DisplayFrequencyPos pos = new DisplayFrequencyPos();
        pos.posId = posId;
        pos.lastRequestTime = lastRequestTime;
        pos.lastDisplayTime = lastDisplayTime;
        pos.dayDisplayCount = dayDisplayCount;
        pos.hourDisplayCount = hourDisplayCount;
        return pos;
    }

    /**
     * Only the time of the request is stored; no request count is kept.
     */
    public synchronized void increaseRequestCount() {
        lastRequestTime = System.currentTimeMillis();
    }

    public synchronized void increaseDisplayCount() {
        lastDisplayTime = System.currentTimeMillis();
        // One display adds 1 to both counters, so day 3 and hour 1 become day 4 and hour 2.
        dayDisplayCount++;
        hourDisplayCount++;
    }

    /**
     * Leaves the day count alone, so the day total keeps counting displays across hour resets.
     */
    public synchronized void resetHour() {
        hourDisplayCount = 0;
    }

    public synchronized void resetDay() {
        dayDisplayCount = 0;
        hourDisplayCount = 0;
    }

    /**
     * The keys are the row's column names, the same keys toString writes.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("pos_id", posId);
        values.put("last_request_time", lastRequestTime);
        values.put("last_display_time", lastDisplayTime);
        values.put("day_display_times", dayDisplayCount);
        values.put("hour_display_times", hourDisplayCount);
        return values;
    }

    @Override
    public String toString() {
        ReaperJSONObject j = new ReaperJSONObject();
        j.put("pos_id", posId);
        j.put("last_request_time", lastRequestTime);
        j.put("last_display_time", lastDisplayTime);
        j.put("day_display_times", dayDisplayCount);
        j.put("hour_display_times", hourDisplayCount);
        return j.toJSONString();
    }
}
