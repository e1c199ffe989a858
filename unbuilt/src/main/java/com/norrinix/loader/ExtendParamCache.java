/*
 * Caches named string parameters in memory and persists them through SpConfig. Before init
 * supplies a context, saveExtendParam queues values in needSaveProperties and starts a polling
 * thread once. When the context appears, that thread posts saveExtendParams2SP to AsyncHandler,
 * which moves the queue into the memory map and writes it in one batch. init also loads the known
 * keys from storage without overwriting entries already in memory. When a saved value differs from
 * the cached one, updateConfig schedules a forced config refresh on the main thread 10 s later.
 * All state is static and every method except updateConfig synchronizes on the class.
 */
package com.norrinix.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norrinix.AsyncHandler;
import com.norrinix.ReaperLog;
import com.norrinix.ReaperUpdateConfigHandler;
import com.norrinix.SpConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录 ext1 ~ ext8，存到 sp 统一更新
 *   ExtendParamCache.init(context);
 *
 *   ExtendParamSetter.setExt1("xxxxxxxxxx");
 *   ExtendParamSetter.setExt2("xxxxxxxxxx");
 *   ExtendParamSetter.setExt3("xxxxxxxxxx");
 *   ExtendParamSetter.setExt4("xxxxxxxxxx");
 *   ExtendParamSetter.setExt5("xxxxxxxxxx");
 *   ExtendParamSetter.setExt6("xxxxxxxxxx");
 *   ExtendParamSetter.setExt7("xxxxxxxxxx");
 *   ExtendParamSetter.setExt8("xxxxxxxxxx");
 *
 *
 *   ExtendParamSetter.setChannelId("xxxxxxxxxx");
 *   ExtendParamSetter.setFirstActivateTime(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 5);
 */
public class ExtendParamCache {
    public static final String TAG = "ExtendParamCache";

    // 需要存储到 sp 中的 key/value
    public static LinkedHashMap<String, String> needSaveProperties = new LinkedHashMap<>();

    /**
     * Values already saved or read. getExtendParam also caches a storage miss here as an empty
     * string, so a later loadExtendParams skips that key.
     */
    public static LinkedHashMap<String, String> extendParamMap = new LinkedHashMap<>();    // 缓存上报的 extend 参数

    /**
     * volatile so the write in init is visible to checkContextThread, which reads it without
     * holding the class lock.
     */
    public static volatile Context mContext;

    // 获取 context 线程是否已经启动
    public static boolean threadStarted = false;

    // 获取 context 的线程
    public static Thread checkContextThread = new Thread() {
        // Polls every 100 ms until init sets a context. A Thread can be started only once, which
        // is why saveExtendParam guards the start with threadStarted.
        public void run() {
            ReaperLog.logInfoIfDebug(TAG, "start run checkContextThread.");
            while (null == mContext) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The save is posted instead of run here; saveExtendParams2SP takes the class lock
            // itself.
            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    ReaperLog.logInfoIfDebug(TAG, "start save extend params to SP.");
                    saveExtendParams2SP();
                    ReaperLog.logInfoIfDebug(TAG, "end save extend params to SP.");
                }
            });
        }
    };

    public static final int EVENT_UPDATE_CONFIG = 1;

    /**
     * Bound to the main looper, so ReaperUpdateConfigHandler.forceUpdateConfig runs on the main
     * thread.
     */
    public static Handler updateConfigHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_UPDATE_CONFIG) {
                ReaperLog.logInfoIfDebug(TAG, "updateConfig force.");
                ReaperUpdateConfigHandler.forceUpdateConfig();
            }
        }
    };

    /**
     * 通过传递 context 启动保存线程
     */
    public static synchronized void init(final Context context) {
        // The context is set before the post, so saveExtendParam calls after init write directly
        // instead of queueing.
        mContext = context;
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                loadExtendParams();
            }
        });
    }

    /**
     * Skips keys already in memory so that values set before this runs are not replaced by older
     * stored ones; a null from storage leaves the key absent.
     */
    public static synchronized void loadExtendParams() {
        ReaperLog.logInfoIfDebug(TAG, "loadExtendParams. start");
        for (String key : ExtendParamSetter.EXTEND_KEYS) {
            if (!extendParamMap.containsKey(key)) {
                String value = SpConfig.getString(mContext, key, null);
                if (value != null) {
                    ReaperLog.logInfoIfDebug(TAG, "loadExtendParams. key: "
                            + key + ", value: " + value);
                    extendParamMap.put(key, value);
                }
            }
        }
        ReaperLog.logInfoIfDebug(TAG, "loadExtendParams. end");
    }

    public static synchronized void saveExtendParam(String key, String value) {
        // The cache never holds null: setExt1(null) stores "".
        if (value == null) {
            value = "";
        }
        // Example: setExt1("a") before init queues ext1=a and starts the thread; a later
        // setExt1("b") replaces the queued value and does not start the thread again.
        if (null == mContext) {
            ReaperLog.logInfoIfDebug(TAG, "saveExtendParam. mContext == null, cached. key: "
                    + key + ", value: " + value);
            needSaveProperties.put(key, value);
            if (!threadStarted) {
                threadStarted = true;
                checkContextThread.start();
            }
        } else {
            // A changed value for a key already cached schedules a refresh; a key not yet cached
            // is stored without one.
            if (extendParamMap.containsKey(key)) {
                String oldValue = extendParamMap.get(key);
                ReaperLog.logInfoIfDebug(TAG, "saveExtendParam. key: "
                        + key + ", new value: " + value + ", old value: " + oldValue);
                if (!TextUtils.equals(value, oldValue)) {
                    updateConfig();
                }
            } else {
                ReaperLog.logInfoIfDebug(TAG, "saveExtendParam. key: " + key + ", value: " + value);
            }
            // Drops any queued value for this key so a pending batch save cannot later overwrite
            // this newer value.
            needSaveProperties.remove(key);
            extendParamMap.put(key, value);
            SpConfig.putString(mContext, key, value);
        }
    }

    public static synchronized String getExtendParam(String key) {
        // Without a context, returns "" and caches nothing. With one, a miss reads storage with
        // default "" and caches the result, so each key reaches storage at most once per process.
        if (null != mContext) {
            String value = "";
            if (extendParamMap.containsKey(key)) {
                value = extendParamMap.get(key);
            } else {
                value = SpConfig.getString(mContext, key, "");
                ReaperLog.logInfoIfDebug(TAG, "load extend param from SP. key: " + key + ", value: " + value);
                extendParamMap.put(key, value);
            }
            return value;
        } else {
            return "";
        }
    }

    /**
     * Does nothing until a context exists or while the queue is empty. Unlike saveExtendParam, a
     * key absent from the cache also counts as a change here.
     */
    public static synchronized void saveExtendParams2SP() {
        if (null != mContext && !needSaveProperties.isEmpty()) {
            boolean shouldUpdateConfig = false;
            Iterator iterator = needSaveProperties.entrySet().iterator();
            Map<String, String> saveProperties = new HashMap<>();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                saveProperties.put(key, value);

                if (extendParamMap.containsKey(key)) {
                    String oldValue = extendParamMap.get(key);
                    ReaperLog.logInfoIfDebug(TAG, "saveExtendParams2SP. key: "
                            + key + ", new value: " + value + ", old value: " + oldValue);
                    if (!TextUtils.equals(value, oldValue)) {
                        shouldUpdateConfig = true;
                    }
                } else {
                    shouldUpdateConfig = true;
                    ReaperLog.logInfoIfDebug(TAG, "saveExtendParams2SP. key: " + key + ", value: " + value);
                }
            }
            // The queue is cleared right after, so the HashMap copy built in the loop is what gets
            // written.
            extendParamMap.putAll(needSaveProperties);
            needSaveProperties.clear();
            SpConfig.putAllAsync(mContext, saveProperties);
            ReaperLog.logInfoIfDebug(TAG, "saveExtendParams2SP. shouldUpdateConfig: " + shouldUpdateConfig);

            // 设置的参数和之前的不同的时候，延迟 10s 中去刷新配置
            if (shouldUpdateConfig) {
                updateConfig();
            }
        }
    }

    /**
     * Removing the pending message before sending gives a debounce. Changes at 0 s and 4 s give
     * one refresh at 14 s.
     */
    public static void updateConfig() {
        ReaperLog.logInfoIfDebug(TAG, "updateConfig send update config message delay 10s");
        updateConfigHandler.removeMessages(EVENT_UPDATE_CONFIG);
        updateConfigHandler.sendEmptyMessageDelayed(EVENT_UPDATE_CONFIG, 10 * 1000);
    }
}
