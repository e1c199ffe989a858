package com.norrinix;

/**
 * Names and values shared by the local activation files (ActivationStore, LocalActiveChecker) and the
 * ad HTTP client (AdOkHttpClient).
 */
public class ConfigKeys {
    /** File in the app's files directory holding the activation record (JSON). */
    public static final String ACTIVE_DATA_FILE = "active_data";
    /** File in the app's files directory holding the last action time (bare millisecond timestamp). */
    public static final String ACTION_DATA_FILE = "action_data";
    /** Key of the activation time (milliseconds) in the activation record. */
    public static final String KEY_ACTIVE_TIME = "active_time";
    /** Key of the reset flag in the activation record (LocalActiveChecker), and its two values. */
    public static final String RESET_FLAG_KEY = "reset_flag";
    public static final String RESET_FLAG_INITIAL = "initial";
    public static final String RESET_FLAG_UPDATED = "updated";
    /** Connect timeout of the shared ad HTTP client. */
    public static final long CONNECT_TIMEOUT_MILLIS = 10 * 1000L;
}
