package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

/**
 * Stand-in for the OPPO ad SDK's MobAdManager: its version, and an init that succeeds for an app id
 * and fails without one.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;
    private InitParams params;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public String getSdkVerName() {
        return "1.0.0";
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed("empty appId");
            return;
        }
        this.appId = appId;
        this.params = params;
        listener.onSuccess();
    }
}
