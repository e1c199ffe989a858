package com.norrinix;

import android.app.Activity;
import android.content.Context;

import com.norrinix.loader.AdApkListener;
import com.norrinix.loader.AdResponser;
import com.norrinix.loader.ShowToastListener;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.ReaperViewListener;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.Map;

/**
 * SDK内核，由 ReaperInit 创建，ReaperApi 的每个调用都转到这里。
 * init 记下 context、appId 和 appKey；其余调用的实际工作在内核接入后完成。
 */
public class ReaperCore {
    private static final String TAG = "ReaperCore";

    private Context mContext;
    private String mAppId;
    private String mAppKey;
    private volatile boolean mInited;

    public void init(Context context, String appId, String appKey, boolean debug) {
        LogUtil.logInfoIfDebug(TAG, "init appId: " + appId + ", debug: " + debug);
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
        mInited = true;
    }

    public boolean isInit() {
        return mInited;
    }

    public void initConfigValue(Map<String, Object> params) {
    }

    public void setCustomDeviceChannel(String channel) {
    }

    public void interceptApk(boolean interceptApk) {
    }

    public void interceptToastShow(ShowToastListener listener) {
    }

    public void setAppCategory(Map<String, Object> params) {
    }

    public void setAdApkListener(AdApkListener listener) {
    }

    public void pauseApkDownload(String uuid) {
    }

    public void ignoreNoviceProtection(boolean isIgnore) {
    }

    public void setViewOutListener(ReaperViewListener listener) {
    }

    public String getMacAddress(Map<String, Object> params) {
        return null;
    }

    public void onAppEvent(Map<String, Object> eventInfo) {
    }

    public void onEvent(Map<String, Object> eventInfo) {
    }

    public String requestAd(Activity activity, int requestNum, String adPositionId, AdResponser listener, AdRequestPolicy strategy) {
        return null;
    }

    public void reportPV(String scene) {
    }

    public int showOpenOrInstallAppDialog(AppDialogClickListener listener) {
        return AppDialogClickListener.NO_DLG;
    }
}
