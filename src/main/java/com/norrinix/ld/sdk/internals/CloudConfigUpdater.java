/*
 * Fetches a remote configuration object and stores it, at most once per refresh interval.
 * scheduleUpdate queues work on a static executor that every instance shares. The task checks
 * shouldUpdate and then runs updateConfig. updateConfig takes a named file lock, requests the
 * endpoint and extracts the nested "ld" object. It releases the lock and only then saves the
 * object through LockedRunner. Any failure is logged and ends the attempt without saving.
 */
package com.norrinix.ld.sdk.internals;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.norrinix.ld.sdk.LDConfig;
import com.norrinix.ld.sdk.util.CacheStore;
import com.norrinix.ld.sdk.util.HttpRequest;
import com.norrinix.ld.sdk.util.LockedRunner;
import com.norrinix.ld.sdk.util.Logger;
import com.norrinix.ld.sdk.util.ProcessFileLock;
import com.norrinix.ld.sdk.util.SafeTask;
import com.norrinix.ld.sdk.util.ThreadPools;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class CloudConfigUpdater {

    public static ExecutorService executor = ThreadPools.newSingleThreadExecutor();

    public Context context;

    public LDConfig config;

    public CloudConfigUpdater(Context context, LDConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Returns false in safe mode or on any exception, including a cached result that is not valid
     * JSON. Otherwise it returns true only when more time than the interval has passed since the
     * stored last update time.
     */
    private boolean shouldUpdate() {
        try {
            if (config.isEnableSafeMode()) {
                // 安全模式，直接跳过
                Logger.warn("update cloud now is safeMode");
                return false;
            }
            long cloudUpdateInterval = 24 * 3600 * 1000L;
            String cachedCloudResult = CacheStore.getString(context, "KEY_C_U_RESULT");
            if (!TextUtils.isEmpty(cachedCloudResult)) {
                JSONObject jsonObject = new JSONObject(cachedCloudResult);
                if (jsonObject.has("cui")) {
                    // The cached "cui" is in hours: cui 6 gives 6 × 3,600,000 = 21,600,000 ms in
                    // place of the 86,400,000 ms default, and cui 0 allows an update whenever any
                    // time has passed.
                    int cui = jsonObject.optInt("cui");
                    cloudUpdateInterval = cui * 3600000L;
                }
            }
            long lastUpdateTime = CacheStore.getLong(context, "KEY_C_U_L_TIME");
            long now = System.currentTimeMillis();
            if (now - lastUpdateTime > cloudUpdateInterval) {
                return true;
            }

        } catch (Exception e) {
            Logger.error("shouldUpdate", e);
        }
        return false;
    }

    public static boolean needsUpdate(CloudConfigUpdater updater) {
        return updater.shouldUpdate();
    }

    public static void updateConfig(CloudConfigUpdater updater) {
        ProcessFileLock lock = null;
        JSONObject config = null;
        try {
            lock = ProcessFileLock.open(updater.context, "LD_SP_LOCK_FILE_UPLOAD", updater.config.isEnableFileLock());
            // A failed tryLock means the lock is held elsewhere, so this call returns without
            // requesting anything.
            if (!lock.tryLock()) {
                Logger.debug("now is  exec cloud update ", new Object[0]);
                return;
            }

            // The endpoint is kept Base64-encoded and decoded on each call, unless the config names one.
            String cloudUrl = !TextUtils.isEmpty(updater.config.getCloudConfigUrl()) ? updater.config.getCloudConfigUrl()
                    : new String(Base64.decode("aHR0cHM6Ly9zZGsucy4zNjAuY24vc3UvdW5pdGUucGhw", Base64.NO_WRAP));

            // "d" 为按小时计的时间戳
            HttpRequest.Builder builder = new HttpRequest.Builder()
                    .addParam("k", updater.config.getAppkey())
                    .addParam("d", System.currentTimeMillis() / 3600000);
            builder.verifySsl = updater.config.isEnableSSLCertCheck();
            builder.sslHosts = updater.config.getAuthCertSet();
            // Params are k for the app key and d for whole hours since the epoch, so all requests
            // within one hour share d; a clock of 7,200,000 ms gives d = 2.
            HttpRequest request = builder.build(cloudUrl);

            String result = request.execute();
            if (TextUtils.isEmpty(result)) {
                Logger.warn("updateConfigOnce result is null " + result);
                return;
            }

            // Only a body wrapped in braces is parsed, and it must hold an object "c" that
            // contains an object "ld". If "c" or "ld" is not an object, getJSONObject throws; the
            // exception is caught and config stays null.
            if (result.startsWith("{") && result.endsWith("}")) {
                JSONObject resultJson = new JSONObject(result);
                if (!resultJson.has("c")) {
                    Logger.warn(" cloud data not has key c ");
                    return;
                }
                JSONObject cloudJson = resultJson.getJSONObject("c");
                if (!cloudJson.has("ld")) {
                    Logger.warn(" cloud data not has key ld ");
                    return;
                }
                JSONObject ldJson = cloudJson.getJSONObject("ld");
                // Only this assignment lets the save step run; every return above leaves the
                // method before reaching it.
                config = ldJson;
            } else {
                Logger.warn("updateConfigOnce result is not  json ");
                return;
            }

        } catch (Exception ex) {
            Logger.error("updateConfigOnce", ex);
        } finally {
            // Runs on every exit, including the early returns; any unlock or close failure is
            // ignored.
            if (null != lock) {
                try {
                    lock.unlock();
                    lock.close();
                } catch (Exception e) {

                }
            }
        }

        // 释放锁之后再保存
        if (null != config) {
            final String content = config.toString();
            Logger.debug("save cloud config to file", new Object[0]);
            LockedRunner.run(updater.context, updater.config.isEnableFileLock(),
                    new SaveConfigTask(updater, content));
        } else {
            Logger.warn("cloud config is null");
        }
    }

    public static Context getContext(CloudConfigUpdater updater) {
        return updater.context;
    }

    public final void scheduleUpdate() {
        // Because the executor is static, updates from all instances go through the same executor,
        // and shouldUpdate is evaluated when the task runs, not when it is queued.
        executor.submit(new SafeTask() {
            @Override
            public final void execute() throws Throwable {
                if (!shouldUpdate()) {
                    Logger.debug("Cloud control updates are not intermittent", new Object[0]);
                    return;
                }
                updateConfig(CloudConfigUpdater.this);
            }
        });
    }

}
