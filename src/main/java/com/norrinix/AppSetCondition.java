/*
 * Report item that adds the app set state and a server allow flag to its base report's fields,
 * both as a map and as JSON.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

import java.util.HashMap;

public class AppSetCondition extends AdReportBase {

    public String state;
    public String serverConditionAllow;

    public AppSetCondition(String appState, boolean isServerAllowed) {
        this.state = appState;
        // true is stored as "0" and false as "1".
        this.serverConditionAllow = isServerAllowed ? "0" : "1";
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = super.toMap();
        map.put("app_set", state);
        map.put("server_condition_allow", serverConditionAllow);
        return map;
    }

    @Override
    public void fillJson(ReaperJSONObject reaperJSONObject) {
        reaperJSONObject.put("app_set", state);
        reaperJSONObject.put("server_condition_allow", serverConditionAllow);
    }
}
