/*
 * Task that starts ad SDK initialization through the wrapper with the given app name and id,
 * passing an SdkInitCallback built on itself so the result reaches the same wrapper.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class SdkInitRunnable implements ThreadUtils.Callback {
    public final String appName;
    public final String appId;
    public final TTSDKWrapper wrapper;

    /**
     * 巨量广告SDK初始化任务
     */
    public SdkInitRunnable(TTSDKWrapper wrapper, String appName, String appId) {
        this.wrapper = wrapper;
        this.appName = appName;
        this.appId = appId;
    }

    @Override
    public void run() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "TTAd has init appName: " + appName + ", appId: " + appId);
        // 初始化巨量广告SDK
        wrapper.initSdk(appId, appName, new SdkInitCallback(this));
    }
}
