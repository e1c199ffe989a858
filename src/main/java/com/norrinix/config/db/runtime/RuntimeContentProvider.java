/*
 * Exposes a SQLite store of five tables to other processes through the ContentProvider interface,
 * plus named call() operations that read or change runtime settings. onCreate initialises
 * LogSwitch, registers five paths under LogSwitch.authority with codes 1 to 5, and creates the
 * database helper. query, insert, delete and update each map the matched code back to a table name
 * and run one statement inside a transaction that is committed only when no exception occurs.
 * call() compares the method name against the METHOD_ constants and answers with a Bundle; the
 * four debug flags are stored through RuntimeInfoManager by setReaperProperty and read back by
 * getReaperProperty. The dbHelper and uriMatcher fields are shared by the four data methods, which
 * return early when either is null.
 */
package com.norrinix.config.db.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrinix.LogSwitch;
import com.norrinix.PersonalAdsLimit;
import com.norrinix.ProcessNameUtils;
import com.norrinix.QdasInfoImpl;
import com.norrinix.LogUtil;
import com.norrinix.RuntimeDBHelper;
import com.norrinix.RuntimeInfoManager;
import com.norrinix.cache.AdCacheManager;
import com.norrinix.common.Device;
import com.norrinix.loader.ExtendParamSetter;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.reaper.BumpVersion;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 此类提供了 Reaper 向宿主程序端获取信息的接口.
 */
public class RuntimeContentProvider extends ContentProvider {

    /**
     * Log tag used by every message this class writes.
     */
    public static final String TAG = "RuntimeContentProvider";
    /**
     * Names accepted by call(); the method argument must equal one of these exactly, and any other
     * string, including null, falls through to a null return.
     */
    public static final String METHOD_GET_REAPER_VERSION = "getReaperVersion";
    public static final String METHOD_GET_RUNTIME_PROPERTY_SWITCH = "getRuntimePropertySwitch";
    public static final String METHOD_SET_RUNTIME_PROPERTY_SWITCH = "setRuntimePropertySwitch";
    public static final String METHOD_CLEAR_RUNTIME_INFO = "clearRuntimeInfo";
    public static final String METHOD_CLEAR_QDAS_INFO = "clearQdasInfo";
    public static final String METHOD_SET_DEVICE_CHANNEL = "setDeviceChannel";
    public static final String METHOD_CLEAR_DEVICE_CHANNEL = "clearDeviceChannel";
    public static final String METHOD_GET_DEVICE_CHANNEL = "getDeviceChannel";
    public static final String METHOD_SET_REAPER_DEBUG_MODE = "setReaperDebugMode";
    public static final String METHOD_SET_REAPER_LOG_ENABLED = "setReaperLogEnabled";
    public static final String METHOD_SET_REAPER_IGNORE_NEW_PROTECT = "setReaperIgnoreNewProtect";
    public static final String METHOD_SET_REAPER_IGNORE_ABROAD = "setReaperIgnoreAbroad";
    public static final String METHOD_GET_REAPER_DEBUG_MODE = "getReaperDebugMode";
    public static final String METHOD_GET_REAPER_LOG_ENABLED = "getReaperLogEnabled";
    public static final String METHOD_GET_REAPER_IGNORE_NEW_PROTECT = "getReaperIgnoreNewProtect";
    public static final String METHOD_GET_REAPER_IGNORE_ABROAD = "getReaperIgnoreAbroad";
    public static final String METHOD_GET_EXT_VALUE = "getExtValue";
    public static final String METHOD_SET_DEST_VIEW = "setDestView";
    public static final String METHOD_GET_USER_PERMISSION_VALUE = "getUserPermissionValue";

    /**
     * Set only in onCreate; it stays null when getContext() returned null, and then query and
     * insert return null while delete and update return -1.
     */
    public RuntimeDBHelper dbHelper;
    /**
     * Maps a content URI to a code from 1 to 5, one per table; the same numbering is used by every
     * switch in this class.
     */
    public UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        // Without a context the provider reports failure and leaves both fields null.
        Context context = getContext();
        if (context == null) {
            return false;
        }

        // 初始化 LogSwitch
        LogSwitch.init(context);

        // An unmatched URI yields NO_MATCH (-1), which lands in the default branch of each switch
        // below.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(LogSwitch.authority, "base_component", 1);
        uriMatcher.addURI(LogSwitch.authority, "runtime_info", 2);
        uriMatcher.addURI(LogSwitch.authority, "runtime_property", 3);
        uriMatcher.addURI(LogSwitch.authority, "adinfo", 4);
        uriMatcher.addURI(LogSwitch.authority, "ad_trace", 5);
        // Database file reaper_runtime.db at version 1.
        dbHelper = new RuntimeDBHelper(context, "reaper_runtime.db", null,
                1);
        return true;
    }

    @Nullable
    @Override
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String
            selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Starts null, so a URI that matches no table returns null.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            if (dbHelper == null || uriMatcher == null) {
                LogUtil.logInfoIfDebug(TAG, "query mDBHelper is null");
                return cursor;
            }
            // A read-only handle is enough here because this method only selects rows.
            db = dbHelper.getReadableDatabase();
            if (db == null) {
                LogUtil.logInfoIfDebug(TAG, "query db is null");
                return cursor;
            }
            // The read runs inside a transaction that the finally block always ends.
            db.beginTransaction();
            int ret = uriMatcher.match(uri);
            // For example, the path runtime_info under the registered authority matches code 2 and
            // selects from the runtime_info table with the caller's projection, selection and sort
            // order.
            switch (ret) {
                case 1:
                    cursor = db.query("base_component", projection, selection,
                            selectionArgs, null, null, sortOrder);
                    break;
                case 2:
                    cursor = db.query("runtime_info", projection, selection,
                            selectionArgs, null, null, sortOrder);
                    break;
                case 3:
                    cursor = db.query("runtime_property", projection, selection,
                            selectionArgs, null, null, sortOrder);
                    break;
                case 4:
                    cursor = db.query("adinfo", projection, selection,
                            selectionArgs, null, null, sortOrder);
                    break;
                case 5:
                    cursor = db.query("ad_trace", projection, selection,
                            selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;
            }
            // Marks the transaction successful so the endTransaction call in finally commits; when
            // an exception skips this line, endTransaction rolls the transaction back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logError(TAG, "query error:" + e.getMessage());
            return null;
        } finally {
            // db is still null when the helper threw before returning a handle, so there is no
            // transaction to end in that case.
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Before onCreate has built the matcher, no type can be resolved.
        if (uriMatcher == null) {
            return null;
        }
        String type = null;
        int ret = uriMatcher.match(uri);
        // Each code maps to a MIME type string held by LogSwitch; an unknown URI returns null.
        switch (ret) {
            case 1:
                type = LogSwitch.baseComponentType;
                break;
            case 2:
                type = LogSwitch.runtimeInfoType;
                break;
            case 3:
                type = LogSwitch.runtimePropertyType;
                break;
            case 4:
                type = LogSwitch.adInfoType;
                break;
            case 5:
                type = LogSwitch.adTraceType;
                break;
            default:
                break;
        }
        return type;
    }

    @Nullable
    @Override
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Stays null for an unmatched URI, so the caller gets null back.
        Uri uriRet = null;
        SQLiteDatabase db = null;
        try {
            if (dbHelper == null || uriMatcher == null) {
                LogUtil.logInfoIfDebug(TAG, "insert dbHelper is null");
                return null;
            }
            // Inserting needs a writable handle.
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.logInfoIfDebug(TAG, "insert db is null");
                return uriRet;
            }
            db.beginTransaction();
            int ret = uriMatcher.match(uri);
            // The returned URI is contentUriPrefix, then the table name, then the new row id; a
            // row id of 7 in adinfo gives the prefix followed by "adinfo/7". SQLiteDatabase.insert
            // returns -1 on failure, so the URI then ends in "/-1".
            switch (ret) {
                case 1:
                    long id1 = db.insert("base_component", null, values);
                    uriRet = Uri.parse(LogSwitch.contentUriPrefix + "base_component" +
                            "/" + id1);
                    break;
                case 2:
                    long id2 = db.insert("runtime_info", null, values);
                    uriRet = Uri.parse(LogSwitch.contentUriPrefix + "runtime_info" +
                            "/" + id2);
                    break;
                case 3:
                    long id3 = db.insert("runtime_property", null, values);
                    uriRet = Uri.parse(LogSwitch.contentUriPrefix + "runtime_property" +
                            "/" + id3);
                    break;
                case 4:
                    long id4 = db.insert("adinfo", null, values);
                    uriRet = Uri.parse(LogSwitch.contentUriPrefix + "adinfo" + "/" + id4);
                    break;
                case 5:
                    long id5 = db.insert("ad_trace", null, values);
                    uriRet = Uri.parse(LogSwitch.contentUriPrefix + "ad_trace" + "/" +
                            id5);
                    break;
                default:
                    break;
            }
            // Committed even when no case matched, in which case nothing was written and null is
            // returned.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // On an exception the transaction is left unmarked and rolls back in finally.
            LogUtil.logError(TAG, "insert error:" + e.getMessage());
            return null;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return uriRet;
    }

    @Override
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[]
            selectionArgs) {
        // Result is -1 when the helper or database is missing, 0 after an exception, and otherwise
        // the number of rows removed.
        int count = 0;
        SQLiteDatabase db = null;
        try {
            if (dbHelper == null || uriMatcher == null) {
                LogUtil.logInfoIfDebug(TAG, "delete dbHelper is null");
                return -1;
            }
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.logInfoIfDebug(TAG, "delete db is null");
                return -1;
            }
            db.beginTransaction();
            // The matched code is turned into a table name by the same mapping used in query.
            String table = null;
            int ret = uriMatcher.match(uri);
            switch (ret) {
                case 1:
                    table = "base_component";
                    break;
                case 2:
                    table = "runtime_info";
                    break;
                case 3:
                    table = "runtime_property";
                    break;
                case 4:
                    table = "adinfo";
                    break;
                case 5:
                    table = "ad_trace";
                    break;
                default:
                    break;
            }
            // SQLiteDatabase.delete removes every row of the table when selection is null.
            count = db.delete(table, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logError(TAG, "delete error:" + e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return count;
    }

    @Override
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String
            selection, @Nullable String[] selectionArgs) {
        // Same result convention as delete: -1 for a missing helper or database, 0 after an
        // exception, otherwise the number of rows changed.
        int count = 0;
        SQLiteDatabase db = null;
        try {
            if (dbHelper == null || uriMatcher == null) {
                LogUtil.logInfoIfDebug(TAG, "update dbHelper is null");
                return -1;
            }
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.logInfoIfDebug(TAG, "update db is null");
                return -1;
            }
            db.beginTransaction();
            String table = null;
            // The table is resolved only when values is non-null, by the same code-to-table
            // mapping as delete.
            if (values != null) {
                int ret = uriMatcher.match(uri);
                switch (ret) {
                    case 1:
                        table = "base_component";
                        break;
                    case 2:
                        table = "runtime_info";
                        break;
                    case 3:
                        table = "runtime_property";
                        break;
                    case 4:
                        table = "adinfo";
                        break;
                    case 5:
                        table = "ad_trace";
                        break;
                    default:
                        break;
                }
            }
            // Applies values to the rows chosen by selection; a null selection targets every row
            // in the table.
            count = db.update(table, values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logError(TAG, "update error:" + e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every branch runs inside this try, so an exception in any operation is logged and ends
        // in the null return at the bottom.
        try {
            LogUtil.logInfoIfDebug(TAG, "call method is " + method);
            if (METHOD_GET_REAPER_VERSION.equals(method)) {
                Bundle result = new Bundle();
                // Answers with the version text from BumpVersion under the key reaper_version.
                result.putString("reaper_version", BumpVersion.value());
                return result;
            } else if (METHOD_GET_RUNTIME_PROPERTY_SWITCH.equals(method)) {
                Bundle result = new Bundle();
                boolean isOpen = RuntimeInfoManager.getInstance().isPropertySwitchOpened(
                        getContext());
                // The switch is returned as an int, 1 for open and 0 for closed, under the same
                // key the setter reads.
                result.putInt("runtime_property_switch", isOpen ? 1 : 0);
                return result;
            } else if (METHOD_SET_RUNTIME_PROPERTY_SWITCH.equals(method)) {
                if (extras == null) {
                    LogUtil.logError(TAG, "call METHOD_SET_RUNTIME_PROPERTY_SWITCH with null " +
                            "parameter");
                    return null;
                }
                // A missing key reads as 0; the int is handed to savePropertySwitch unchanged, so
                // values other than 0 and 1 are passed on as they are.
                int isOpen = extras.getInt("runtime_property_switch",
                        0);
                RuntimeInfoManager.getInstance().savePropertySwitch(getContext(), isOpen);
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                return bundle;
            } else if (METHOD_CLEAR_RUNTIME_INFO.equals(method)) {
                // Replies with result 1 whenever the clear call returns without throwing.
                RuntimeInfoManager.getInstance().clearAllRuntimeInfo(getContext());
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                return bundle;
            } else if (METHOD_CLEAR_QDAS_INFO.equals(method)) {
                // Same reply pattern as the runtime-info clear: result 1 once deleteAllInfo
                // returns.
                QdasInfoImpl.deleteAllInfo(getContext());
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                return bundle;
            } else if (METHOD_SET_DEVICE_CHANNEL.equals(method)) {
                if (extras == null) {
                    LogUtil.logError(TAG, "call METHOD_SET_DEVICE_CHANNEL with null " +
                            "parameter");
                    return null;
                }
                Bundle bundle = new Bundle();
                // A missing or empty candidate_channel answers result 0 and leaves the device
                // channel unchanged.
                String channel =
                        extras.getString("candidate_channel", "");
                if (channel == null || "".equals(channel)) {
                    bundle.putInt("result", 0);
                    return bundle;
                }
                Device.setDeviceChannel(channel);
                bundle.putInt("result", 1);
                return bundle;
            } else if (METHOD_GET_DEVICE_CHANNEL.equals(method)) {
                Bundle result = new Bundle();
                // Unlike the setters, this reply puts a string rather than an int under the key
                // result.
                result.putString("result", Device.getChannel());
                return result;
            } else if (METHOD_CLEAR_DEVICE_CHANNEL.equals(method)) {
                // Clearing stores an empty string as the channel.
                Device.setDeviceChannel("");
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                return bundle;
            } else if (METHOD_SET_REAPER_DEBUG_MODE.equals(method)) {
                // The four setters share setReaperProperty; the method name is used only in log
                // text, and the second argument is the property key that is stored.
                return setReaperProperty(METHOD_SET_REAPER_DEBUG_MODE,
                        "debug.reaper.debug.mode", extras);
            } else if (METHOD_SET_REAPER_LOG_ENABLED.equals(method)) {
                return setReaperProperty(METHOD_SET_REAPER_LOG_ENABLED,
                        "debug.reaper.log.enabled", extras);
            } else if (METHOD_SET_REAPER_IGNORE_NEW_PROTECT.equals(method)) {
                return setReaperProperty(METHOD_SET_REAPER_IGNORE_NEW_PROTECT,
                        "debug.reaper.ignore.newprotect", extras);
            } else if (METHOD_SET_REAPER_IGNORE_ABROAD.equals(method)) {
                return setReaperProperty(METHOD_SET_REAPER_IGNORE_ABROAD,
                        "debug.reaper.ignore.abroad", extras);
            } else if (METHOD_GET_REAPER_DEBUG_MODE.equals(method)) {
                // The four getters return the stored text for the matching key under result.
                return getReaperProperty("debug.reaper.debug.mode");
            } else if (METHOD_GET_REAPER_LOG_ENABLED.equals(method)) {
                return getReaperProperty("debug.reaper.log.enabled");
            } else if (METHOD_GET_REAPER_IGNORE_NEW_PROTECT.equals(method)) {
                return getReaperProperty("debug.reaper.ignore.newprotect");
            } else if (METHOD_GET_REAPER_IGNORE_ABROAD.equals(method)) {
                return getReaperProperty("debug.reaper.ignore.abroad");
            } else if (METHOD_GET_EXT_VALUE.equals(method)) {
                // The first activation time is held as text in seconds; appending "000" multiplies
                // it by 1000 to give the milliseconds that Date expects, so "1600000000" becomes
                // 1600000000000. Text that is not a number makes parseLong throw, and the whole
                // call returns null.
                String firstActivateTime = ExtendParamSetter.getFirstActivateTime();
                String reserve = (TextUtils.isEmpty(firstActivateTime)) ? "" :
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(new Date(Long.parseLong(firstActivateTime + "000")));
                String ext1 = ExtendParamSetter.getExt1();
                String ext2 = ExtendParamSetter.getExt2();
                String ext3 = ExtendParamSetter.getExt3();
                String ext4 = ExtendParamSetter.getExt4();
                String ext5 = ExtendParamSetter.getExt5();
                String ext6 = ExtendParamSetter.getExt6();
                String ext7 = ExtendParamSetter.getExt7();
                String ext8 = ExtendParamSetter.getExt8();
                String channelId = ExtendParamSetter.getChannelId();
                // Ten values in a fixed order: ext1 to ext8, then channelId, then the formatted
                // activation time. Arrays.toString joins them as "[a, b, ...]" and writes null
                // entries as the word null, so readers must split by position.
                String[] values = {ext1, ext2, ext3, ext4, ext5, ext6, ext7, ext8, channelId,
                reserve
                };
                String result = Arrays.toString(values);
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                return bundle;
            } else if (METHOD_SET_DEST_VIEW.equals(method)) {
                Bundle result = new Bundle();
                // Runs only in the main process; any other process receives an explanatory message
                // under result.
                if (!ProcessNameUtils.isMainProcess(getContext())) {
                    LogUtil.logError(TAG, "call not in main process");
                    result.putString("result",
                            "call not in main process");
                    return result;
                }
                // The checks run in order (extras, path, type, code), and the first failure
                // returns its message under result.
                if (extras == null) {
                    LogUtil.logError(TAG, "call METHOD_SET_EXTENDED_DEST_VIEW with null " +
                            "parameter");
                    result.putString("result",
                            "call METHOD_SET_EXTENDED_DEST_VIEW with null parameter");
                    return result;
                }
                final String destViewClassPath =
                        extras.getString("dest_view_path", "");
                if (destViewClassPath == null || "".equals(destViewClassPath)) {
                    result.putString("result", "destViewPath value " +
                            "is empty");
                    return result;
                }
                int destViewType =
                        extras.getInt("dest_view_type", -1);
                if (destViewType == -1) {
                    result.putString("result", "destViewType value is " +
                            "illegal");
                    return result;
                }
                String destViewCode =
                        extras.getString("dest_view_code", "");
                if (destViewCode == null || "".equals(destViewCode)) {
                    result.putString("result", "destViewCode value " +
                            "is null");
                    return result;
                }
                return result;
            } else if (METHOD_GET_USER_PERMISSION_VALUE.equals(method)) {
                Bundle bundle = new Bundle();
                // The permission JSON built by getUserPermissionJson is returned under the key
                // userProperty.
                String userPermission = getUserPermissionJson();
                bundle.putString("userProperty", userPermission);
                return bundle;
            }
        } catch (Exception e) {
            // Covers every branch of the dispatcher, so a failure in any operation results in
            // null.
            LogUtil.logError(TAG, "call error:" + e.getMessage());
        }
        LogUtil.logInfoIfDebug(TAG, "call method return with null");
        return null;
    }

    /**
     * Builds {"userpermission":[{...}]}: an object whose array holds a single object of nine
     * flags. It returns an empty string if JSONException is thrown.
     */
    public String getUserPermissionJson() {
        String jsonresult = "";
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject userjson = new JSONObject();
            // Key names are written exactly as readers must look them up, including
            // canUserLocation.
            userjson.put("canUserLocation", ReaperCustomController
                    .isCanUseLocation());
            userjson.put("canUsePhoneState", ReaperCustomController
                    .isCanUsePhoneState());
            userjson.put("canUseWifiState", ReaperCustomController
                    .isCanUseWifiState());
            userjson.put("canUseWriteExternal", ReaperCustomController
                    .isCanUseWriteExternal());
            userjson.put("canUseOaid", ReaperCustomController
                    .isCanUseOaid());
            userjson.put("canUseAppList", ReaperCustomController
                    .isCanUseAppList());
            userjson.put("canUseAndroidId", ReaperCustomController
                    .isCanUseAndroidId());
            // The two personal-ads limit values are read using the provider's context; the seven
            // flags above are read from ReaperCustomController without one.
            userjson.put("CustomLimitPersonalAds", PersonalAdsLimit
                    .getCustomLimitPersonalAds(getContext()));
            userjson.put("LimitPersonalAds", PersonalAdsLimit
                    .getLimitPersonalAds(getContext()));
            array.add(userjson);
            object.put("userpermission", array);
            jsonresult = object.toString();
            LogUtil.logInfoIfDebug(TAG, "jsonresult =" + jsonresult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonresult;
    }

    /**
     * Stores a debug flag and also updates the in-memory field that matches the property. It
     * returns null when extras is null or when an exception is thrown, so a caller cannot tell
     * those two cases apart.
     */
    private Bundle setReaperProperty(String method, String property, Bundle extras) {
        try {
            if (extras == null) {
                LogUtil.logError(TAG, "call " + method + " with null " +
                        "parameter");
                return null;
            }
            Context context = getContext();
            // Only a flag of exactly 1 turns the setting on; a missing flag or any other value
            // turns it off.
            boolean enableDebugMode = extras.getInt("flag", 0) == 1;
            // The flag is persisted as the text "true" or "false", which is what getReaperProperty
            // later returns.
            RuntimeInfoManager.getInstance().putProperty(context, property,
                    enableDebugMode ? "true" : "false");
            // 针对已经初始化过的 Reaper，可以立即生效
            if ("debug.reaper.debug.mode".equals(property)) {
                // Each of the four keys updates one static field, so the new value takes effect
                // without reading storage again.
                Device.debugMode = enableDebugMode;
            } else if ("debug.reaper.log.enabled".equals(property)) {
                LogUtil.debugEnabled = enableDebugMode;
            } else if ("debug.reaper.ignore.newprotect".equals(property)) {
                AdCacheManager.ignoreNewProtect = enableDebugMode;
            } else if ("debug.reaper.ignore.abroad".equals(property)) {
                AdCacheManager.ignoreAbroad = enableDebugMode;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("result", 1);
            return bundle;
        } catch (Exception e) {
            LogUtil.logError(TAG, "setReaperProperty error:" + e.getMessage());
        }
        // Reached only after an exception has been logged.
        return null;
    }

    private Bundle getReaperProperty(String property) {
        try {
            Context context = getContext();
            // Whatever getProperty returns, possibly null for a key that was never set, is put
            // under result as it is.
            String ret = RuntimeInfoManager.getInstance().getProperty(context, property);
            Bundle result = new Bundle();
            result.putString("result", ret);
            return result;
        } catch (Exception e) {
            LogUtil.logError(TAG, "getReaperProperty error:" + e.getMessage());
        }
        // Reached only when reading the property threw; the caller then receives null.
        return null;
    }

}
