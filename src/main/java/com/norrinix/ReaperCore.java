package com.norrinix;

import android.app.Activity;
import android.content.Context;

import com.norrinix.ad.SdkName;
import com.norrinix.cache.AdCacheManager;
import com.norrinix.common.Device;
import com.norrinix.loader.AdApkListener;
import com.norrinix.loader.AdResponser;
import com.norrinix.loader.ReaperViewManager;
import com.norrinix.loader.ShowToastListener;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.ReaperViewListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.wrapper.GDTSDKWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * SDK内核，由 ReaperInit 创建，ReaperApi 的每个调用都转到这里；广告请求和启动流程由 AdCacheManager 完成。
 */
public class ReaperCore {
    private static final String TAG = "ReaperCore";

    private Context mContext;
    private String mAppId;
    private String mAppKey;
    private volatile boolean mInited;
    private final Map<String, Object> mConfigValues = new HashMap<>();
    private AdCacheManager mAdCacheManager;

    public void init(Context context, String appId, String appKey, boolean debug) {
        LogUtil.logInfoIfDebug(TAG, "init appId: " + appId + ", debug: " + debug);
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
        mAdCacheManager = new AdCacheManager(context, appId, appKey, Device.getChannel());
        mAdCacheManager.initConfigValue(mConfigValues);
        mAdCacheManager.init();
        mInited = true;
    }

    public boolean isInit() {
        return mInited;
    }

    public void initConfigValue(Map<String, Object> params) {
        mConfigValues.putAll(params);
        if (mAdCacheManager != null) {
            mAdCacheManager.initConfigValue(params);
        }
    }

    public void setCustomDeviceChannel(String channel) {
        Device.setDeviceChannel(channel);
    }

    public void interceptApk(boolean interceptApk) {
    }

    public void interceptToastShow(ShowToastListener listener) {
        ToastUtil.getInstance(mContext).setShowToastListener(listener);
    }

    public void setAppCategory(Map<String, Object> params) {
    }

    public void setAdApkListener(AdApkListener listener) {
    }

    public void pauseApkDownload(String uuid) {
        AdInfoCache.getInstance().requestPause(uuid);
    }

    public void ignoreNoviceProtection(boolean isIgnore) {
        AdCacheManager.ignoreNewProtect = isIgnore;
    }

    public void setViewOutListener(ReaperViewListener listener) {
        ReaperViewManager.getInstance().setViewOutListener(listener);
    }

    public String getMacAddress(Map<String, Object> params) {
        Object context = params == null ? null : params.get("appContext");
        return Device.getMacAddress(context instanceof Context ? (Context) context : mContext);
    }

    public void onAppEvent(Map<String, Object> eventInfo) {
    }

    /**
     * 广告事件（loader.AdInfo 的展示、点击、视频事件）交给广告所属广告源的封装类
     */
    public void onEvent(Map<String, Object> eventInfo) {
        Object params = eventInfo.get("adInfo");
        if (params instanceof Map) {
            AdInfo2 adInfo = new AdInfo2();
            adInfo.dataMap = (Map<String, Object>) params;
            mAdCacheManager.onAdEvent((Integer) eventInfo.get("event"), adInfo);
        }
    }

    public String requestAd(Activity activity, int requestNum, String adPositionId, AdResponser listener, AdRequestPolicy strategy) {
        return mAdCacheManager.requestAd(activity, requestNum, adPositionId, listener, strategy);
    }

    public void reportPV(String scene) {
        Tracker.getInstance().reportPv(mContext, new PvFlagEvent(scene));
    }

    /**
     * 广点通SDK的“打开或安装已下载应用”弹窗；弹窗结果上报后返回
     */
    public int showOpenOrInstallAppDialog(AppDialogClickListener listener) {
        String uuid = UUID.randomUUID().toString();
        int result = GDTSDKWrapper.showOpenOrInstallAppDialog2(mContext, uuid, listener);
        Tracker.getInstance().reportShowOpenOrInstallAppDialog(mContext,
                new ShowOpenOrInstallAppDialogParam(SdkName.GUANGDIANTONG, uuid, String.valueOf(result)));
        return result;
    }
}
