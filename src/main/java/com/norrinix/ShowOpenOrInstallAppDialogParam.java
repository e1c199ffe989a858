/*
 * Report parameter holding an ad source, an ad UUID and a result. It writes them under ad_source,
 * ad_uuid and result, both into the map from AdReportBase.toMap and into a ReaperJSONObject.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

public class ShowOpenOrInstallAppDialogParam extends AdReportBase {

    public String adSource;

    public String adUuid;

    public String result;

    public ShowOpenOrInstallAppDialogParam(String adSource, String adUuid, String result) {
        this.adSource = adSource;
        this.adUuid = adUuid;
        this.result = result;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("ad_source", adSource);
        map.put("ad_uuid", adUuid);
        map.put("result", result);
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject object) {
        object.put("ad_source", adSource);
        object.put("ad_uuid", adUuid);
        object.put("result", result);
    }
}
