/*
 * Receives the ad SDK's init result for an SdkInitRunnable and acts on the wrapper reached through
 * it. Success marks the wrapper initialized and reports load time; failure sends a timed failure
 * record.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norrinix.AdFailureReport;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;

public class SdkInitCallback implements TTAdSdk.InitCallback {
    public final SdkInitRunnable runnable;

    /**
     * 巨量广告SDK初始化回调
     */
    public SdkInitCallback(SdkInitRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void success() {
        // The flag is set before the init time is reported, so a waiting request already sees the
        // SDK as initialized.
        runnable.wrapper.initialized = true;
        runnable.wrapper.reportLoadTime();
    }

    @Override
    public void fail(int code, String msg) {
        LogUtil.logError(TTSDKWrapper.getTag(),
                "TTAd has init failed. code: " + code + ", msg: " + msg);
        // 上报结果
        AdFailureReport report = new AdFailureReport();
        report.sdkName = runnable.wrapper.getSdkName();
        report.sdkVersion = runnable.wrapper.getSdkVersion();
        final long now = System.currentTimeMillis();
        // Elapsed milliseconds since the wrapper was created, e.g. createTime 1000 and now 1750
        // give 750; initialized is left unchanged on this path.
        report.useTime = now - runnable.wrapper.createTime;
        report.setFailed("code: " + code + ", msg: " + msg);
        Tracker.getInstance().reportInitUnionSdk(runnable.wrapper.appContext, report);
    }
}
