package com.norrinix;

import com.norrinix.loader.listener.InteractionExpressAdCallBack;

import java.util.HashMap;
import java.util.Map;

public class InteractionAdCallBackCache {
    private static final String TAG = "ReaperShowingInteractionAdCache";
    /**
     * Static map keyed by UUID, not synchronized. getCallBack removes the entry it returns.
     */
    private static Map<String, InteractionExpressAdCallBack> callbacks = new HashMap<>();

    public InteractionAdCallBackCache() {
    }

    public static void cacheCallBack(InteractionExpressAdCallBack callBack) {
        if (callBack != null) {
            LogUtil.logInfoIfDebug("ReaperShowingInteractionAdCache", "cacheInteractionAdCallBack  uudi: " + callBack.getUUID() + ", interactionExpressAdCallBack: " + callBack);
            // A later callback with the same UUID replaces the earlier one.
            callbacks.put(callBack.getUUID(), callBack);
        }

    }

    public static InteractionExpressAdCallBack getCallBack(String uuid) {
        // Returns null for an unknown UUID. The callback is handed out once.
        InteractionExpressAdCallBack callBack = callbacks.remove(uuid);
        LogUtil.logInfoIfDebug("ReaperShowingInteractionAdCache", "getInteractionExpressAdCallBack  uudi: " + uuid + ", interactionExpressAdCallBack: " + callBack);
        return callBack;
    }
}
