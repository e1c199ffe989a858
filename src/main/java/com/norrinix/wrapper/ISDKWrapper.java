/*
 * Abstract base for third-party ad SDK adapters. Subclasses supply init, loading, bidding,
 * cached-ad lookup, response building and the SDK's name and version. The base keeps the
 * application context and the creation time, and uses them to report init duration through
 * Tracker. It tracks the personalised-ads limit and calls the subclass hook only when that value
 * changes. Optional features default to an error log, and a debug timeout switch is read from a
 * device property keyed by the SDK name.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdCallback;
import com.norrinix.AdRequest;
import com.norrinix.EventResponse;
import com.norrinix.AdFailureReport;
import com.norrinix.AdInfo2;
import com.norrinix.AdResponseListener;
import com.norrinix.DownloadCallback;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;

import java.util.Map;

/**
 * description ：第三方SDK封装接口类
 */
public abstract class ISDKWrapper {

    public static final String TAG = "ISDKWrapper";

    public static final String APP_ID = "app_id";

    public static final String APP_KEY = "app_key";

    /**
     * Always an application context, never the Activity passed to the constructor, so the wrapper
     * does not keep an Activity alive.
     */
    public Context appContext;

    public ISDKWrapper(Context appContext) {
        // A null context passed in fails here with a NullPointerException before any other setup.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Set when the instance is constructed, and serves as the start point that reportLoadTime
     * measures from.
     */
    public long createTime = System.currentTimeMillis();

    /**
     * init sdk with params
     *
     */
    public abstract void init2(Map<String, Object> params);

    /**
     * Default does nothing; subclasses override it only if their SDK needs pause handling.
     */
    public void onPause() {
    }

    /**
     * 功能描述: 加载广告接口
     *
     */
    public abstract void loadAd2(Activity mActivity, AdRequest adConfig,
                                 AdResponseListener adResponseListener);

    /**
     * 获取sdk 版本号
     *
     * @return sdk 版本号.
     */
    public abstract String getSdkVersion();

    /**
     * 获取sdk 名字
     *
     * @return sdk 名字
     */
    public abstract String getSdkName();

    /**
     * 功能描述: sdk 是否支持
     */
    public abstract boolean isSupported();

    /**
     * 功能描述: 是否设置为过滤个性化广告
     */
    public boolean limitPersonalAds = true;

    /**
     * The subclass hook runs only on a real change. With the default of true, calling
     * setLimitPersonalAds(true) on a new instance just logs "not changed", while
     * setLimitPersonalAds(false) stores the value and calls updateLimitPersonalAds.
     */
    public void setLimitPersonalAds(boolean limitPersonalAds) {
        if (this.limitPersonalAds != limitPersonalAds) {
            LogUtil.logInfoIfDebug(TAG, "setLimitPersonalAds is changed. SdkName: " + getSdkName() + ", limitPersonal: " + limitPersonalAds);
            this.limitPersonalAds = limitPersonalAds;
            updateLimitPersonalAds();
        } else {
            LogUtil.logInfoIfDebug(TAG, "setLimitPersonalAds not changed. SdkName: " + getSdkName() + ", limitPersonal: " + limitPersonalAds);
        }
    }

    /**
     * Called only after limitPersonalAds already holds the new value, so implementations can read
     * the field directly.
     */
    public abstract void updateLimitPersonalAds();

    /**
     * 是否支持竞价
     *
     * @return true if support bidding, otherwise false
     */
    public abstract boolean isBiddingSupported();

    /**
     * 向SDK竞价一支广告，并设置竞价结果
     */
    public abstract void bidAd(AdInfo2 adInfo, AdCallback adCallback) throws Exception;

    /**
     * 判断第三方缓存广告是否可用
     */
    public abstract boolean isAdReady();

    /**
     * load cached ad info from sdk
     */
    public abstract void loadAdInfo(final AdInfo2 adInfo, final AdCallback adCallback)
            throws Exception;

    /**
     * 功能描述: 设置SDK下载回调
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        // Default only logs an error naming the SDK; adapters that support download callbacks must
        // override it.
        LogUtil.logError(TAG, getSdkName() + " setDownloadCallback not implement");
    }

    /**
     * generate ad response from sdk data
     */
    public abstract EventResponse getAdResponse(int adRequestId, AdInfo2 adInfo) throws Exception;

    /**
     * 功能描述: 启动小程序
     */
    public void handleLaunchMiniProgram(AdInfo2 adInfo) {
        // Default only logs the ad info; it launches nothing.
        LogUtil.logError(TAG, getSdkName() + " handleLaunchMiniProgram not implement. " + adInfo);
    }

    /**
     * Reports the time from construction to this call as a successful init. For example, created
     * at 1000 ms and called at 1350 ms gives a useTime of 350.
     */
    public void reportLoadTime() {
        AdFailureReport failureReport = new AdFailureReport();
        failureReport.sdkName = getSdkName();
        failureReport.sdkVersion = getSdkVersion();
        failureReport.useTime = System.currentTimeMillis() - createTime;
        failureReport.setSuccess();
        Tracker.getInstance().reportInitUnionSdk(appContext, failureReport);
    }

    public boolean isDebugTimeoutEnabled() {
        // Both conditions must hold: debug logging is on and the device property
        // "debug.reaper.<sdk name>.timeout" is true. A missing property counts as false.
        return LogUtil.debugLogFlag
                && Device.getBooleanProperty("debug.reaper." + getSdkName() + ".timeout", false);
    }
}
