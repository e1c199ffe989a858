/*
 * Carries a user id and a custom data string for server-side verification; the custom data may
 * contain the two macros below, which are filled in per request.
 */
package com.norrinix.loader.adspace;

import android.text.TextUtils;

public class ServerVerificationOptions {
    /**
     * 广告位id的宏
     */
    public static final String MACRO_POS_ID = "%%POS_ID%%";
    /**
     * 广告来源的宏
     */
    public static final String MACRO_AD_SRC = "%%AD_SRC%%";

    private String mUserId;
    private String mCustomData;

    public String getUserId() {
        return mUserId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    /**
     * Returns "" when mCustomData is null or empty; otherwise every occurrence of each macro is
     * replaced, e.g. "p=%%POS_ID%%&s=%%AD_SRC%%" with posId "a1" and adSource "b" gives
     * "p=a1&s=b". posId and adSource must not be null, because String.replace throws
     * NullPointerException on a null replacement.
     */
    public String getReplaceMacroCustomData(String posId, String adSource) {
        if (TextUtils.isEmpty(mCustomData)) {
            return "";
        } else {
            return mCustomData.replace(MACRO_POS_ID, posId).replace(MACRO_AD_SRC, adSource);
        }
    }

    public ServerVerificationOptions setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    /**
     * 自定义数据，其中的宏可由getReplaceMacroCustomData替换
     *
     * @param customData 自定义数据
     * @return this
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
