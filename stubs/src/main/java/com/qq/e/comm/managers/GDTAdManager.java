package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

/**
 * Stand-in for the GDT SDK's manager. The stand-in downloads no apps, so there is never an
 * installed-but-unopened or downloaded-but-uninstalled app to ask about: no dialog, result 0.
 */
public class GDTAdManager {
    Object context;
    String appId;

    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
