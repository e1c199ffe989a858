/*
 * Static helpers that turn epoch milliseconds into day counts, hours of day and formatted strings,
 * and parse date strings. Calendar and SimpleDateFormat use the default time zone and locale,
 * while `toDays` is plain arithmetic on the epoch.
 */
package com.norrinix;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 一些时间相关的辅助函数
 */
public class DateUtils {

    /**
     * 转换为天，天的0: 00, 以时间戳为准, 不以日历为单位
     */
    public static long toDays(long time) {
        // Counts whole 24-hour spans since the epoch, so 90,000,000 ms gives 1. Zero or negative
        // input gives 0.
        return time > 0 ? (time / 24 / 60 / 60 / 1000) : 0;
    }

    /**
     * 转换为小时
     */
    public static int getHourOfDay(long time) {
        int hour = 0;
        // Zero or negative input gives 0, the same as midnight.
        if(time > 0) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(time);
            hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        }

        return hour;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    public static ThreadLocal<DateFormat> threadDateFormat = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static String formatDateTime(long time) {
        Date date = new Date(time);
        return threadDateFormat.get().format(date);
    }

    public static String toTimestamp(String dataStr) {
        String retStr = null;
        try {
            LogUtil.logInfoIfDebug(dataStr);
            // Parses a date-only string in the default zone and returns local midnight as a
            // millisecond string. It returns null when parsing fails.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(dataStr);
            retStr = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public static String getCurrentHourMinute() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date());
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so January returns 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentWeekday() {
        // Returns the full weekday name in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE" , Locale.getDefault());
        return format.format(GregorianCalendar.getInstance().getTime());
    }

    public static String formatDateCompact(long time){
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            result = format.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" if formatting throws.
        return result;
    }
}
