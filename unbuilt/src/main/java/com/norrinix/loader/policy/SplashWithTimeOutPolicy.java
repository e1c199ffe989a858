/*
 * Splash policy built on SupperPolicy, named "POLICY_SPLASH_WITH_TIMEOUT", whose timeout can be
 * set; getTimeOut falls back to 5000 when no positive value has been set.
 */
package com.norrinix.loader.policy;

import com.norrinix.loader.listener.AdListener;

/**
 * 开屏广告
 */
public class SplashWithTimeOutPolicy extends SupperPolicy {
    private long mTimeOut;
    private static final long DEFAULT_TIME_OUT = 5 * 1000;

    public SplashWithTimeOutPolicy(AdListener listener) {
        super(listener);
    }

    /**
     * 设置超时时间
     *
     * @param timeOut 超时的时间
     */
    public void setTimeOut(long timeOut) {
        this.mTimeOut = timeOut;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SPLASH_WITH_TIMEOUT";
    }

    @Override
    public long getTimeOut() {
        // Zero or negative counts as unset: after setTimeOut(3000) this returns 3000, and after
        // setTimeOut(0) or setTimeOut(-1) it returns 5000.
        return mTimeOut > 0 ? mTimeOut : DEFAULT_TIME_OUT;
    }
}
