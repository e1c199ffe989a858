/*
 * Returns the app key and its paired value, switching both to beta variants when BuildEnv.beta is
 * set.
 */
package com.norrinix;

public class KeyConfigHelper {
    public static final String TAG = "KeyConfig";
    public static final String KEY_BASE = "YOUR_APP_KEY";
    public static final String BETA_SUFFIX = "-beta";
    public static final String VALUE_BASE = "YOUR_APP_SECRET";
    public static final String VALUE_BETA = "YOUR_BETA_APP_SECRET";

    /**
     * The beta key is the base key with "-beta" appended, not a separate constant.
     */
    public static String getKey() {
        String key = KEY_BASE;
        if (BuildEnv.beta) {
            key += BETA_SUFFIX;
        }
        LogUtil.logInfoIfDebug(TAG, "key: " + key);
        return key;
    }

    public static String getValue() {
        String value = VALUE_BASE;
        if (BuildEnv.beta) {
            value = VALUE_BETA;
        }
        // A fixed mask is logged in place of the returned value.
        LogUtil.logInfoIfDebug(TAG, "value: [***]");
        return value;
    }
}
