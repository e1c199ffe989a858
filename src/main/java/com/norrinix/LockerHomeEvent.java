/*
 * Report body for a single named counter such as LOCKER or HOME, writing the name and count under
 * event_name and count to both the base map and a JSON body.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

/**
 * @Description 锁屏次数event消息体类
 * 锁屏和homekey都是一样的
 */

public class LockerHomeEvent extends AdReportBase {

    public final static String LOCKER = "locker";
    public final static String HOME = "home";

    private String eventName;
    private String count;

    /**
     * No defaults are applied: fields never set are passed on as null.
     */
    public void setEvent(String eventName, String eventNum) {
        this.eventName = eventName;
        this.count = eventNum;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> eventParams = super.toMap();

        eventParams.put("event_name", eventName);
        eventParams.put("count", count);

        return eventParams;
    }

    @Override
    public void fillJson(ReaperJSONObject body) {
        body.put("event_name", eventName);
        body.put("count", count);
    }
}
