/*
 * Adds the outBrT entry to the report map and JSON built by AdReportBase, writing an empty string
 * when the field is null.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

public class OutBrandParams extends AdReportBase {
    public String outBrT;

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> result = super.toMap();

        result.put(AdReportKeys.outBrTKey, outBrT == null ? "" : outBrT);
        return result;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        // Unlike toMap, this does not call the superclass method, so only this one key is added to
        // json.
        json.put(AdReportKeys.outBrTKey, outBrT == null ? "" : outBrT);
    }
}
