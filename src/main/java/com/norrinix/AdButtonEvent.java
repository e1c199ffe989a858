/*
 * Carries one ad button action (ad source, ad id and button type) for reporting, either as a
 * string map built on the base report's map or as three fields written into a JSON object.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

public class AdButtonEvent extends AdReportBase {
    private String adSource;
    private String adUuid;
    private String buttonType;// 操作类型

    public AdButtonEvent(String adSource, String adUuid, String buttonType) {
        this.adSource = adSource;
        this.adUuid = adUuid;
        this.buttonType = buttonType;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> params = super.toMap();
        params.put("ad_source", adSource);
        params.put("ad_uuid", adUuid);
        params.put("button_type", buttonType);
        return params;
    }

    @Override
    public void fillJson(ReaperJSONObject jo) {
        // Unlike toMap, this writes only the three button keys and does not call the base
        // fillJson.
        jo.put("ad_source", adSource);
        jo.put("ad_uuid", adUuid);
        jo.put("button_type", buttonType);
    }
}
