package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 广告数据上报
 */
public class AdInfoReport extends AdEvent {

    /**
     * Only sets the inherited adData. Request params come unchanged from AdEvent.
     */
    public AdInfoReport(AdData adInfo) {
        adData = adInfo;
    }

    @Override
    public HashMap<String, String> getParams() {
        return super.getParams();
    }

    /**
     * Adds nothing to the JSON, and the superclass version is not called.
     */
    @Override
    public void fillJson(ReaperJSONObject json) {
        return;
    }
}
