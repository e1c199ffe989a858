/*
 * Stores the current wall-clock milliseconds under a pref key chosen by the caller; DateKey lists
 * one such name.
 */
package com.norrinix.sdk.report.common;

import android.content.Context;

/**
 * 记录各类上报的最近时间。
 */
public class ReportDateStore {

    public enum DateKey {
        LastSendDate
    }

    public static void markDate(Context context, String key) {
        PrefsWriter.put(context, key, System.currentTimeMillis());
    }
}
