/*
 * Configures a rewarded-video position. It holds an int orientation that defaults to VERTICAL (1),
 * with HORIZONTAL (2) as the other named value. It also holds an optional reward name, reward
 * amount and user id, and a ServerVerificationOptions object that carries the data sent back to a
 * server. Each setter returns this so calls can be chained. toString prints every field, including
 * mPosId from the superclass.
 */
package com.norrinix.loader.adspace;

/**
 * 激励视频广告位广告
 */
public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {

    /**
     * Portrait orientation
     */
    public final static int VERTICAL = 1;
    /**
     * Landscape orientation
     */
    public final static int HORIZONTAL = 2;

    /**
     * setOrientation takes any int, so values other than VERTICAL and HORIZONTAL can be stored.
     */
    public int orientation = VERTICAL;
    /**
     * rewardName and userID default to null and rewardAmount to 0 when their setters are never
     * called.
     */
    public String rewardName;
    public int rewardAmount;
    public String userID; // Identifies the user who is rewarded.

    /**
     * Null until setServerVerificationOptions is called; toString then prints "null" for it.
     */
    public ServerVerificationOptions mServerVerificationOptions;

    public ReaperRewardedVideoAdSpace(String posId) {
        super(posId);
    }

    public ReaperRewardedVideoAdSpace setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    @Deprecated
    public ReaperRewardedVideoAdSpace setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    @Deprecated
    public ReaperRewardedVideoAdSpace setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    @Deprecated
    public ReaperRewardedVideoAdSpace setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    /**
     * @param options 设置回传服务器需要的参数信息
     *
     * @return 当前广告位配置
     */
    public ReaperRewardedVideoAdSpace setServerVerificationOptions(ServerVerificationOptions options) {
        // Keeps a reference to the caller's object, not a copy. Later calls such as
        // options.setCustomData(...) are therefore visible through getServerVerificationOptions.
        this.mServerVerificationOptions = options;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    @Deprecated
    public String getRewardName() {
        return rewardName;
    }

    @Deprecated
    public int getRewardAmount() {
        return rewardAmount;
    }

    @Deprecated
    public String getUserID() {
        return userID;
    }

    public ServerVerificationOptions getServerVerificationOptions() {
        return mServerVerificationOptions;
    }

    @Override
    public String toString() {
        return "ReaperRewardedVideoAdSpace{" +
                "orientation=" + orientation +
                ", rewardName='" + rewardName + '\'' +
                ", rewardAmount=" + rewardAmount +
                ", userID='" + userID + '\'' +
                ", mServerVerificationOptions=" + mServerVerificationOptions +
                ", mPosId='" + mPosId + '\'' +
                '}';
    }
}
