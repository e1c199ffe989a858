/*
 * Tracks how long the app's main process stays alive and reports it through Tracker.
 * appStartReport runs one check at once and starts a self-rescheduling check whose delay grows by
 * two minutes per round up to thirty, while statisticsAppActive adds extra checks at most once a
 * minute. Each check, posted through AsyncHandler, compares the stored last-active time with this
 * process's start time to detect a restart and keeps a per-process seconds record in ReportPrefs.
 * Once 24 hours have passed since the last statistic, it reports that record and clears it.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

public class AppActiveReporter {

    public static final String TAG = "ReportAppActive";

    public static final long INTERVAL_MS = 2 * 60 * 1000L;//检测间隔的步长，每次检测后间隔增加2分钟
    public static final long MAX_INTERVAL_MS = 30 * 60 * 1000L;//最大间隔时间30分钟
    public static final String KEY_LAST_ACTIVE_TIME = "last_active_time";
    public static final String KEY_LAST_ACTIVE_STAT_TIME = "last_active_stat_time";
    public static final String KEY_TOTAL_PROCESS_RESTART_TIMES = "total_process_restart_times";
    public static final String SEPARATOR = "_";
    /**
     * Set when the class is initialized, so a stored last-active time earlier than this means that
     * time was written by an earlier process.
     */
    public static long startTime = System.currentTimeMillis();
    public static volatile AppActiveReporter instance;
    public Context context;
    /**
     * Grows by one per scheduled check and sets its delay: 1 gives 2 min, 2 gives 4 min, and from
     * 15 on the delay stays at the 30 min cap.
     */
    public int restartCount = 0;
    public long delayMillis = 0L;
    /**
     * Time of the last call accepted by statisticsAppActive, used to throttle it.
     */
    public long lastStatTime = 0L;
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks right away and then re-posts itself, so once started the loop keeps running
            // for the life of the process.
            checkAppActiveAsync(context, 0);
            scheduleNextCheck();
        }
    };

    public AppActiveReporter(Context context) {
        // A null context leaves the field null, so checks started from the field (appStartReport
        // and checkRunnable) return early in checkAppActiveAsync.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The volatile field makes this double-checked creation publish a fully built object; the
     * context only matters for the call that creates the instance, and later arguments are
     * ignored.
     */
    public static AppActiveReporter getInstance(Context context) {
        if (null == instance) {
            synchronized (AppActiveReporter.class) {
                if (null == instance) {
                    instance = new AppActiveReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 安排下一次主进程存在时间检测
     */
    private void scheduleNextCheck() {
        restartCount++;
        delayMillis = restartCount * INTERVAL_MS;
        if (delayMillis > MAX_INTERVAL_MS) {
            //间隔不超过30分钟
            delayMillis = MAX_INTERVAL_MS;
        }
        AsyncHandler.postDelayed(checkRunnable, delayMillis);
    }

    /**
     * 在后台线程中延迟执行一次存活时间检测
     */
    private void checkAppActiveAsync(final Context context, long delaySecond) {
        if (context == null) {
            return;
        }
        // delaySecond is in seconds; any Throwable from the check is caught and logged, so it does
        // not escape into the handler's thread.
        AsyncHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    checkAppActiveTime(context);
                } catch (Throwable e) {
                    LogUtil.logError(TAG, "checkAppActiveAsync: error:" + e);
                }
            }
        }, delaySecond * 1000L);
    }

    /**
     * 更新主进程的存活时长记录，必要时上报启动事件和每日活跃统计
     */
    private void checkAppActiveTime(Context context) {
        if (!ProcessNameUtils.isMainProcess(context)) {
            //非主进程不做处理
            LogUtil.logInfoIfDebug(TAG, "checkAppActiveTime: not main process, return");
            return;
        }
        long now = System.currentTimeMillis();//当前时间
        // -1 means no check has ever stored a time.
        long lastTime = ReportPrefs.getLong2(context, KEY_LAST_ACTIVE_TIME, -1);//上次活跃时间
        // Stored before the restart test, so the next check measures from this run.
        ReportPrefs.putLong(context, KEY_LAST_ACTIVE_TIME, now);
        // First check ever: a start is reported with the marker "-1", which has no separator and
        // so is sent as is. lastTime is then set to now, which sends this run to the else branch
        // below, where it adds 0 seconds.
        if (lastTime == -1) {
            reportAppStartEvent(context, "-1");
            lastTime = now;
        }
        String saveTimeStr = ReportPrefs.getString2(context, KEY_TOTAL_PROCESS_RESTART_TIMES);//已累计的存活时长记录
        LogUtil.logInfoIfDebug(TAG, "checkAppActiveTime:  lastTime=" + lastTime + ",saveTimeStr=" + saveTimeStr + " ,mStartTime=" + startTime);
        if (lastTime < startTime) {//上次活跃早于本进程启动，说明进程重启过
            // Reports the newest segment, the seconds the previous process was alive, then opens a
            // new segment for this process: record "120_300" with 45 s since this process started
            // becomes "45_120_300".
            reportAppStartEvent(context, saveTimeStr);
            saveTimeStr = prependActiveTime(saveTimeStr, (now - startTime) / 1000);
        } else {
            // 累计时长计算
            saveTimeStr = addElapsedTime(now, lastTime, saveTimeStr);
        }
        ReportPrefs.putString(context, KEY_TOTAL_PROCESS_RESTART_TIMES, saveTimeStr);
        // Runs after the record is saved; it may clear the stored record, but the value just
        // computed is still what gets reported.
        reportDailyRestart(context, now, saveTimeStr);
    }

    /**
     * 将本次进程的存活时长添加到存活时间记录的头部
     */
    private String prependActiveTime(String saveTimeStr, long activeTime) {
        // An empty record yields a single segment holding activeTime.
        String time = "";
        try {
            if (!TextUtils.isEmpty(saveTimeStr)) {
                time = activeTime + SEPARATOR + saveTimeStr;
            } else {
                time = String.valueOf(activeTime);
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "splitTime: error:" + e);
        }
        LogUtil.logInfoIfDebug(TAG, "splitTime: time=" + time);
        return time;
    }

    /**
     * 将距上次活跃的时长累加到记录中的第一段，时间均以秒为单位
     */
    private String addElapsedTime(long now, long lastTime, String saveTimeStr) {
        String time = "";
        long elapsedTime = now - lastTime; //时长
        try {
            elapsedTime = elapsedTime / 1000;//ms换算成s
            if (!TextUtils.isEmpty(saveTimeStr)) {
                // Only the first, newest segment grows: 125400 ms since the last check gives 125
                // s, and "120_300" becomes "245_300".
                String[] split = saveTimeStr.split(SEPARATOR);
                int firstTime = 0;
                if (split.length > 0) {
                    firstTime = Integer.parseInt(split[0]);
                }
                firstTime += elapsedTime;
                int nextFlag = saveTimeStr.indexOf(SEPARATOR);
                if (nextFlag != -1) {
                    time = firstTime + saveTimeStr.substring(nextFlag);
                } else {
                    time = String.valueOf(firstTime);
                }
            } else {
                time = String.valueOf(elapsedTime);
            }
        } catch (Throwable e) {
            // If a segment is not a number, time is still empty here, so the caller stores an
            // empty record.
            LogUtil.logError(TAG, "addTime: error:" + e);
        }
        LogUtil.logInfoIfDebug(TAG, "addTime: return  time=" + time);
        return time;

    }


    /**
     * 距上次统计超过24小时则上报累计的存活时长记录并清空
     */
    private void reportDailyRestart(Context context, long now, String saveTimeStr) {
        long lastTime = ReportPrefs.getLong2(context, KEY_LAST_ACTIVE_STAT_TIME, 0);//上次存活统计时间
        // Maps the stored time to -1, 0 or 1; a negative value matches neither branch below, so
        // nothing is stored or reported.
        int lastTimeCmpResult = lastTime < 0 ? -1 : (lastTime == 0 ? 0 : 1);
        if (lastTimeCmpResult == 0) {
            //首次不上传，只记录时间
            ReportPrefs.putLong(context, KEY_LAST_ACTIVE_STAT_TIME, now);
        }
        // With the absolute value, a stored time later than now also counts toward the 24 hours.
        long diffTime = Math.abs(now - lastTime);
        if (lastTimeCmpResult > 0 && diffTime >= 24 * 60 * 60 * 1000L) {
            //距离上次统计已经超过24小时
            ReportPrefs.putLong(context, KEY_LAST_ACTIVE_STAT_TIME, now);
            ReportPrefs.putString(context, KEY_TOTAL_PROCESS_RESTART_TIMES, "");//清空累计记录
            // Hours are truncated: 26.5 h gives 26, so the record "245_300" is sent as
            // "245_300-26".
            reportAppActiveEvent(context, saveTimeStr, (int) (diffTime / (60 * 60 * 1000L)));

        }

    }

    private void reportAppActiveEvent(Context context, String time, int hour) {
        // The reported string is the seconds record, a dash, then the hours since the last
        // statistic.
        String times = time + "-" + hour;
        LogUtil.logInfoIfDebug(TAG, "onEventAppActive: times=" + times);
        TimesInfo timesInfo = new TimesInfo();
        timesInfo.setTimes(times);
        Tracker.getInstance().reportAppActiveTime(context, timesInfo);
    }

    private void reportAppStartEvent(Context context, String time) {
        // An empty record means no earlier process time is known, so nothing is reported.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        String start = time;
        try {
            if (time.contains(SEPARATOR)) {
                // Only the newest segment is sent: "120_300" reports "120".
                start = time.substring(0, time.indexOf(SEPARATOR));
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "onEventAppStart: error:" + e);
            start = "";
        }
        LogUtil.logInfoIfDebug(TAG, "onEventAppStart: time=" + start);
        AppStartParam appStartParam = new AppStartParam();
        appStartParam.setTime(start);
        Tracker.getInstance().reportAppStart(context, appStartParam);

    }

    /**
     * Checks immediately and starts the growing-interval loop driven by checkRunnable.
     */
    public void appStartReport() {
        LogUtil.logInfoIfDebug(TAG, "appStartReport: ");
        checkAppActiveAsync(context, 0);
        scheduleNextCheck();
    }

    public void statisticsAppActive(Context context) {
        LogUtil.logInfoIfDebug(TAG, "statisticsAppActive: ");
        //一分钟内最多触发一次检测
        long curTime = System.currentTimeMillis();
        // A call is accepted only when strictly more than 60 s have passed since the last accepted
        // one, and its check then runs 20 s later.
        if (curTime - lastStatTime > 60000) {
            lastStatTime = curTime;
            checkAppActiveAsync(context, 20);
        }
    }
}
