/*
 * Describes a rewarded-video ad position: an orientation, a deprecated reward name, amount and
 * user id, and optional ServerVerificationOptions, each set through a setter that returns this for
 * chaining. orientation starts as VERTICAL, and setOrientation stores any int without checking it
 * against VERTICAL or HORIZONTAL.
 */
package com.norrinix.loader.adspace;

public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {

    /**
     * Orientation codes for setOrientation; getOrientation returns 1 when the setter was never
     * called.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    private int orientation = VERTICAL;
    /**
     * 奖励物品的名称
     */
    private String rewardName;
    /**
     * 奖励物品的数量
     */
    private int rewardAmount;
    /**
     * 用户id
     */
    private String userID;

    /**
     * Stays null until setServerVerificationOptions is called, so the getter returns null and
     * toString prints "null" in that case.
     */
    private ServerVerificationOptions mServerVerificationOptions;

    /**
     * 激励视频广告构造器
     * @param posId 广告id
     */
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
     * Keeps the reference it is given, so later changes made through that options object's setters
     * show up in this ad space as well.
     */
    public ReaperRewardedVideoAdSpace setServerVerificationOptions(ServerVerificationOptions serverVerificationOptions) {
        mServerVerificationOptions = serverVerificationOptions;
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
