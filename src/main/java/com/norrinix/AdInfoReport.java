package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 广告数据上报
 */
public class AdInfoReport extends AdReportBase {

    /**
     * Only sets the inherited adInfo. Request params come unchanged from AdReportBase.
     */
    public AdInfoReport(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public HashMap<String, String> toMap() {
        return super.toMap();
    }

    /**
     * Adds nothing to the JSON, and the superclass version is not called.
     */
    @Override
    public void fillJson(ReaperJSONObject json) {
        return;
    }
}
