/*
 * Bidding report for one ad. The one-argument constructor sets lossReason to 0, and both forms
 * write it as a decimal string under loss_reason, e.g. 3 becomes "3". The map also carries the
 * base entries, while fillJson writes loss_reason alone.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 竞价结果上报（ad_bidding），lossReason 为 0 表示竞价成功
 */
public class AdLossEvent extends AdReportBase {

    public int lossReason;

    public AdLossEvent(AdInfo2 adInfo) {
        this(adInfo, 0);
    }

    public AdLossEvent(AdInfo2 adInfo, int lossReason) {
        this.adInfo = adInfo;
        this.lossReason = lossReason;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("loss_reason", String.valueOf(lossReason));
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        json.put("loss_reason", String.valueOf(lossReason));
    }
}
