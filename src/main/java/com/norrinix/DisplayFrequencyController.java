/*
 * Limits how often an ad position may be shown by keeping a per-position DisplayFrequencyPos
 * record, held in ReaperConfigCache and persisted through ReaperConfigDatabase. recordRequestInfo
 * creates or advances a record when an ad is requested, and recordDisplayInfo advances display
 * counts after an ad is shown; both do their storage work on AsyncHandler rather than on the
 * caller's thread. checkDisplayFrequency reads the cached record synchronously against the
 * position's daily, hourly and interval limits, so a check made right after a record call may run
 * before the queued update has been applied.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

/**
 * 广告显示频率控制
 */
public class DisplayFrequencyController {
    public static final String TAG = "AdDisplayFrequencyController";
    /**
     * 记录展示信息
     */
    public static void recordDisplayInfo(final Context ctx, final AdInfo2 adInfo) {
        // Only ads whose show rules are set advance their position's display count; the
        // cache-position count further down is handled whatever this test returns.
        if (adInfo.hasShowRules()) {
            LogUtil.logInfoIfDebug(TAG, "recordDisplayInfo. " +
                    "should record display info. " + adInfo);
            if (adInfo != null) {
                // The lookup, increment and database update run together on AsyncHandler, so the
                // caller never blocks on storage.
                AsyncHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayFrequencyPos displayFrequencyPos = ReaperConfigCache.getInstance()
                                .getDisplayFrequencyPos(adInfo.getAdPosId());
                        // A position without a cached record is skipped, because display counting
                        // never creates a record; only recordRequestInfo does.
                        if (displayFrequencyPos != null) {
                            displayFrequencyPos.increaseDisplayCount();
                            ReaperConfigDatabase.getInstance(ctx)
                                    .updateDisplayFrequencyPos(displayFrequencyPos);
                        }
                        LogUtil.logInfoIfDebug(TAG, "recordDisplayInfo. displayFrequencyPos: " +
                                displayFrequencyPos);
                    }
                });
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "recordDisplayInfo. should not record display info");
        }

        // A non-empty cache position id gets its own display count increment, using the same
        // lookup, increment and update steps as the ad position above.
        final String cachePosId = adInfo.getCachePosId();
        if (!TextUtils.isEmpty(cachePosId)) {
            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    DisplayFrequencyPos displayFrequencyPos = ReaperConfigCache.getInstance()
                            .getDisplayFrequencyPos(cachePosId);
                    if (displayFrequencyPos != null) {
                        displayFrequencyPos.increaseDisplayCount();
                        ReaperConfigDatabase.getInstance(ctx)
                                .updateDisplayFrequencyPos(displayFrequencyPos);
                    }
                    LogUtil.logInfoIfDebug(TAG, "recordDisplayInfo. cacheDisplayFrequencyPos: " +
                            displayFrequencyPos);
                }
            });
        } else {
            LogUtil.logInfoIfDebug(TAG, "recordDisplayInfo. cachePosId: " +
                    cachePosId);
        }
    }

    /**
     * 记录请求展示信息
     */
    public static void recordRequestInfo(final Context ctx, final AdPosition reaperAdvPos) {
        // Nothing is recorded for positions without a show limit, which matches
        // checkDisplayFrequency letting such positions pass unchecked.
        if (reaperAdvPos.hasShowLimit()) {
            LogUtil.logInfoIfDebug(TAG, "recordRequestInfo. " +
                    "should record display info. " + reaperAdvPos);

            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    String posId = reaperAdvPos.posId;
                    DisplayFrequencyPos displayFrequencyPos = ReaperConfigCache.getInstance()
                            .getDisplayFrequencyPos(posId);
                    // The first request for a position creates the record, caches it and inserts
                    // it into the database; each later request increases the request count on the
                    // cached object and updates its row.
                    if (displayFrequencyPos == null) {
                        displayFrequencyPos = DisplayFrequencyPos.create(posId);
                        ReaperConfigCache.getInstance().cacheDisplayFrequencyPos(displayFrequencyPos);
                        ReaperConfigDatabase.getInstance(ctx).insertDisplayFrequencyPos(displayFrequencyPos);
                    } else {
                        // 已经存在
                        displayFrequencyPos.increaseRequestCount();
                        ReaperConfigDatabase.getInstance(ctx).updateDisplayFrequencyPos(displayFrequencyPos);
                    }
                    LogUtil.logInfoIfDebug(TAG, "recordRequestInfo. displayFrequencyPos: " +
                            displayFrequencyPos);
                }
            });
        }
    }

    /**
     * 校验展示频率
     *
     * @return null表示校验通过，非null表示校验失败，校验失败的原因即为返回值
     */
    public static String checkDisplayFrequency(AdPosition reaperAdvPos) {
        // Positions without a show limit pass at once. Otherwise the checks run in a fixed order
        // (daily cap, hourly cap, display interval, request interval), and the first one that
        // fails returns its reason.
        if (reaperAdvPos.hasShowLimit()) {
            String posId = reaperAdvPos.posId;
            DisplayFrequencyPos displayFrequencyPos = ReaperConfigCache.getInstance()
                    .getDisplayFrequencyPos(posId);
            // With no record yet, for example before any request has been recorded for this
            // position, the position passes.
            if (displayFrequencyPos != null) {
                int showDays = reaperAdvPos.getShowDays();
                int showHours = reaperAdvPos.getShowHours();
                int showInterval = reaperAdvPos.getShowInterval();

                long lastDisplayTime = displayFrequencyPos.lastDisplayTime;
                long lastRequestTime = displayFrequencyPos.lastRequestTime;

                long currentTime = System.currentTimeMillis();
                // Same-day detection compares the two timestamps after each is formatted by
                // DateUtils.formatDateCompact; equal strings keep the stored counts, while
                // different strings lead to resetDay.
                String curDays = DateUtils.formatDateCompact(currentTime);
                String lastDays = DateUtils.formatDateCompact(lastDisplayTime);
                LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. currentDays: " + curDays +
                        ", lastDisplayDays: " + lastDays + ", posId: " + posId);
                // Both gaps are whole seconds, and Math.abs makes a last time that lies ahead of
                // the clock count by its distance as well.
                long displaySpace = Math.abs((System.currentTimeMillis() - lastDisplayTime) / 1000);
                long requestSpace = Math.abs((System.currentTimeMillis() - lastRequestTime) / 1000);

                if (TextUtils.equals(curDays, lastDays)) {
                    // 同一天，比较其它限制条件
                    if (showDays > 0 && displayFrequencyPos.dayDisplayCount >= showDays) {
                        // 同一天内展示次数达到最大日展示次数
                        String reason = "The maximum number of displays per day has been reached. posId: " +
                                posId;
                        LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. checkResult: " + reason +
                                ", displayFrequencyPos: " + displayFrequencyPos + ", reaperAdvPos: " +
                                reaperAdvPos);
                        return reason;
                    }

                    // A zero or negative showHours turns the hourly cap off. When the hour of the
                    // last display differs from the current hour, resetHour is called on the
                    // cached record before its count is compared.
                    if (showHours > 0) {
                        int currentHour = DateUtils.getHourOfDay(currentTime);
                        int lastHour = DateUtils.getHourOfDay(lastDisplayTime);
                        if (currentHour != lastHour) {
                            displayFrequencyPos.resetHour();
                            LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. resetHour. curHour: " +
                                    currentHour + ", lastHour: " + lastHour + ", posId: " + posId);
                        }

                        if (displayFrequencyPos.hourDisplayCount >= showHours) {
                            // 同一小时内展示次数达到最大小时展示次数
                            String reason = "The maximum number of displays per hour has been reached. posId: " +
                                    posId;
                            LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. checkResult: " + reason +
                                    ", displayFrequencyPos: " + displayFrequencyPos + ", reaperAdvPos: " +
                                    reaperAdvPos);
                            return reason;
                        }
                    }

                    if (showInterval > 0) {
                        // The interval is in seconds and inclusive: with showInterval 30, a
                        // display 30 seconds ago (displaySpace 30) still blocks, while one 31
                        // seconds ago passes.
                        if (displaySpace <= showInterval) {
                            // 未达到展示间隔
                            String reason = "The current time does not reach the display interval. posId: " +
                                    posId;
                            LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. checkResult: " + reason +
                                    ", displayFrequencyPos: " + displayFrequencyPos + ", reaperAdvPos: " +
                                    reaperAdvPos);
                            return reason;
                        }

                        // The same interval also applies to the time since the last request, so a
                        // recent request blocks the position even if nothing was displayed.
                        if (requestSpace <= showInterval) {
                            // 未达到请求间隔
                            String reason = "The current time does not reach the request interval. posId: " +
                                    posId;
                            LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. checkResult: " + reason +
                                    ", displayFrequencyPos: " + displayFrequencyPos + ", reaperAdvPos: " +
                                    reaperAdvPos);
                            return reason;
                        }
                    }
                } else {
                    // 不是同一天
                    displayFrequencyPos.resetDay();
                    LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. display frequency pos reset, " +
                            "posId: " + posId);

                    // After resetDay the daily and hourly caps are not checked on this call; only
                    // the interval limits apply.
                    if (showInterval > 0) {
                        if (displaySpace <= showInterval) {
                            String reason = "The current time does not reach the display interval. posId: " +
                                    posId;
                            LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. checkResult: " + reason +
                                    ", displayFrequencyPos: " + displayFrequencyPos + ", reaperAdvPos: " +
                                    reaperAdvPos);
                            return reason;
                        }

                        if (requestSpace <= showInterval) {
                            String reason = "The current time does not reach the request interval. posId: " +
                                    posId;
                            LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. checkResult: " + reason +
                                    ", displayFrequencyPos: " + displayFrequencyPos + ", reaperAdvPos: " +
                                    reaperAdvPos);
                            return reason;
                        }
                    }
                }

                LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. " +
                        "fix display frequency, reaperAdvPos: " + reaperAdvPos);
            } else {
                LogUtil.logInfoIfDebug(TAG, "checkDisplayFrequency. " +
                        "displayFrequencyPos is null, reaperAdvPos: " + reaperAdvPos);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG,
                    "checkDisplayFrequency. " +
                            "should not check display frequency, reaperAdvPos: " + reaperAdvPos);
        }
        // Reaching this point means every applicable limit passed, or no limit applied at all.
        return null;
    }
}
