/*
 * Marks each given ad as discarded and sends one report per ad through Tracker. Each report is a
 * FailedReport that holds that single ad.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.ad.AdStatus;

import java.util.List;

/**
 * 上报抛弃广告信息。
 */
public class DiscardAdReporter {
    public static final String TAG = "DiscardAdTracker";

    public DiscardAdReporter() {
    }

    /**
     * 上报抛弃广告的信息。
     * @param context 上下文。
     * @param adInfos 广告信息。
     */
    public static void trackDiscardAds(Context context, List<AdInfo2> adInfos) {
        // adInfos must be non-null. Its size is logged before the loop runs.
        LogUtil.logInfoIfDebug("DiscardAdTracker", "trackDiscardAd ad size: " + adInfos.size());
        for (AdInfo2 adInfo: adInfos) {
            adInfo.setAdStatus(AdStatus.DISCARD.value());
            FailedReport failedReport = new FailedReport();
            failedReport.adInfo = adInfo;
            // Each report carries exactly one ad, because ads are reported one by one.
            failedReport.adNum = 1;
            failedReport.setSuccess();
            Tracker.getInstance().reportAdRequest(context, failedReport);
        }
    }
}
