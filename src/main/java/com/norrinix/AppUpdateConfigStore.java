/*
 * Keeps per-position refresh records in a private SharedPreferences file named by
 * `SELF_PREFS_NAME`, each stored as "periodSeconds&savedMillis"; `PREFS_NAME` is only used as a
 * log tag. `needUpdate` reads the record for a position, falls back to the `SELF_POSID` record,
 * and reports whether the stored period has elapsed. Writes are posted to `AsyncHandler`, so a
 * read made right after a put may not yet see the new value. `saveConfig` stamps records with the
 * static `updatePeriod`, which `setUpdatePeriod` must set first.
 */
package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppUpdateConfigStore {

    public static final String PREFS_NAME = "AppUpdateConfigSP";
    public static final String SELF_PREFS_NAME = "reaper_app_update_config_self";

    public static final String SELF_POSID = "-10000";

    public Context context;
    public SharedPreferences prefs;

    public static AppUpdateConfigStore instance;
    /**
     * The context argument only matters on the first call; later calls return the existing
     * instance.
     */
    public static synchronized AppUpdateConfigStore getInstance(Context context){
        if(instance == null){
            instance = new AppUpdateConfigStore(context);
        }
        return instance;
    }

    public AppUpdateConfigStore(Context context) {
        // The application context is kept so the singleton does not hold on to a short-lived
        // context.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(SELF_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Measured in seconds, because `needUpdate` multiplies the stored period by 1000. An
     * unparsable string leaves the previous value in place, which starts at 0.
     */
    public static long updatePeriod = 0;
    public static void setUpdatePeriod(String updatePeriod){
        try {
            AppUpdateConfigStore.updatePeriod = Long.parseLong(updatePeriod);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // Runs synchronously on the caller's thread, unlike the posted put methods.
        prefs.edit().clear().commit();
    }

    public boolean isAppUpdatePosid(String posId){
        if(TextUtils.isEmpty(posId)){
            return false;
        }
        // True as soon as any value is stored under the key, including through `putBoolean` or
        // `putLong`.
        boolean hasKey = prefs.contains(posId);
        if (hasKey) {
            LogUtil.logInfoIfDebug(PREFS_NAME, posId + " isAppUpdatePosid true");
        }
        return hasKey;
    }

    public void saveSelfConfig(String updatePeriod){
        putString(SELF_POSID, updatePeriod + "&" + System.currentTimeMillis());
    }

    public void saveConfig(String posId){
        putString(posId, updatePeriod + "&" + System.currentTimeMillis());
    }

    /**
     * Returns true when neither record exists, and false when parsing fails. Example: a record
     * "3600&1000000" read at 4600001 ms gives gap = 3600001 − 3600000 = 1, so true. A record
     * without "&" throws, is caught, and gives false.
     */
    public boolean needUpdate(String posId) {
        boolean needUpdate = false;
        try{
            String configByPosid = getString(posId);
            LogUtil.logInfoIfDebug(PREFS_NAME, "needUpdatePosidConfig1 " + configByPosid);
            if (TextUtils.isEmpty(configByPosid)) {
                String selfConfig = getString(SELF_POSID);
                LogUtil.logInfoIfDebug(PREFS_NAME, "needUpdatePosidConfig2 " + selfConfig);
                if (TextUtils.isEmpty(selfConfig)) {
                    needUpdate = true;
                } else {
                    String[] selfConfigArray = selfConfig.split("&");
                    long updatePeriodSelf = Long.parseLong(selfConfigArray[0]);
                    long storeTimeSelf = Long.parseLong(selfConfigArray[1]);
                    long currentTime = System.currentTimeMillis();
                    long gap = (currentTime - storeTimeSelf) - updatePeriodSelf * 1000;
                    needUpdate = gap > 0;
                }
            } else {
                String[] configArray = configByPosid.split("&");
                long updatePeriod = Long.parseLong(configArray[0]);
                long storeTime = Long.parseLong(configArray[1]);
                long currentTime = System.currentTimeMillis();
                long gap = (currentTime - storeTime) - updatePeriod * 1000;
                needUpdate = gap > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needUpdate;
    }

    /**
     * Static accessor used by the posted runnables to reach the preferences.
     */
    public static SharedPreferences getPrefs(AppUpdateConfigStore store) {
        return store.prefs;
    }

    /**
     * `commit` runs on `AsyncHandler`'s thread, so the caller is not blocked by disk I/O.
     */
    public void putBoolean(final String key, final boolean value){
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                getPrefs(AppUpdateConfigStore.this).edit().putBoolean(key, value).commit();
            }
        });
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putString(final String key, final String value){
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                getPrefs(AppUpdateConfigStore.this).edit().putString(key, value).commit();
            }
        });
    }

    public String getString(String key) {
        // Missing keys read as "", which `needUpdate` treats as no record.
        return prefs.getString(key, "");
    }

    public void putLong(final String key, final long value) {
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                getPrefs(AppUpdateConfigStore.this).edit().putLong(key, value).commit();
            }
        });
    }

    public long getLong(Context context, String key) {
        // Returns 0 when the key is absent.
        return prefs.getLong(key, 0);
    }
}
