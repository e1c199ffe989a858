/*
 * Reads and writes one SharedPreferences file named by SP_NAME through static helpers, and defines
 * the keys stored in it. Single-value puts and removes are posted to AsyncHandler and commit
 * later, so a read right after a put can still see the old value. putAll commits on the calling
 * thread, and putAllAsync posts that same call. Reads are synchronous and return the given default
 * when a key is missing. The write methods throw IllegalArgumentException on a null context; the
 * readers use the context without checking it.
 */
package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SpUtil {
    public static final String SP_NAME = "sp_reaper_config";

    public static final String AD_APP_PKG = "ad_app_pkg";
    public static final String AD_APP_NAME = "ad_app_name";
    public static final String RECOMMEND_APP_POS_ID = "recommend_app_pos_id";
    public static final String NEXT_TIME_INTERVAL = "next_time_interval";
    public static final String LAST_SUCCESS_TIME = "last_success_time";
    public static final String TRACK_REALTIME = "track_realtime";
    public static final String TRACK_REALTIME_URL = "track_realtime_url";
    public static final String FIRST_ACT_HOUR = "first_act_hour";
    public static final String FIRST_ACT_DAY = "first_act_day";
    public static final String CSJ_ADV_DOWNLOAD = "csj_adv_download";
    public static final String DOWNLOAD_PROGRESS = "download_progress";
    public static final String VERIFY_PKG_LIST = "verify_pkg_list";
    public static final String PRIVACY_RIGHTS_CONTROL = "privacy_rights_control";

    public static final String OUT_NEXT_TIME_INTERVAL = "out_next_time_interval";
    public static final String OUT_LAST_SUCCESS_TIME = "out_last_success_time";
    public static final String DEVICE_STATUS_INFO = "device_status_info";
    public static final String QUERY_DEVICE_STATUS_TIME = "query_device_status_time";
    public static final String QUERY_APP_POSID_SUCCESS_TIME = "query_app_posid_success_time";
    public static final String REPORT_INSTALL_LIST_SUCCESS_TIME = "report_install_list_success_time";
    public static final String EMMC_ID_KEY = "emmc_id_key";

    public static final String CACHED_M1 = "cached_m1";
    public static final String USER_ID = "user_id";
    public static final String REAPER_OAID = "reaper_oaid";
    public static final String REAPER_VAID = "reaper_vaid";
    public static final String REAPER_AAID = "reaper_aaid";
    public static final String REAPER_UDID = "reaper_udid";
    public static final String REAPER_SUPPORT_MSA = "reaper_support_msa";
    public static final String IS_CONFIG_UPDATED = "is_config_updated";
    public static final String IMMO_SWITCH = "immo_switch";
    public static final String IMMO_APP_SIGNATURE = "immo_app_signature";
    public static final String THIRD_APP_FIRST_USE = "third_app_first_use";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String SOURCE_INFO = "source_info";

    public static final String MIN_GUARANTEE_POS = "min_guarantee_pos";
    public static final String GUARANTEE_BLACK_POSIDS = "guarantee_black_posids";
    public static final String WHITE_TRACK_EVENTS = "white_track_events";
    public static final String INIT_REQ_GUARANTEE = "init_req_guarantee";

    public static final String WX_APP_ID = "wx_app_id";

    /**
     * The typed put methods box their argument so that putEditorValue can choose the matching
     * editor call from the runtime type.
     */
    public static void putBoolean(Context context, String key, boolean b) {
        putValue(context, key, b);
    }

    public static void putString(Context context, String key, String string) {
        putValue(context, key, string);
    }

    public static void putInt(Context context, String key, int i) {
        putValue(context, key, i);
    }

    public static void putLong(Context context, String key, long l) {
        putValue(context, key, l);
    }

    /**
     * Always writes to SP_NAME; putValueAsync takes the file name for writes that go to another
     * preferences file.
     */
    public static void putValue(Context context, final String key, final Object value) {
        putValueAsync(context, SP_NAME, key, value);
    }

    /**
     * The null-context check throws at once, on the caller's thread. The write runs later in the
     * posted task and uses commit there, so the caller never sees its result. The task holds a
     * reference to the context until it runs.
     */
    public static void putValueAsync(final Context context, final String sp_name, final String key, final Object value) {
        if (context != null) {
            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor =
                            context.getSharedPreferences(sp_name, Context.MODE_PRIVATE)
                                    .edit();
                    putEditorValueForward(editor, value, key);
                    editor.commit();
                }
            });
        } else {
            throw new IllegalArgumentException("context is null !!!");
        }
    }

    public static void putEditorValueForward(SharedPreferences.Editor editor, Object value, String key) {
        putEditorValue(editor,value,key);
    }

    /**
     * Chooses the editor call by runtime type. A null value, or any other type such as Double,
     * matches no branch and is skipped, so the key is neither written nor removed.
     */
    public static void putEditorValue(SharedPreferences.Editor editor, Object value, String key) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
    }

    /**
     * Stages every entry in one editor and commits once, on the calling thread. The caller's map
     * is cleared before the commit, so it must be mutable and is empty afterwards. A null map
     * throws NullPointerException at entrySet. Values of unsupported types are dropped, as in
     * putEditorValue.
     */
    public static void putAll(Context context, final Map<String, ?> properties) {
        if (context != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            Set<? extends Map.Entry<String, ?>> entries = properties.entrySet();
            Iterator<? extends Map.Entry<String, ?>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                putEditorValue(editor,value,key);
            }
            properties.clear();
            editor.commit();
        } else {
            throw new IllegalArgumentException("context is null !!!");
        }
    }

    /**
     * The posted task reads and clears the map later, on the handler's thread, so the caller
     * should not change the map after this call.
     */
    public static void putAllAsync(final Context context, final Map<String, Object> properties) {
        if (context != null) {
            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    putAll(context, properties);
                }
            });
        } else {
            throw new IllegalArgumentException("context is null !!!");
        }
    }

    /**
     * Removal is posted like the puts, so contains can still return true right after this returns.
     */
    public static void remove(final Context context, final String key) {
        if (context != null) {
            AsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                            .edit()
                            .remove(key)
                            .commit();
                }
            });
        } else {
            throw new IllegalArgumentException("context is null !!!");
        }
    }


    /**
     * A missing key reads as the empty string.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * SharedPreferences.getString throws ClassCastException if the key holds a value of another
     * type; the other typed getters follow the same rule.
     */
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .contains(key);
    }
}
