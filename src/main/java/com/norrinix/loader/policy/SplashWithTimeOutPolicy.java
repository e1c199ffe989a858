/*
 * A composite policy inherited from SupperPolicy that adds a configurable timeout. It falls back
 * to DEFAULT_TIME_OUT when no positive value is set.
 */
package com.norrinix.loader.policy;

import com.norrinix.loader.listener.AdListener;

/**
 * 开屏广告请求策略（带超时）
 */
public class SplashWithTimeOutPolicy extends SupperPolicy {

    public static final long DEFAULT_TIME_OUT = 5 * 1000;
    public long mTimeOut;

    public SplashWithTimeOutPolicy(AdListener adListener) {
        super(adListener);
    }

    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SPLASH_WITH_TIMEOUT";
    }

    @Override
    public long getTimeOut() {
        // A value of zero or below, including the unset default, falls back. setTimeOut(-1) gives
        // 5000, and setTimeOut(3000) gives 3000.
        return mTimeOut > 0 ? mTimeOut : DEFAULT_TIME_OUT;
    }
}
