/*
 * Carries the source, UUID and clicked button type of an ad click and writes them under the keys
 * ad_source, ad_uuid and button_type. toMap adds them to the parent's map, and fillJson puts them
 * into a JSON object supplied by the caller.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

public class AdClickEvent extends AdReportBase {
    /* 广告来源 */
    public String adSource;
    /* 广告UUID */
    public String adUuid;
    /* 点击的按钮类型 */
    public String buttonType;

    public AdClickEvent(String adSource, String adUuid, String buttonType) {
        this.adSource = adSource;
        this.adUuid = adUuid;
        this.buttonType = buttonType;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("ad_source", adSource);
        map.put("ad_uuid", adUuid);
        map.put("button_type", buttonType);
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject jsonObject) {
        // Only these three keys are written here; the parent's fillJson is not called.
        jsonObject.put("ad_source", adSource);
        jsonObject.put("ad_uuid", adUuid);
        jsonObject.put("button_type", buttonType);
    }
}
