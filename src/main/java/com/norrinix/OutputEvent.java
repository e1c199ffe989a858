/*
 * Extends the base report event with seven landing-page fields, all strings. toMap and fillJson
 * each turn a null field into the same default value, so a map and a JSON body built from one
 * event carry the same seven pairs.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * 打开落地页相关事件
 */
public class OutputEvent extends AdReportBase {

    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE = "1";

    public static final String TYPE_1001 = "1001";

    public static final String TYPE_2001 = "2001";

    public String outPer;

    public String outStartWay;

    public String outStyle;

    public String outGapTime;

    public String outClsName;

    public String outShowType;

    public String outShowDur;

    /**
     * Nulls default to "-1" for start way and style, "0" for gap time, and "" otherwise.
     */
    @Override
    public HashMap<String, String> toMap() {
        // The base class entries go in first, so one of these keys that matches a base key
        // replaces the base value.
        HashMap<String, String> eventParams = super.toMap();
        eventParams.put("out_per", outPer == null ? "" : outPer);
        // For example, an unset outStartWay is sent as out_st_way = "-1", not left out or sent as
        // an empty string.
        eventParams.put("out_st_way", outStartWay == null ? "-1" : outStartWay);
        eventParams.put("out_sty", outStyle == null ? "-1" : outStyle);
        eventParams.put("out_gap_time", outGapTime == null ? "0" : outGapTime);
        eventParams.put("out_cls_name", outClsName == null ? "" : outClsName);
        eventParams.put("out_show_type", outShowType == null ? "" : outShowType);
        eventParams.put("out_show_dur", outShowDur == null ? "" : outShowDur);
        return eventParams;
    }

    /**
     * The keys and defaults must match getEventParams so both outputs carry the same values.
     */
    @Override
    public void fillJson(ReaperJSONObject body) {
        // Only these seven out_ keys are written here; nothing from the base class is added to
        // body.
        body.put("out_per", outPer == null ? "" : outPer);
        body.put("out_st_way", outStartWay == null ? "-1" : outStartWay);
        body.put("out_sty", outStyle == null ? "-1" : outStyle);
        body.put("out_gap_time", outGapTime == null ? "0" : outGapTime);
        body.put("out_cls_name", outClsName == null ? "" : outClsName);
        body.put("out_show_type", outShowType == null ? "" : outShowType);
        body.put("out_show_dur", outShowDur == null ? "" : outShowDur);
    }
}
