/*
 * Counts locker and home events, keeps both counts in the report preferences, and reports them
 * once a new day is reached. Each increment raises a count, stores it, then calls reportIfNewDay
 * with the current time. When that call finds a new day, it sends one event per count through
 * Tracker, stores the new report time, and resets both counts to zero in the preferences and in
 * the fields.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

public class ReportLockerDesktop {

    public static final String TAG = "ReportLockerDesktop";
    public static final String PREFS_NAME = "report";
    public static final String KEY_LAST_REPORT_TIME = "last_report_time";
    public static final String KEY_LAST_LOCKER_NUM = "last_locker_num";
    public static final String KEY_LAST_HOME_NUM = "last_home_num";
    public Context context;
    public int lockerNum = 0;
    public int homeNum = 0;
    /**
     * volatile lets the double-checked locking in getInstance see a fully built object.
     */
    public static volatile ReportLockerDesktop instance = null;

    public ReportLockerDesktop(Context context) {
        if (context != null) {
            // Keeps the application context rather than the one passed in. The counts are then
            // reloaded from preferences, so they survive a process restart.
            this.context = context.getApplicationContext();
        }
        //get locknum and homenum from sp
        lockerNum = ReportPrefs.getInt2(this.context, KEY_LAST_LOCKER_NUM, 0);
        homeNum = ReportPrefs.getInt2(this.context, KEY_LAST_HOME_NUM, 0);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static ReportLockerDesktop getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportLockerDesktop.class) {
                if (instance == null) {
                    instance = new ReportLockerDesktop(context);
                }
            }
        }
        return instance;
    }

    private void reportIfNewDay(Context context, long time) {
        try {
            long lastReportTime = ReportPrefs.getLong2(context, KEY_LAST_REPORT_TIME, 0);
            // On the first call no time is stored yet, so the current time becomes the baseline.
            // Because lastReportTime is still 0, no report is sent.
            boolean firstInit = lastReportTime == 0;
            if (firstInit) {
                ReportPrefs.putLong(this.context, KEY_LAST_REPORT_TIME, time);
            }
            // abs means a clock set back by a day or more also counts as a new day.
            long deltaTime = Math.abs(time - lastReportTime);
            final String currentDate = DateUtils.formatDateCompact(time);
            final String lastDate = DateUtils.formatDateCompact(lastReportTime);
            LogUtil.logInfoIfDebug(TAG, "currentDate: " + currentDate + ", lastDate = " + lastDate);
            //新的一天,并且相差一天
            if (lastReportTime > 0 && deltaTime >= 86400000 && !TextUtils.equals(currentDate, lastDate)) {
                // The counts are read back from preferences, not taken from the fields.
                int lockerNum2 = ReportPrefs.getInt2(context, KEY_LAST_LOCKER_NUM, 0);
                int homeNum2 = ReportPrefs.getInt2(context, KEY_LAST_HOME_NUM, 0);
                ReportPrefs.putLong(this.context, KEY_LAST_REPORT_TIME, time);
                reportEvent(context, LockerHomeReportEvent.EVENT_LOCKER, String.valueOf(lockerNum2));
                reportEvent(context, LockerHomeReportEvent.EVENT_HOME, String.valueOf(homeNum2));
                // Both the stored counts and the fields go back to zero, so the next increment
                // starts the new day at one.
                ReportPrefs.putInt(this.context, KEY_LAST_LOCKER_NUM, 0);
                ReportPrefs.putInt(this.context, KEY_LAST_HOME_NUM, 0);
                this.lockerNum = 0;
                this.homeNum = 0;
            }
        } catch (Throwable e) {
            // Any failure, including preference or date formatting errors, is printed, and the
            // increment already stored is kept.
            e.printStackTrace();
        }
    }

    private void reportEvent(Context context, String eventName, String eventNum) {
        LogUtil.logInfoIfDebug(TAG, "onEventLockerAndHome: event name =" + eventName + ", eventnum = " + eventNum);
        LockerHomeReportEvent event = new LockerHomeReportEvent();
        event.setEventData(eventName, eventNum);
        Tracker.getInstance().reportEvent(context, event);
    }

    public void incrementLockerNum() {
        lockerNum++;
        LogUtil.logInfoIfDebug(TAG, "lockernum = " + lockerNum);
        ReportPrefs.putInt(this.context, KEY_LAST_LOCKER_NUM, lockerNum);
        reportIfNewDay(context, System.currentTimeMillis());
    }

    public void incrementHomeNum() {
        homeNum++;
        LogUtil.logInfoIfDebug(TAG, "homenum = " + homeNum);
        ReportPrefs.putInt(this.context, KEY_LAST_HOME_NUM, homeNum);
        reportIfNewDay(context, System.currentTimeMillis());
    }
}
