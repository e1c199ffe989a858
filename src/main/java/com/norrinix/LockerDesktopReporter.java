/*
 * Counts screen-lock and home-key events and reports both totals about once a day. Each add method
 * bumps an in-memory counter, persists it through SpUtil, then calls reportDaily, which compares
 * the stored last-report time with now. When a report is due it saves the new time, sends one
 * event per counter through Tracker and resets both counters to zero in storage and in memory, so
 * the singleton's fields and the stored values move together.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

/**
 * 用于上报锁屏和home键盘事件
 * 每天将锁屏和home的次数上报一次，上报完清空
 * 保证连续的时间，差>24h, 中间的事件忽略到，不补全上报
 **/

public class LockerDesktopReporter {
    private final static String TAG = "ReportLockerDesktop";

    private static volatile LockerDesktopReporter instance = null;
    private Context context = null;
    private final static String REPORT = "report";
    private final static String LAST_REPORT_TIME = "last_report_time";
    private final static String LAST_LOCKER_NUM = "last_locker_num";
    private final static String LAST_HOME_NUM = "last_home_num";
    private int lockerNum = 0;
    private int homeNum = 0;

    private LockerDesktopReporter(Context context) {
        if (context != null) {
            // Keeping the application context lets the singleton outlive whichever component first
            // asked for it; a null context is still passed on to SpUtil.
            this.context = context.getApplicationContext();
        }
        lockerNum = SpUtil.getInt(this.context, LAST_LOCKER_NUM, 0);
        homeNum = SpUtil.getInt(this.context, LAST_HOME_NUM, 0);
    }

    public static LockerDesktopReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (LockerDesktopReporter.class) {
                if (instance == null) {
                    instance = new LockerDesktopReporter(context);
                }
            }
        }
        return instance;
    }

    private void reportDaily(Context context, long currentTime) {
        try {
            final long lastTime = SpUtil.getLong(context, LAST_REPORT_TIME, 0L);
            // A stored time of 0 means there is no baseline yet: now becomes the baseline and,
            // since result is 0, nothing is reported on this call.
            int result = Long.compare(lastTime, 0);
            if (result == 0) {
                SpUtil.putLong(this.context, LAST_REPORT_TIME, currentTime);

            }
            // Because of abs, a clock set backwards also counts as elapsed time.
            long diffTime = Math.abs(currentTime - lastTime);
            // Example: last report at 10:00 on one day; an event at 09:00 the next day gives 23 h
            // and waits, while one at 10:30 gives 24.5 h on a new date and triggers the report.
            String currentDate = DateUtils.formatDateCompact(currentTime);
            String lastDate = DateUtils.formatDateCompact(lastTime);
            LogUtil.logInfoIfDebug(TAG, "currentDate: " + currentDate + ", lastDate = " + lastDate);
            // 距上次上报满一天且日期不同时才上报
            if ((result > 0) && (diffTime >= 86400000L) && !TextUtils.equals(currentDate, lastDate)) {
                //每天更新report状态
                int lockerNum = SpUtil.getInt(context, LAST_LOCKER_NUM, 0);
                int homeNum = SpUtil.getInt(context, LAST_HOME_NUM, 0);
                // Counts are read back from storage, which already includes the event that caused
                // this call, since the add methods persist before calling here.
                SpUtil.putLong(this.context, LAST_REPORT_TIME, currentTime);
                reportEvent(context, LockerHomeEvent.LOCKER, String.valueOf(lockerNum));
                reportEvent(context, LockerHomeEvent.HOME, String.valueOf(homeNum));

                SpUtil.putInt(this.context, LAST_LOCKER_NUM, 0);
                SpUtil.putInt(this.context, LAST_HOME_NUM, 0);
                this.lockerNum = 0;
                this.homeNum = 0;
            }
        } catch (Throwable e) {
            // Any failure, from storage or from Tracker, is printed and swallowed, so the add
            // methods never throw from this step.
            e.printStackTrace();
        }

    }

    /**
     * 上报锁屏事件或者home键
     *
     * @param context   Context
     * @param eventName eventName
     * @param eventNum  锁屏或者home总数
     */
    private void reportEvent(Context context, String eventName, String eventNum) {
        LogUtil.logInfoIfDebug(TAG, "onEventLockerAndHome: event name =" + eventName + ", eventnum = " + eventNum);
        LockerHomeReportEvent lockerHomeEvent = new LockerHomeReportEvent();
        lockerHomeEvent.setEventData(eventName, eventNum);
        Tracker.getInstance().reportEvent(context, lockerHomeEvent);
    }

    public void addLockerNum() {
        ++this.lockerNum;
        LogUtil.logInfoIfDebug(TAG, "lockernum = " + this.lockerNum);
        SpUtil.putInt(this.context, LAST_LOCKER_NUM, this.lockerNum);
        reportDaily(this.context, System.currentTimeMillis());
    }

    public void addHomeNum() {
        ++this.homeNum;
        LogUtil.logInfoIfDebug(TAG, "homenum = " + this.homeNum);
        SpUtil.putInt(this.context, LAST_HOME_NUM, this.homeNum);
        reportDaily(this.context, System.currentTimeMillis());
    }
}
