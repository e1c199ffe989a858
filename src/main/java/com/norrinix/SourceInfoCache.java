/*
 * Keeps ad source info keyed by source name in a singleton's concurrent map. loadSourceInfos reads
 * a JSON array from SpUtil under "source_info", and commitSourceInfos writes the map back under
 * the same key. Both do their JSON and storage work on the single SourceInfoThread and then call
 * initSourceSdk. When the app config flag equals 1, initSourceSdk initialises every cached source
 * through the AdCacheManager that loadSourceInfos stored, so that call is expected first.
 */
package com.norrinix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.norrinix.cache.AdCacheManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:in-memory cache of ad source sdk info, it inits the sdks after
 * the info is loaded or committed.
 */
public class SourceInfoCache {

    public static final String TAG = "SourceInfoCache";
    /**
     * Only ever switched on, so once an app config reports 1 the SDKs keep being initialised on
     * later loads and commits.
     */
    public boolean initSdkWhenInitReaper = false;
    public Context context;
    public AdCacheManager cacheManager;
    public Map<String/*
    adSourceName*/, SourceInfo> sourceInfoMap = new ConcurrentHashMap<>();

    public static SourceInfoCache instance;

    /**
     * The first context passed in is kept; contexts passed in later calls are ignored.
     */
    public static synchronized SourceInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new SourceInfoCache(context);
        }

        return instance;
    }

    public SourceInfoCache(Context context) {
        this.context = context;
    }

    /**
     * The thread starts in its constructor, and the static instance is created when the class
     * loads, so its looper is ready for the handler below.
     */
    public static class SourceInfoThread extends HandlerThread {

        public static final String THREAD_NAME = "SourceInfoThread";

        public static SourceInfoThread instance = new SourceInfoThread();

        public SourceInfoThread() {
            super(THREAD_NAME);
            this.start();
            LogUtil.logInfoIfDebug(THREAD_NAME, "create");
        }

        public static SourceInfoThread getInstance() {
            return instance;
        }
    }

    /**
     * All parsing, storing and SDK initialisation is serialised on this one background looper.
     */
    public static final Handler handler =
            new Handler(SourceInfoThread.getInstance().getLooper());

    private void initSourceSdk() {
        LogUtil.logInfoIfDebug(TAG, "initSourceSdk start");

        if (AppConfigManager.getInstance().getInitSdkWhenInitReaper() == 1) {
            initSdkWhenInitReaper = true;
        }
        LogUtil.logInfoIfDebug(TAG, "initSourceSdk mInitSdkWhenInitReaper: "
                + initSdkWhenInitReaper);

        if (initSdkWhenInitReaper) {
            for (Map.Entry<String, SourceInfo> entry : sourceInfoMap.entrySet()) {
                SourceInfo sourceInfo = entry.getValue();
                cacheManager.initAdSource(sourceInfo);
            }
        }
        LogUtil.logInfoIfDebug(TAG, "initSourceSdk end");
    }

    public synchronized void loadSourceInfos(AdCacheManager cacheManager) {
        this.cacheManager = cacheManager;
        final String sourceInfos = SpUtil.getString(context, "source_info");
        LogUtil.logInfoIfDebug(TAG, "loadAndInitSourceSDK SourceInfos: " + sourceInfos);
        // With nothing stored, no task is posted and initSourceSdk is not called.
        if (!TextUtils.isEmpty(sourceInfos)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JSONArray jsonArray = JSON.parseArray(sourceInfos);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        addSourceInfo(SourceInfo.fromJson(jsonObject));
                    }
                    initSourceSdk();
                }
            });
        }
    }

    public synchronized void addSourceInfo(SourceInfo sourceInfo) {
        // Entries are replaced only when equals reports a difference, so re-adding identical info
        // is just logged.
        SourceInfo oldSourceInfo = sourceInfoMap.get(sourceInfo.mAdSourceName);
        if (!sourceInfo.equals(oldSourceInfo)) {
            sourceInfoMap.put(sourceInfo.mAdSourceName, sourceInfo);
            LogUtil.logInfoIfDebug(TAG, "addSourceInfo oldSourceInfo: " + oldSourceInfo
                    + ", sourceInfo: " + sourceInfo);
        } else {
            LogUtil.logInfoIfDebug(TAG, "addSourceInfo equals ignore: sourceInfo: " + sourceInfo);
        }
    }

    public synchronized void commitSourceInfos() {
        LogUtil.logInfoIfDebug(TAG, "commitAndInitSourceSDK");
        // An empty map writes nothing, so previously stored info is left in place and no SDK init
        // runs.
        if (sourceInfoMap.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray = new JSONArray();
                for (Map.Entry<String, SourceInfo> entry : sourceInfoMap.entrySet()) {
                    SourceInfo sourceInfo = entry.getValue();
                    jsonArray.add(sourceInfo.toJson());
                }
                // The whole map is stored as one JSON array string, the same form that
                // loadSourceInfos parses.
                String sourceInfos = jsonArray.toJSONString();
                SpUtil.putString(context, "source_info", sourceInfos);

                initSourceSdk();
            }
        });
    }
}
