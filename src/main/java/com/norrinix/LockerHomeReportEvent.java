/*
 * Event that carries a name, "locker" or "home", and a count as text. toMap adds both to the base
 * map and fillJson writes both to JSON, in each case under the keys event_name and count.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

public class LockerHomeReportEvent extends AdReportBase {

    //event_name
    public static final String EVENT_LOCKER = "locker";
    public static final String EVENT_HOME = "home";
    public String eventName;
    public String eventNum;

    /**
     * Both values are stored as given, with no checks.
     */
    public void setEventData(String event_name, String event_num) {
        this.eventName = event_name;
        this.eventNum = event_num;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("event_name", eventName);
        map.put("count", eventNum);
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject json) {
        json.put("event_name", eventName);
        json.put("count", eventNum);
    }
}
