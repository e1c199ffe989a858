/*
 * Holds a user id and custom data for server-side verification. The custom data may contain the
 * %%POS_ID%% and %%AD_SRC%% placeholders. getReplaceMacroCustomData fills them in for each call,
 * returning a new string and leaving mCustomData unchanged.
 */
package com.norrinix.loader.adspace;

import android.text.TextUtils;

/**
 * 服务器校验的配置信息
 */
public class ServerVerificationOptions {
    public static final String MACRO_POS_ID = "%%POS_ID%%"; // 广告Id宏
    public static final String MACRO_AD_SRC = "%%AD_SRC%%"; // 广告来源平台宏

    public String mUserId;
    public String mCustomData;

    public String getUserId() {
        return mUserId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    /**
     * 替换 custom data 中的宏
     *
     * @param posId  需要替换广告默认id的宏, 传入需要替换的广告默认id
     * @param adSrc  需要替换广告来源平台的宏, 传入需要替换的广告来源平台
     *
     * @return 替换后的value值
     */
    public String getReplaceMacroCustomData(String posId, String adSrc) {
        // TextUtils.isEmpty is true for both null and "", so either case returns "" and never
        // null.
        if (TextUtils.isEmpty(mCustomData)) {
            return "";
        }
        // Every occurrence of each placeholder is replaced literally. For example,
        // "id=%%POS_ID%%&src=%%AD_SRC%%" with posId "p1" and adSrc "s1" becomes "id=p1&src=s1".
        return mCustomData.replace(MACRO_POS_ID, posId)
                .replace(MACRO_AD_SRC, adSrc);
    }

    /**
     * @param userId 用户id
     *
     * @return ServerVerificationOptions
     */
    public ServerVerificationOptions setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    /**
     * @param customData 自定义数据, 可包含宏
     *
     * @return ServerVerificationOptions
     */
    public ServerVerificationOptions setCustomData(String customData) {
        mCustomData = customData;
        return this;
    }

    @Override
    public String toString() {
        return "ServerVerificationOptions{" +
                "mUserId='" + mUserId + '\'' +
                ", mCustomData='" + mCustomData + '\'' +
                '}';
    }
}
