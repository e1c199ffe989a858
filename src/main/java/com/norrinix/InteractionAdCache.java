package com.norrinix;

import com.norrinix.loader.listener.InteractionExpressAdCallBack;

import java.util.HashMap;
import java.util.Map;

public class InteractionAdCache {
    public static final String TAG = "ReaperShowingInteractionAdCache";
    /**
     * The map is keyed by callback UUID, so caching a second callback with the same UUID replaces
     * the first. getCallBack removes the entry it returns, and a plain HashMap gives no
     * synchronization across threads.
     */
    public static Map<String, InteractionExpressAdCallBack> callBackCache =
            new HashMap<String, InteractionExpressAdCallBack>();

    public static void cacheCallBack(InteractionExpressAdCallBack callBack) {
        if (callBack != null) {
            LogUtil.logInfoIfDebug(TAG, "cacheInteractionAdCallBack  uudi: "
                    + callBack.getUUID() + ", interactionExpressAdCallBack: " + callBack);
            callBackCache.put(callBack.getUUID(), callBack);
        }
    }

    /**
     * Returns null when no callback was cached under this uuid. The callback is handed out once.
     */
    public static InteractionExpressAdCallBack getCallBack(String uuid) {
        InteractionExpressAdCallBack callBack = callBackCache.remove(uuid);
        LogUtil.logInfoIfDebug(TAG, "getInteractionExpressAdCallBack  uudi: "
                + uuid + ", interactionExpressAdCallBack: " + callBack);
        return callBack;
    }
}
