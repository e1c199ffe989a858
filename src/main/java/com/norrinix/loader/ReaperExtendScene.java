/*
 * Forwards a scene notification to SceneNotifier, using the two-argument form when extendValues is
 * null or empty and the three-argument form otherwise; any Throwable is caught and its stack trace
 * printed, so callers never see an exception.
 */
package com.norrinix.loader;

import android.content.Context;

import com.norrinix.SceneNotifier;

import java.util.HashMap;

/**
 * 锁屏开屏等操作附加事件埋点上报
 */
public class ReaperExtendScene {
    /**
     * 锁屏开屏等操作附加事件埋点上报
     * @param context
     * @param sceneId
     * @param extendValues 传 null 或空时为 notifyScene(context,sceneId)
     */
    public static void notifyScene(Context context,String sceneId, HashMap<String, String> extendValues) {
        try {
            if (extendValues==null||extendValues.size()==0) {
                SceneNotifier.notifyScene(context,sceneId);
            }else{
                SceneNotifier.notifyScene(context,sceneId,extendValues);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
