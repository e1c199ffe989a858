/*
 * init gives QHStatAgent the context. dispatch logs the event type when debug is on and passes the
 * type and map on to QHStatAgent unchanged.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.sdk.report.QHStatAgent;

import java.util.HashMap;

/**
 * 事件派发：把 Tracker 的事件交给统计上报 SDK
 */
public class EventDispatcher {

    public static final String TAG = "EventDispatcher";

    public static void init(Context context) {
        QHStatAgent.init(context);
    }

    public static void dispatch(Context context, String eventType, HashMap map) {
        LogUtil.logInfoIfDebug(TAG, "dispatch eventType: " + eventType);
        QHStatAgent.onEvent(context, eventType, map);
    }
}
