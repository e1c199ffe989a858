/*
 * Wraps an AdInfo2 for an exposure report; fillJson here writes nothing into the JSON.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

/**
 * 应用内广告曝光上报（app_ad_display）
 */
public class AdExposureEvent extends AdReportBase {

    public AdExposureEvent(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
    }
}
