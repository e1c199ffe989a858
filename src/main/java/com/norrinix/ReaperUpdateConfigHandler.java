/*
 * Fetches the ad configuration from the server on a dedicated config thread and throttles repeat
 * requests. Everything is static, and init must run first because fetching does nothing while
 * context is null. updateConfigOnSelfThread and forceUpdateConfig share the isUpdating flag, so at
 * most one of their tasks is queued or running at a time. fetchSplashConfig instead fetches on
 * AsyncHandler and blocks the caller while waitForConfig polls the shared configResult.
 * shouldRequestAgain compares the persisted last-success time and interval, which
 * recordLastSuccessTime and recordNextTime store, with the current time.
 */
package com.norrinix;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description:update config handler, also fetches the splash config.
 */
public class ReaperUpdateConfigHandler {
    public static final String TAG = "ReaperUpdateConfigHandler";

    /**
     * Poll interval in milliseconds used by waitForConfig.
     */
    public static final long WAIT_STEP_MS = 100;
    public static Context context;
    public static String appId;
    public static String appKey;
    public static long nextTimeInterval;//秒
    public static long lastSuccessTime;//秒
    /**
     * Latest fetch outcome, written by tasks on other threads and read by the polling loop in
     * waitForConfig.
     */
    public static ConfigResult configResult;

    public static final Handler handler =
            new Handler(ReaperUpdateConfigThread.getInstance().getLooper());

    public static final AtomicBoolean isUpdating = new AtomicBoolean(false);

    public static synchronized void init(Context context, String appId, String appKey) {
        ReaperUpdateConfigHandler.context = context;
        ReaperUpdateConfigHandler.appId = appId;
        ReaperUpdateConfigHandler.appKey = appKey;
    }

    // 所有更新配置在ReaperUpdateConfigHandler实现类的线程中，使用下面方法提交Runnable给线程执行
    public static void post(Runnable r) {
        LogUtil.logInfoIfDebug(TAG, "post r: " + r);
        handler.post(r);
    }

    public static void updateConfigOnSelfThread(final String posid) {
        LogUtil.logInfoIfDebug(TAG, "updateConfigOnSelfThread. isUpdating: " + isUpdating.get()
            + " posid=" + posid);
        // If an update is already pending, this call does nothing.
        // updateConfig操作加锁，防止重复请求;
        if (isUpdating.compareAndSet(false, true)) {
            // Only the caller that switches the flag from false to true queues a task. The task
            // clears the flag when it finishes, so calls made while an update is pending are
            // dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    updateConfigIfTimeout(posid);
                    // updateConfig结束后，将更新锁设置为false，以便下次更新;
                    getUpdatingFlag().set(false);
                }
            });
        }
    }

    public static void forceUpdateConfig() {
        LogUtil.logInfoIfDebug(TAG, "forceUpdateConfig. isUpdating: " + isUpdating.get());
        // updateConfig操作加锁，防止重复请求;
        if (isUpdating.compareAndSet(false, true)) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logInfoIfDebug(TAG, "[forceUpdateConfig] fetch config from server");
                    // Skips the shouldRequestAgain throttle and sends no position id.
                    configResult = fetchConfigFromServer(null);
                    // updateConfig结束后，将更新锁设置为false，以便下次更新;
                    getUpdatingFlag().set(false);
                }
            });
        }
    }

    /**
     * Sleeps in 100 ms steps until a result appears or the accumulated wait reaches remainTime.
     * With remainTime 250 it sleeps at 0, 100 and 200, so it waits up to 300 ms. It returns null
     * if nothing arrived, and interruptions are ignored.
     */
    public static ConfigResult waitForConfig(long remainTime) {
        LogUtil.logInfoIfDebug(TAG, "[waitingUpdateConfig] remainTime: " + remainTime);
        long hasTime = 0;
        while (configResult == null
                && hasTime < remainTime) {
            hasTime += WAIT_STEP_MS;
            try {
                Thread.sleep(WAIT_STEP_MS);
            } catch (Throwable e) {
            }
        }
        LogUtil.logInfoIfDebug(TAG, "[waitingUpdateConfig] return : " + configResult);
        return configResult;
    }

    public static ConfigResult fetchSplashConfig(final String posid, long remainTime) {
        LogUtil.logInfoIfDebug(TAG, posid + " [fetchSplashConfig] remainTime: " + remainTime);
        // Clearing the old result makes waitForConfig wait for this fetch instead of returning an
        // earlier one.
        configResult = null;
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                configResult = fetchConfigFromServer(posid);
            }
        });
        return waitForConfig(remainTime);
    }

    /**
     * When the interval has not elapsed, it stores and returns a successful result without
     * contacting the server.
     */
    public static synchronized ConfigResult updateConfigIfTimeout(String posId) {
        if (!shouldRequestAgain(context, posId)) {
            LogUtil.logInfoIfDebug(TAG, "[updateConfig] not timeout, shouldn't request again");
            configResult = new ConfigResult(true, "not timeout, shouldn't request again");
        } else {
            LogUtil.logInfoIfDebug(TAG, "[updateConfig] is timeout, should request again");
            configResult = fetchConfigFromServer(posId);
        }
        return configResult;
    }

    public static ConfigResult fetchConfigFromServer(String posId) {
        long startTs = System.currentTimeMillis();
        ConfigResult ret = null;
        // Without a context, init has not run, so this returns null and reports nothing.
        if (context != null) {
            ret = ConfigFetcher.fetchConfig(context, context.getPackageName(),
                    KeyConfigHelper.getValue(), appKey, appId, posId);
            if (!ret.success) {
                LogUtil.logError(TAG, "Can not fetch reaper config from server");
            }

            long costTs = System.currentTimeMillis() - startTs;
            reportConfigResult(ret, costTs);

            // The flag is set after every attempt, including failed ones.
            SpUtil.putBoolean(context, "is_config_updated", true);
        }
        return ret;
    }

    /**
     * Records success or the failure message together with the elapsed milliseconds and passes
     * them to Tracker.
     */
    public static void reportConfigResult(ConfigResult fetchConfigResult, long costTs) {
        ConfigReport report = new ConfigReport();
        if (fetchConfigResult.success) {
            report.setSuccess();
        } else {
            report.setFailed(fetchConfigResult.message);
        }
        report.setUseTime(costTs);
        Tracker.getInstance().reportAdUpdateConfig(context, report);
    }

    /**
     * Self-updating positions defer to AppUpdateConfigStore. The others use the stored last success
     * time and interval, both in seconds, loaded once while lastSuccessTime is 0.
     */
    public static boolean shouldRequestAgain(Context context, String posid) {
        if (context == null) {
            LogUtil.logError(TAG, "shouldRequestAgain, context is null, return false");
            return false;
        }

        // 自更新广告位是否需要更新由AppUpdateConfigStore决定;
        if (AppUpdateConfigStore.getInstance(context).isAppUpdatePosid(posid)) {
            return AppUpdateConfigStore.getInstance(context).needUpdate(posid);
        }

        // 非自更新广告位走更新时间限制，初始化lastSuccessTime，nextTimeInterval
        if (lastSuccessTime == 0) {
            // A stored success time of 0 leaves lastSuccessTime at 0, so these values are reread
            // on the next call.
            nextTimeInterval = SpUtil.getLong(context,
                    "next_time_interval", 0);
            lastSuccessTime = SpUtil.getLong(context,
                    "last_success_time", 0);
        }

        final long currentTime = System.currentTimeMillis();
        final long currTime = currentTime / 1000; // 秒
        LogUtil.logInfoIfDebug(TAG, "shouldRequestAgain, nextTimeInterval: "
                + nextTimeInterval + "s, lastSuccessTime: "
                + DateUtils.formatDateTime(lastSuccessTime * 1000) + ", currentTime: "
                + DateUtils.formatDateTime(currentTime));
        // A clock earlier than the last success, for example after the time was moved back, always
        // allows a new request.
        if (currentTime <= lastSuccessTime * 1000) {
            return true;
        }

        // With lastSuccessTime 1000 s and nextTimeInterval 600 s, requests are allowed again from
        // 1600 s. With both at 0, the first check always passes.
        if (currTime >= lastSuccessTime + nextTimeInterval) {
            return true;
        }

        return false;
    }

    public static void recordLastSuccessTime(Context context) {
        // Stored in seconds and persisted, so the throttle survives process restarts.
        lastSuccessTime = System.currentTimeMillis() / 1000; // 秒
        LogUtil.logInfoIfDebug(TAG, "recordLastSuccessTime. lastSuccessTime: "
                + lastSuccessTime);
        SpUtil.putLong(context, "last_success_time",
                lastSuccessTime);
    }

    public static void recordNextTime(Context context, String nextTime) {
        LogUtil.logInfoIfDebug(TAG, "recordNextTime. nextTime: " + nextTime);
        // An empty value keeps the current interval.
        if (TextUtils.isEmpty(nextTime)) {
            return;
        }
        // next time 单位为秒
        if (TextUtils.isDigitsOnly(nextTime)) {
            // Only plain digit strings are accepted; values such as "-5" or "1.5" throw
            // IllegalArgumentException.
            nextTimeInterval = Long.parseLong(nextTime);
            SpUtil.putLong(context, "next_time_interval", nextTimeInterval);
        } else {
            throw new IllegalArgumentException("next time must digits only !!!");
        }
    }
    // 配置更新中标志
    public static AtomicBoolean getUpdatingFlag() {
        // Shared by both update entry points; tasks reset it through this accessor.
        return isUpdating;
    }
}
