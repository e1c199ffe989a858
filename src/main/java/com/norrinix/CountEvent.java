/*
 * Carries a count time and two counters as strings and writes them under the same three keys, both
 * into the map built by the base class's toMap and into a JSON body through fillJson.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 计数事件
 */
public class CountEvent extends AdReportBase {
    /** 亮屏次数 */
    public String countScreenOn;

    /** 插屏次数 */
    public String countInsert;
    /** 统计时间 */
    public String countTime;

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> eventParams = super.toMap();

        // Unset fields get defaults instead of null: an empty time and "0" for each count, the
        // same in both outputs.
        eventParams.put("count_time", countTime == null ? "" : countTime);
        eventParams.put("count_screen_on", countScreenOn == null ? "0" : countScreenOn);
        eventParams.put("count_insert", countInsert == null ? "0" : countInsert);

        return eventParams;
    }

    @Override
    public void fillJson(ReaperJSONObject body) {
        body.put("count_time", countTime == null ? "" : countTime);
        body.put("count_screen_on", countScreenOn == null ? "0" : countScreenOn);
        body.put("count_insert", countInsert == null ? "0" : countInsert);
    }
}
