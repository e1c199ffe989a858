/*
 * Keeps extend parameters as string key/value pairs in memory and in SpUtil storage, and holds
 * back writes that arrive before a Context is known. saveExtendParam puts those early values in
 * needSaveProperties and starts a polling thread once. After init supplies the Context, that
 * thread posts saveExtendParams2SP to AsyncHandler, which moves the buffer into extendParamMap and
 * writes it in one batch. init also posts loadExtendParams, which fills extendParamMap from
 * storage for the keys in ExtendParamSetter.EXTEND_KEYS. Every method that touches the maps is
 * synchronized on the class, and a changed value schedules a delayed forced config update on the
 * main looper.
 */
package com.norrinix.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norrinix.ReaperUpdateConfigHandler;
import com.norrinix.SpUtil;
import com.norrinix.LogUtil;
import com.norrinix.AsyncHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存外部传入的拓展参数，在 mContext 未设置之前，先将参数缓存到 Map 中，当 mContext 设置之后，再将参数保存到 SP 中去
 */
public class ExtendParamCache {

    private static final String TAG = "ExtendParamCache";

    /**
     * volatile so that the polling thread's read in its while loop sees the value written by init
     * on another thread. null means not yet initialized and sends saveExtendParam down its
     * buffering path.
     */
    private static volatile Context mContext = null;
    /**
     * Guards checkContextThread.start(), because a Thread can be started only once and a second
     * start throws IllegalThreadStateException. It is read and written only inside the
     * synchronized saveExtendParam.
     */
    private static boolean threadStarted = false;

    // 初始化之前存储扩展参数的 Map
    private static LinkedHashMap<String, String> needSaveProperties = new LinkedHashMap<>();
    // 初始化之后存储扩展参数的 Map
    private static LinkedHashMap<String, String> extendParamMap = new LinkedHashMap<>();

    // 循环检查 Context 线程
    private static Thread checkContextThread = new Thread(){
        @Override
        public void run() {
            LogUtil.logInfoIfDebug(TAG, "start run checkContextThread.");
            // Polls every 100 ms until init sets mContext. An interrupt is only printed and the
            // loop keeps waiting, so if init is never called this thread never leaves the loop.
            while (mContext == null) {
                try {
                    // 让线程休眠一段时间以减少资源消耗
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // mContext不为null 则开始 将拓展参数保存到 sp 中
            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logInfoIfDebug(TAG, "start save extend params to SP.");

                    // Runs on AsyncHandler rather than on the polling thread. It takes the class
                    // lock, so it waits for any saveExtendParam already in progress.
                    saveExtendParams2SP();

                    LogUtil.logInfoIfDebug(TAG, "end save extend params to SP.");
                }
            });
        }
    };

    public static synchronized void init(Context context) {
        // The context is set before the load is posted, so any saveExtendParam from here on writes
        // straight through instead of buffering.
        mContext = context;
        // 从 SP 中加载拓展参数
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                loadExtendParams();
            }
        });
    }

    private static synchronized void loadExtendParams() {
        LogUtil.logInfoIfDebug(TAG, "loadExtendParams. start");
        // 遍历拓展参数的 key 列表 从 SP 中加载相应的数据
        for (String key : ExtendParamSetter.EXTEND_KEYS) {
            // Keys already in memory are skipped, so a value saved after init but before this load
            // ran is not replaced by the older stored one. Keys with no stored value stay absent
            // from the map.
            if (!extendParamMap.containsKey(key)) {
                String value = SpUtil.getString(mContext, key, null);
                if (value != null) {
                    LogUtil.logInfoIfDebug(TAG, "loadExtendParams. key: " + key + ", value: " + value);
                    extendParamMap.put(key, value);
                }
            }
        }
        LogUtil.logInfoIfDebug(TAG, "loadExtendParams. end");
    }

    /**
     * 最先选择缓存到 Map 中，检测到 mContext 不为null 时，再将 Map 中的数据 存储到 sp 中
     */
    public static synchronized void saveExtendParam(String key, String value) {
        // value 为null时，置为空字符串
        if (value == null) {
            // null is stored as "", so later TextUtils.equals comparisons treat null and empty as
            // the same value.
            value = "";
        }

        // mContext 为null，需要选择缓存到 Map 中，检测到 mContext 不为null 时 再进行存储
        if (mContext == null) {
            // mContext 为null，先缓存到 Map 中
            LogUtil.logInfoIfDebug(TAG, "saveExtendParam. mContext == null, cached. key: " + key + ", value: " + value);
            // A repeated key overwrites its value without moving in the LinkedHashMap, so only the
            // latest value for each key is flushed.
            needSaveProperties.put(key, value);
            if (!threadStarted) {
                threadStarted = true;
                // 启动循环检测 mContext 的线程
                checkContextThread.start();
            }
        } else {
            // An unchanged value, or a key not yet in memory, is written to storage without
            // scheduling a config update. For example, old "a" and new "a" give no update, while
            // old "a" and new "b" schedule one.
            String oldValue = extendParamMap.get(key);
            if (extendParamMap.containsKey(key)) {
                LogUtil.logInfoIfDebug(TAG, "saveExtendParam. key: " + key + ", new value: " + value + ", old value: " + oldValue);
                if (!TextUtils.equals(value, oldValue)) {
                    // 新旧值不相等，更新广告配置
                    updateConfig();
                }
            } else {
                LogUtil.logInfoIfDebug(TAG, "saveExtendParam. key: " + key + ", value: " + value);
            }
            // Drops any buffered value for this key, so a pending saveExtendParams2SP flush cannot
            // later overwrite this newer value with the older one.
            needSaveProperties.remove(key);
            // 存入内存中
            extendParamMap.put(key, value);
            // 保存到 Map 同时同步到 SP 中
            SpUtil.putString(mContext, key, value);
        }
    }

    /**
     * 获取拓展参数时，优先从 map 中获取。如果 map 中没有，再去 SP 中获取并缓存到 map 中
     */
    public static synchronized String getExtendParam(String key) {
        // Before init this returns "" without touching storage or the map.
        String result = "";
        if (mContext != null) {
            if (extendParamMap.containsKey(key)) {
                result = extendParamMap.get(key);
            } else {
                result = SpUtil.getString(mContext, key, "");
                LogUtil.logInfoIfDebug(TAG, "load extend param from SP. key: " + key + ", value: " + result);
                // Caches the result even when storage had nothing, so a missing key is read from
                // storage once and afterwards returns "" from memory.
                extendParamMap.put(key, result);
            }
        }
        return result;
    }

    private static synchronized void saveExtendParams2SP() {
        // Returns early when nothing is buffered, for example when saveExtendParam rewrote every
        // buffered key after init.
        if (mContext == null || needSaveProperties.isEmpty()) return;

        boolean shouldUpdateConfig = false;
        Iterator iterator = needSaveProperties.entrySet().iterator();
        // Holds a copy of the buffer for the batch write, which is needed because the buffer is
        // cleared before SpUtil.putAll runs.
        Map<String, String> kvMap = new HashMap<>();
        // 遍历缓存的参数
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            kvMap.put(key, value);
            // Unlike saveExtendParam, a key missing from memory counts as a change here, so the
            // first flush of any new key schedules an update.
            if (extendParamMap.containsKey(key)) {
                String oldValue = extendParamMap.get(key);
                LogUtil.logInfoIfDebug(TAG, "saveExtendParams2SP. key: " + key + ", new value: " + value + ", old value: " + oldValue);
                if (!TextUtils.equals(value, oldValue)) {
                    // 缓存的拓展参数的数据 和 原始 map 数据不相同时，需要更新广告配置
                    shouldUpdateConfig = true;
                }
            } else {
                // 第一次将指定 key 的数据放入到 SP 中，需要更新广告配置
                shouldUpdateConfig = true;
                LogUtil.logInfoIfDebug(TAG, "saveExtendParams2SP. key: " + key + ", value: " + value);
            }
        }
        extendParamMap.putAll(needSaveProperties);
        needSaveProperties.clear();
        // 保存到 SP 中
        SpUtil.putAll(mContext, kvMap);
        LogUtil.logInfoIfDebug(TAG, "saveExtendParams2SP. shouldUpdateConfig: " + shouldUpdateConfig);
        if (shouldUpdateConfig) {
            updateConfig();
        }
    }

    private static final int EVENT_UPDATE_CONFIG = 1;

    /**
     * Bound to the main looper, so forceUpdateConfig runs on the main thread whichever thread
     * called updateConfig.
     */
    private static Handler updateConfigHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_UPDATE_CONFIG:
                    LogUtil.logInfoIfDebug(TAG, "updateConfig force.");
                    ReaperUpdateConfigHandler.forceUpdateConfig();
                    break;
            }
        }
    };

    private static void updateConfig() {
        LogUtil.logInfoIfDebug(TAG, "updateConfig send update config message delay 10s");
        updateConfigHandler.removeMessages(EVENT_UPDATE_CONFIG);
        // Removing pending messages first collapses bursts into one update. Saves at 0 s and 4 s
        // produce a single forceUpdateConfig at 14 s.
        updateConfigHandler.sendEmptyMessageDelayed(EVENT_UPDATE_CONFIG, 10 * 1000);
    }
}
