package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's manager: init keeps the config (media id, custom controller) and
 * answers success, or failed for an empty media id.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    public VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (TextUtils.isEmpty(config.mediaId)) {
            callback.failed(new VivoAdError(402, "empty media id"));
            return;
        }
        this.config = config;
        callback.suceess();
    }
}
