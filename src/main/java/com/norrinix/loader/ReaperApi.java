/*
 * Wraps a ReaperCore behind a facade in which every instance method except the constructor is
 * synchronized on the ReaperApi object, so calls through this layer run one at a time. Most
 * methods pass their arguments straight to the core. A few first run Preconditions checks, drop
 * null or empty input, or pack a value into a parameter map through putParam. init hands the core
 * the application context instead of the caller's context, and getAdRequester gives out
 * AdRequester objects that hold a reference back to this facade.
 */
package com.norrinix.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norrinix.Preconditions;
import com.norrinix.ReaperCore;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.ReaperViewListener;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.HashMap;
import java.util.Map;

public class ReaperApi {
    private static final String TAG = "ReaperApi";

    /**
     * Core that receives every delegated call; it is set once in the constructor and never
     * reassigned here, and every instance method other than isValid dereferences it without a null
     * check.
     */
    private ReaperCore mInstance;

    public ReaperApi(ReaperCore instance, String version) {
        LogUtil.logInfoIfDebug(TAG, "mInstance : " + instance);
        mInstance = instance;
    }

    /**
     * Adds the entry only when the map is non-null, the key is neither null nor empty, and the
     * value is non-null; otherwise the call does nothing, so putParam(params, "appCategory", null)
     * leaves params empty.
     */
    public static void putParam(Map<String, Object> params, String key, Object value) {
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    /**
     * @return true：内部实例可用 false：内部实例不可用
     */
    public synchronized boolean isValid() {
        return mInstance != null;
    }

    public synchronized void init(Context context, String appId, String appKey) {
        this.init(context, appId, appKey, false);
    }

    @Deprecated
    public synchronized void init(Context context, String appId, String appKey, boolean debug) {
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotNull(appId, "appId不能为空");
        Preconditions.checkNotNull(appKey, "appKey不能为空");
        // The application context outlives any Activity passed in, so the core gets no reference
        // to a short-lived screen.
        Context appContext = context.getApplicationContext();
        mInstance.init(appContext, appId, appKey, debug);
    }

    /**
     * 是否已初始化过
     * @return true：已初始化 false：未初始化
     */
    public synchronized boolean isInit() {
        return mInstance.isInit();
    }

    /**
     * 设置自定义渠道号
     * @param channel
     */
    public synchronized void setCustomDeviceChannel(String channel) {
        mInstance.setCustomDeviceChannel(channel);
    }

    /**
     * 设置是否拦截apk
     * @param interceptApk
     */
    public synchronized void interceptApk(final boolean interceptApk) {
        mInstance.interceptApk(interceptApk);
    }

    /**
     * 拦截Toast显示
     * @param listener
     */
    public synchronized void interceptToastShow(ShowToastListener listener) {
        mInstance.interceptToastShow(listener);
    }

    /**
     * 设置应用分类
     * @param appCategory
     */
    public synchronized void setAppCategory(String appCategory) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty category leaves the map empty, and the empty map is still sent to the
        // core.
        ReaperApi.putParam(params, "appCategory", appCategory);
        mInstance.setAppCategory(params);
    }

    /**
     * 监听apk状态变化。比如apk激活安装失败，apk激活安装成功
     * @param listener
     */
    public synchronized void setAdApkListener(final AdApkListener listener) {
        // A null listener is dropped here and never reaches the core, so this method cannot clear
        // a listener that is already set.
        if (listener == null) {
            return;
        }
        mInstance.setAdApkListener(listener);
    }

    /**
     * 暂停apk下载
     * @param uuid
     */
    public synchronized void pauseApkDownload(String uuid) {
        Preconditions.checkNotNull(uuid, "uuid不能为空");
        mInstance.pauseApkDownload(uuid);
    }

    /**
     * 忽略新手期保护
     */
    public synchronized void ignoreNoviceProtection() {
        mInstance.ignoreNoviceProtection(true);
    }

    /**
     * 忽略新手期保护
     */
    public synchronized void ignoreNoviceProtection(boolean isIgnore) {
        mInstance.ignoreNoviceProtection(isIgnore);
    }

    /**
     * 设置 ReaperOut 事件回调
     */
    public synchronized void setViewOutListener(ReaperViewListener listener) {
        mInstance.setViewOutListener(listener);
    }

    public synchronized void initConfigValue(Map<String, Object> params) {
        // Null or empty maps are ignored, so the core is only called with a map holding at least
        // one entry.
        if (params == null || params.isEmpty()) {
            return;
        }
        mInstance.initConfigValue(params);
    }

    /**
     * 获取广告请求api
     * @param adPositionId
     * @return 获取广告请求Api
     */
    public synchronized AdRequester getAdRequester(String adPositionId) {
        Preconditions.checkNotNull(adPositionId, "adPositionId不能为空");
        // A new AdRequester is built on every call instead of being cached, and it receives this
        // facade together with the position id.
        return new AdRequester(this, adPositionId);
    }

    /**
     * get MacAddress
     * @param context
     * @return MacAddress
     */
    public synchronized String getMacAddress(Context context) {
        Map<String, Object> params = new HashMap<>();
        // The context is stored under the key appContext only when it is non-null; a null context
        // sends an empty map to the core.
        ReaperApi.putParam(params, "appContext", context);
        return mInstance.getMacAddress(params);
    }

    /**
     * 应用中事件
     * @param eventInfo
     */
    public synchronized void onAppEvent(Map<String, Object> eventInfo) {
        mInstance.onAppEvent(eventInfo);
    }

    /**
     * 上报事件
     * @param eventInfo 数据
     */
    public synchronized void onEvent(Map<String, Object> eventInfo) {
        mInstance.onEvent(eventInfo);
    }

    /**
     * @param requestNum 请求数量
     * @param adPositionId 广告位id
     * @param listener 监听回调
     * @param strategy 填充策略
     */
    public synchronized String requestAd(int requestNum, String adPositionId, AdResponser listener, AdRequestPolicy strategy) {
        // Passes a null Activity, which the five-argument overload forwards to the core unchanged.
        return requestAd(null, requestNum, adPositionId, listener, strategy);
    }

    /**
     * @param context 发起请求的Activity，可为null
     * @param requestNum 请求数量
     * @param adPositionId 广告位id
     * @param listener 监听回调
     * @param strategy 填充策略
     */
    public synchronized String requestAd(Activity context, int requestNum, String adPositionId, AdResponser listener, AdRequestPolicy strategy) {
        // The log message is concatenated before logInfoIfDebug runs, so strategy.getTypeName() is
        // evaluated even when debug logging is off, and strategy must not be null.
        LogUtil.logInfoIfDebug(TAG, "ReaperApi.requestAd activity: " + context + ", adCount=" + requestNum + ", adPositionId=" + adPositionId + ", adRequestCallback=" + listener + ", strategy=" + strategy.getTypeName() + ": " + strategy);
        return mInstance.requestAd(context, requestNum, adPositionId, listener, strategy);
    }

    /**
     * 上报PV事件
     * @param scene
     */
    public synchronized void reportPV(String scene) {
        Preconditions.checkNotNull(scene, "flag不能为空");
        mInstance.reportPV(scene);
    }

    /**
     * 应用下载二次确认弹窗触发功能接口
     */
    public synchronized int showOpenOrInstallAppDialog(AppDialogClickListener listener) {
        return mInstance.showOpenOrInstallAppDialog(listener);
    }
}
