/*
 * Adds splash-screen settings on top of the template width and height inherited from
 * ReaperExpressAdSpace. These are a long timeout, a skip time and a float-icon resource value.
 * Each is stored and returned unchanged by a matching setter and getter.
 */
package com.norrinix.loader.adspace;

/**
 * 开屏广告
 * <p>
 */
public class ReaperSplashAdSpace extends ReaperExpressAdSpace {
    public long timeout;//超时时间
    public int skipTime;//允许用户点击跳过的时间
    public int floatIconRes;//悬浮图标资源

    public ReaperSplashAdSpace(String posId) {
        super(posId);
    }

    public ReaperSplashAdSpace setTimeout(long timeout) {
        // Stored without a unit conversion or range check; it defaults to 0 when never set.
        this.timeout = timeout;
        return this;
    }

    public ReaperSplashAdSpace setSkipTime(int skipTime) {
        this.skipTime = skipTime;
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getFloatIconRes() {
        return floatIconRes;
    }

    /**
     * Returns void, unlike the other setters, so it must be called on its own rather than in the
     * middle of a chain.
     */
    public void setFloatIconRes(int floatIconRes) {
        this.floatIconRes = floatIconRes;
    }


    @Override
    public String toString() {
        return "ReaperSplashAdSpace{" +
                "timeout=" + timeout +
                ", skipTime=" + skipTime +
                ", floatIconRes=" + floatIconRes +
                ", mPosId='" + mPosId + '\'' +
                '}';
    }
}
