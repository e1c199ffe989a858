/*
 * Keeps one info object in a lazily created holder that every caller shares; the value is stored
 * and returned as given.
 */
package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * A process-wide holder. getMiitInfo returns null until setMiitInfo has been called.
 */
public class MiitInfoHolder {
    private static Object LOCK = new Object();
    private static volatile MiitInfoHolder instance = null;

    private ReaperAppMiitInfo miitInfo;

    public static MiitInfoHolder getInstance(){
        if(instance == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (LOCK){
                if(instance == null){
                    instance = new MiitInfoHolder();
                }
            }
        }
        return instance;
    }

    public ReaperAppMiitInfo getMiitInfo() {
        return miitInfo;
    }

    public void setMiitInfo(ReaperAppMiitInfo miitInfo) {
        this.miitInfo = miitInfo;
    }
}
