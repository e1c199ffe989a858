/*
 * Adds the user's dislike reason to the base report for an ad, with a null reason sent as an empty
 * string.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 不喜欢广告上报（ad_dislike），带用户选择的原因
 */
public class DislikeEvent2 extends AdReportBase {

    public String reason;

    public DislikeEvent2(AdInfo2 adInfo, String reason) {
        this.adInfo = adInfo;
        this.reason = reason;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("reason", reason != null ? reason : "");
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        json.put("reason", reason != null ? reason : "");
    }

    @Override
    public void extendJson(ReaperJSONObject json) {
        // Delegates to fillJson, so both JSON forms carry only the reason key and none of the base
        // fields.
        fillJson(json);
    }
}
