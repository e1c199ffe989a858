/*
 * Report event carrying one pv_flag value; toMap adds it to the base map, while fillJson writes
 * only that key into the given json.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

public class PvFlagEvent extends AdReportBase {

    public String pvFlag;

    public PvFlagEvent(String pvFlag) {
        this.pvFlag = pvFlag;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("pv_flag", pvFlag);
        return map;
    }


    @Override
    public void fillJson(ReaperJSONObject json) {
        json.put("pv_flag", pvFlag);
    }
}
