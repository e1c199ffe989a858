package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norrinix.AdLoadReport;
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
        // The flag is set before notifying, so anything woken by the notice already sees the SDK
        // as initialized.
        TTSDKWrapper.setInitialized(runnable.wrapper, true);
        runnable.wrapper.notifyInitSuccess();
    }

    @Override
    public void fail(int code, String msg) {
        // On failure the initialized flag is left unchanged and nothing is notified; the failure
        // is only reported.
        LogUtil.logError(TTSDKWrapper.getTag(),
                "TTAd has init failed. code: " + code + ", msg: " + msg);
        // 上报结果
        AdLoadReport report = new AdLoadReport();
        report.ads = runnable.wrapper.getAds();
        report.slotId = runnable.wrapper.getSlotId();
        final long now = System.currentTimeMillis();
        // Milliseconds since the wrapper start, e.g. a start of 1000 and a now of 1350 give 350.
        report.elapsedMs = now - runnable.wrapper.startTime;
        report.setMessage("code: " + code + ", msg: " + msg);
        Tracker.getInstance().report(runnable.wrapper.adSlot, report);
    }
}
