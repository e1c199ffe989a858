package com.norrinix.reaper;

/**
 * SDK版本号与渠道标识（构建时写入）
 */
public final class BumpVersion {
    private static final String VERSION = "1.0.0";
    /**
     * "out"：对外版本，"inner"：对内版本
     */
    private static final String CHANNEL_FLAG = "out";

    public static String value() {
        return VERSION;
    }

    public static String getDefaultChannelFlag() {
        return CHANNEL_FLAG;
    }
}
