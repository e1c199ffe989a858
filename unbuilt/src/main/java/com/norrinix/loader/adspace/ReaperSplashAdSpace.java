/*
 * Extends the express ad space with a load timeout, a skip time and a float icon resource id, each
 * 0 until set. setTimeout and setSkipTime return this for chaining, while setFloatIconRes returns
 * void and must be called as a separate statement.
 */
package com.norrinix.loader.adspace;

public class ReaperSplashAdSpace extends ReaperExpressAdSpace {
    private long timeout;
    private int skipTime;
    private int floatIconRes;

    public ReaperSplashAdSpace(String posId) {
        super(posId);

    }

    public ReaperSplashAdSpace setTimeout(long timeout) {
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

    public void setFloatIconRes(int floatIconRes) {
        this.floatIconRes = floatIconRes;
    }

    /**
     * Prints only the splash fields and the position id; the inherited adViewWidth and
     * adViewHeight are not included.
     */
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
