package com.alimm.tanx.ui;

import android.content.Context;

import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;

/** Stand-in for the Tanx ad SDK's manager that hands out ad loaders. */
public class TanxCoreManager {
    final TanxConfig config;

    TanxCoreManager(TanxConfig config) {
        this.config = config;
    }

    public ITanxAdLoader createAdLoader(Context context) {
        return new TanxAdLoader(context, config);
    }
}
