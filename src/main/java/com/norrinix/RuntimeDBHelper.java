/*
 * Defines the SQLite schema for five tables (base_component, runtime_info, runtime_property,
 * adinfo, ad_trace) as CREATE TABLE IF NOT EXISTS strings assembled from shared fragments.
 * onCreate executes them in order. onUpgrade leaves existing tables untouched, while onDowngrade
 * drops all five and recreates them empty. Every data column is TEXT; all tables except
 * base_component get an autoincrement integer key, and base_component's own "id" is plain NOT NULL
 * text, so the schema does not reject duplicate ids there.
 */
package com.norrinix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.support.annotation.Nullable;

public class RuntimeDBHelper extends SQLiteOpenHelper {
    public static final String LOG_TAG = "RuntimeDBHelper";

    /**
     * base_component table start
     */
    // sql field
    public static final String ID_COLUMN_SUFFIX = " INTEGER PRIMARY KEY AUTOINCREMENT, ";
    /**
     * ID_COLUMN_SUFFIX already ends in a comma, so the column after "id" is appended without
     * COMMA; every other fragment needs an explicit COMMA between columns.
     */
    public static final String CREATE_TABLE_PREFIX = "CREATE TABLE IF NOT EXISTS ";
    public static final String TEXT_NOT_NULL = " TEXT NOT NULL ";
    public static final String TEXT_TYPE = " TEXT ";
    public static final String COMMA = ",";

    // base component table
    public static final String CREATE_BASE_COMPONENT_TABLE =
            CREATE_TABLE_PREFIX + "base_component" + " (" +
                    "id" + TEXT_NOT_NULL + COMMA +
                    "modify_d" + TEXT_NOT_NULL + COMMA +
                    "level" + TEXT_NOT_NULL + COMMA +
                    "parent_id" + TEXT_TYPE + COMMA +
                    "detail" + TEXT_NOT_NULL +
                    ");";

    /**
     * base_component table end
     */

    /**
     * runtime_info table start
     */

    // runtime_info table
    public static final String CREATE_RUNTIME_INFO_TABLE =
            CREATE_TABLE_PREFIX + "runtime_info" + " (" +
                    "id" + ID_COLUMN_SUFFIX +
                    "modify_d" + TEXT_NOT_NULL + COMMA +
                    "ad_r_t" + TEXT_NOT_NULL + COMMA +
                    "ad_p" + TEXT_NOT_NULL + COMMA +
                    "ad_r_id" + TEXT_NOT_NULL + COMMA +
                    "ad_r_d" + TEXT_NOT_NULL +
                    ");";

    // runtime_property table
    public static final String CREATE_RUNTIME_PROPERTY_TABLE =
            CREATE_TABLE_PREFIX + "runtime_property" + " (" +
                    "id" + ID_COLUMN_SUFFIX +
                    "modify_d" + TEXT_NOT_NULL + COMMA +
                    "property_name" + TEXT_NOT_NULL + COMMA +
                    "property_value" + TEXT_NOT_NULL +
                    ");";

    /**
     * runtime_info table end
     */

    /**
     * ADInfo table start
     */
    public static final String TIME_COLUMN = "time";
    /**
     * These names are reused when building the tables: "time" and "uuid" appear in both adinfo and
     * ad_trace, while "request_id" and "ad" appear only in adinfo.
     */
    public static final String REQUEST_ID_COLUMN = "request_id";
    public static final String UUID_COLUMN = "uuid";
    public static final String AD_COLUMN = "ad";

    /**
     * Expands to "CREATE TABLE IF NOT EXISTS adinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, time
     * TEXT NOT NULL , request_id TEXT NOT NULL , uuid TEXT NOT NULL , ad TEXT NOT NULL );".
     */
    public static final String CREATE_ADINFO_TABLE =
            CREATE_TABLE_PREFIX + "adinfo" + " (" +
                    "id" + ID_COLUMN_SUFFIX +
                    TIME_COLUMN + TEXT_NOT_NULL + COMMA +
                    REQUEST_ID_COLUMN + TEXT_NOT_NULL + COMMA +
                    UUID_COLUMN + TEXT_NOT_NULL + COMMA +
                    AD_COLUMN + TEXT_NOT_NULL +
                    ");";

    /**
     * ADInfo table end
     */


    /**
     * ADTrace table start
     */
    // ADTrace table
    public static final String ACTION_COLUMN = "action";
    public static final String EXTRA_COLUMN = "extra";

    /**
     * extra is NOT NULL like the other columns, so an insert that omits it fails the constraint.
     */
    public static final String CREATE_AD_TRACE_TABLE =
            CREATE_TABLE_PREFIX + "ad_trace" + " (" +
                    "id" + ID_COLUMN_SUFFIX +
                    TIME_COLUMN + TEXT_NOT_NULL + COMMA +
                    UUID_COLUMN + TEXT_NOT_NULL + COMMA +
                    ACTION_COLUMN + TEXT_NOT_NULL + COMMA +
                    EXTRA_COLUMN + TEXT_NOT_NULL +
                    ");";

    /**
     * ADTrace table end
     */

    public RuntimeDBHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // SQLiteOpenHelper opens the database lazily on first get*Database call; comparing the
        // stored version with the version passed here decides whether onCreate, onUpgrade or
        // onDowngrade runs.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements run one by one, so if one throws, tables created before it remain, later ones
        // are never created, and the error is only logged rather than propagated.
        try {
            db.execSQL(CREATE_BASE_COMPONENT_TABLE);
            db.execSQL(CREATE_RUNTIME_INFO_TABLE);
            db.execSQL(CREATE_RUNTIME_PROPERTY_TABLE);
            db.execSQL(CREATE_ADINFO_TABLE);
            db.execSQL(CREATE_AD_TRACE_TABLE);
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, "SQLiteDatabase onCreate error:" + e.getMessage());
        }
    }

    /**
     * A version increase performs no migration: tables and rows stay as they were and only the
     * stored version number changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; this override instead discards every
        // table and all its rows, so opening with a lower version yields an empty schema.
        try {
            LogUtil.logError(LOG_TAG, "onDowngrade from " + oldVersion + " to " + newVersion);
            db.execSQL("DROP TABLE IF EXISTS base_component;");
            db.execSQL("DROP TABLE IF EXISTS runtime_info;");
            db.execSQL("DROP TABLE IF EXISTS runtime_property;");
            db.execSQL("DROP TABLE IF EXISTS adinfo;");
            db.execSQL("DROP TABLE IF EXISTS ad_trace;");
            // IF EXISTS lets each drop succeed even when a table was never created, and onCreate
            // then rebuilds all five in the same order.
            onCreate(db);
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, "SQLiteDatabase onDowngrade error:" + e.getMessage());
        }
    }
}
