/*
 * Limits how often ads are shown on each ad position and records each display. recordAdsDisplay
 * posts a task to AsyncHandler that adds one display to the position's AdsDisplayFrequencyPos in
 * ReaperConfigCache, creating the record on first display, and writes it to ReaperConfigDatabase.
 * checkAdsDisplayFrequency reads only the cached record and returns null when a display is
 * allowed, or a message naming the limit that blocks it. A recorded display only counts toward a
 * check when the recorded adLocalPosId equals the config's adsPosId.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

public class AdsPosDisplayFrequencyController {

    public static final String TAG = "AdsPosDisplayFrequencyController";

    /**
     * Only ads whose adSense is ready are counted. Counting runs on AsyncHandler, so a check made
     * right after may still see the old counters.
     */
    public static void recordAdsDisplay(Context context, AdInfo2 adInfo) {

        if (adInfo.isAdSenseReady()) {
            LogUtil.logInfoIfDebug(TAG, "recordAdsDisplayInfo. should record ads display info. "
                    + adInfo);
            if (adInfo != null) {
                AsyncHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The position id is read inside the posted task, so it reflects adInfo
                        // when the task runs, not when recordAdsDisplay was called.
                        String adPosId = adInfo.getAdLocalPosId();
                        AdsDisplayFrequencyPos adsDisplayFrequencyPos =
                                ReaperConfigCache.getInstance().
                                        getAdsDisplayFrequencyPos(adPosId);
                        // An existing record is updated and written back with a database update.
                        // It is not handed to the cache again, unlike a new record.
                        if (adsDisplayFrequencyPos != null) {
                            // update display info
                            adsDisplayFrequencyPos.updateDisplayInfo();
                            ReaperConfigDatabase.getInstance(context).updateAdsDisplayFrequencyPos(
                                    adsDisplayFrequencyPos);

                        } else {
                            // new record
                            adsDisplayFrequencyPos = AdsDisplayFrequencyPos.create(adPosId);
                            adsDisplayFrequencyPos.updateDisplayInfo();
                            // A new record goes into the cache before the database insert, so
                            // checks, which read only the cache, see the count as soon as this
                            // line runs.
                            ReaperConfigCache.getInstance().cacheAdsDisplayFrequencyPos(
                                    adsDisplayFrequencyPos);
                            ReaperConfigDatabase.getInstance(context).insertAdsDisplayFrequencyPos(
                                    adsDisplayFrequencyPos);
                        }
                        LogUtil.logInfoIfDebug(TAG, "recordAdsDisplayInfo. adsDisplayFrequencyPos:" +
                                " " + adsDisplayFrequencyPos);
                    }
                });
            }

        } else {
            LogUtil.logInfoIfDebug(TAG, "recordAdsDisplayInfo. should not record ads display info");
        }
    }


    /**
     * Returns null when the position has no show limit, has no cached record yet, or passes every
     * enabled test; otherwise it returns the reason text. A position with no record is not
     * blocked, so its first counted display is always allowed.
     */
    public static String checkAdsDisplayFrequency(AdPosConfig reaperAdSense) {

        String ret = null;
        if (reaperAdSense.hasShowLimit()) {
            String adsPosId = reaperAdSense.adsPosId;
            AdsDisplayFrequencyPos adsDisplayFrequencyPos = ReaperConfigCache.getInstance()
                    .getAdsDisplayFrequencyPos(adsPosId);
            if (adsDisplayFrequencyPos != null) {
                // days is the most displays allowed per day and intervalSecond the least gap in
                // seconds. A value of 0 or less turns that test off.
                int days = reaperAdSense.getAdShowDay();
                int intervalSecond = reaperAdSense.getAdShowInterval();
                long lastDisplayTime = adsDisplayFrequencyPos.lastDisplayTime;

                // The day test compares the formatted strings for now and for the last display.
                // Any difference counts as a new day, including a clock set back.
                String currentDays = DateUtils.formatDateCompact(
                        System.currentTimeMillis());
                String lastDisplayDays = DateUtils.formatDateCompact(lastDisplayTime);

                LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. currentDays: "
                        + currentDays + ", lastDisplayDays: " + lastDisplayDays +
                        ", adsPosId: " + adsPosId);

                // 计算上次展示和现在的时间间隔（s）
                long intervalDisplaySeconds = Math.abs(
                        (System.currentTimeMillis() - lastDisplayTime) / 1000);
                // On a new day the day counter is reset and only the gap test runs. The reset
                // changes the cached record, but nothing in this method writes it to the database.
                if (!TextUtils.equals(currentDays, lastDisplayDays)) {
                    // reset day
                    adsDisplayFrequencyPos.resetDayTimes();
                    LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. display frequency pos reset," +
                            " adsPosId: " + adsPosId);

                    // 如果间隔时间没有到，是不能展示的！
                    // 如果间隔为0，则无限制！肯定能展示！
                    if (intervalSecond > 0 && intervalDisplaySeconds <= intervalSecond) {
                        // Elapsed seconds come from whole-second division, and the test uses <=.
                        // With intervalSecond 60, a display 60.9 s ago gives 60 and is still
                        // blocked, while one 61 s ago passes. Math.abs makes a last display time
                        // in the future count by its distance, so 30 s ahead reads as 30.
                        ret = "The current time does not reach the display interval. adsPosId: " +
                                adsPosId;
                        LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. check" +
                                "Result: " + ret + ", adsDisplayFrequencyPos: " +
                                adsDisplayFrequencyPos + ", reaperAdSense: " + reaperAdSense);
                        return ret;
                    }
                } else {
                    // should check day times
                    if (days > 0 && adsDisplayFrequencyPos.dayDisplayTimes >= days) {
                        // On the same day the count test comes first. With days 3 and
                        // dayDisplayTimes 3 the display is blocked even when the gap has passed.
                        ret = "The maximum number of displays per day has been reached. " +
                                "adsPosId: " + adsPosId;
                        LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. check" +
                                "Result: " + ret + ", adsDisplayFrequencyPos: " +
                                adsDisplayFrequencyPos + ", reaperAdSense: " + reaperAdSense);
                        return ret;

                    } else {
                        // should check interval times
                        if (intervalSecond > 0 && intervalDisplaySeconds <= intervalSecond) {
                            // Same gap test as on a new day, reached only while the day count is
                            // still below the limit.
                            ret = "The current time does not reach the display interval. adsPosId: " +
                                    adsPosId;
                            LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. check" +
                                    "Result: " + ret + ", adsDisplayFrequencyPos: " +
                                    adsDisplayFrequencyPos + ", reaperAdSense: " + reaperAdSense);
                            return ret;
                        }
                    }
                }

                // Reached when every enabled test passes; ret is still null here.
                LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. " +
                        "fix display frequency, reaperAdSense: " + reaperAdSense);

            } else {
                // No cached record means no display has been counted for this position, so nothing
                // limits it.
                LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. " +
                        "adsDisplayFrequencyPos is null, reaperAdSense: " + reaperAdSense);
            }

        } else {
            LogUtil.logInfoIfDebug(TAG, "checkAdsDisplayFrequency. " +
                    "should not check display frequency, reaperAdSense: " + reaperAdSense);
        }

        return ret;
    }


}
