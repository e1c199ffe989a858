/*
 * Creates and migrates a local SQLite database of eight tables: per-position settings, per-source
 * settings, package settings, download progress, deeplink records, name/value properties and two
 * display-frequency counter tables. Callers get one process-wide helper from getInstance, then
 * pair each openDatabase with a closeDatabase; both share one writable connection whose lifetime
 * is governed by openCounter. The first open on a device makes the framework run onCreate, which
 * builds every table at the newest layout. An older file instead goes through onUpgrade, which
 * applies one step per version up to DATABASE_VERSION, and a newer file goes through onDowngrade,
 * which drops and rebuilds everything. Both of those paths finish by removing the
 * "last_success_time" preference through clearRequestConfigFlag.
 */
package com.norrinix;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The table and column constants, the CREATE strings and the ALTER steps all live here, so a new
 * column has to be added to its CREATE string and to a new onUpgrade step together. Otherwise
 * fresh installs and upgraded installs end up with different schemas.
 */
public class ReaperConfigDbHelper extends SQLiteOpenHelper {
    public static final String TAG = "ReaperConfigDBHelper";

    /**
     * Raising this makes the framework call onUpgrade for existing files. The block for oldVersion
     * 37 does not reassign oldVersion, so a block for 38 would only run if that block also sets
     * oldVersion to 38.
     */
    public static final int DATABASE_VERSION = 38;
    /**
     * The file lives in the app's databases directory; a different name would open a new, empty
     * file rather than migrate this one.
     */
    public static final String DATABASE_NAME = "reaper_adv_config.db";

    /**
     * Rows are keyed by pos_id. Every column is TEXT in the CREATE string, so numbers and flags
     * are stored as strings.
     */
    public static final String TABLE_ADV_POS = "reaper_adv_pos";
    public static final String COL_POS_ID = "pos_id";
    public static final String COL_ADV_TYPE = "adv_type";
    public static final String COL_IS_MUTE = "is_mute";
    public static final String COL_ADV_CACHE_ENABLE = "adv_cache_enable";
    public static final String COL_ADV_EXPOSURE = "adv_exposure";
    public static final String COL_CMN = "cmn";
    public static final String COL_CM_TO = "cm_to";
    public static final String COL_AD_TO = "ad_to";
    public static final String COL_NEW_PROTECT_DAY = "new_protect_day";
    public static final String COL_POLICY_ID = "policy_id";
    public static final String COL_SKIP_BTN_POS = "skip_btn_pos";
    public static final String COL_SKIP_BTN_SIZE = "skip_btn_size";
    public static final String COL_SHOW_OPEN_CD = "show_open_cd";
    public static final String COL_OST = "ost";
    public static final String COL_POL = "pol";
    public static final String COL_SPLASH_FLOAT_ICON_POS = "splash_float_icon_pos";
    public static final String COL_SPLASH_FLOAT_ICON_SIZE = "splash_float_icon_size";
    public static final String COL_SPLASH_FLOAT_ICON_STYLE = "splash_float_icon_style";
    public static final String COL_ADV_REQ_ORDER = "adv_req_order";
    public static final String COL_SHOW_HOURS = "show_hours";
    public static final String COL_SHOW_DAYS = "show_days";
    public static final String COL_SHOW_INTERVAL = "show_interval";
    public static final String COL_IS_NEW_USER = "is_new_user";
    public static final String COL_RENDER_SUCCESS_WITH_LOAD_IMAGE = "render_success_with_load_image";
    public static final String COL_DIRECT_REQ = "direct_req";
    public static final String COL_SHOW_WITH_SELF_ACTIVITY = "show_with_self_activity";
    public static final String COL_SHAKE_SENSITIVITY = "shake_sensitivity";

    /**
     * These six names have the same string values as the COL_SENSE_*_CONF(S) constants, so both
     * tables carry columns with these names.
     */
    public static final String COL_OPEN_CONFS = "open_confs";
    public static final String COL_INTERACT_TEMPLATE_CONFS = "interact_template_confs";
    public static final String COL_REWARD_VIDEO_CONFS = "reward_video_confs";
    public static final String COL_BANNER_CONF = "banner_conf";
    public static final String COL_OPEN_BTN_CONF = "open_btn_conf";
    public static final String COL_INTERSTITIAL_CONF = "interstitial_conf";

    /**
     * This table declares no primary key, so several rows may share a pos_id and the schema does
     * not reject duplicate rows.
     */
    public static final String TABLE_ADV_SENSE = "reaper_adv_sense";
    public static final String COL_SENSE_POS_ID = "pos_id";
    public static final String COL_ADS_NAME = "ads_name";
    public static final String COL_DIRECT_PKG_NAME = "direct_pkg_name";
    public static final String COL_ADS_ADV_TYPE = "ads_adv_type";
    public static final String COL_EXPIRE_TIME = "expire_time";
    public static final String COL_PRIORITY = "priority";
    public static final String COL_WEI = "wei";
    public static final String COL_SILENT_INSTALL = "silent_install";
    public static final String COL_SILENT_OPEN = "silent_open";
    public static final String COL_ADS_APPID = "ads_appid";
    public static final String COL_ADS_APP_KEY = "ads_app_key";
    public static final String COL_ADS_POSID = "ads_posid";
    public static final String COL_ADSENSE_CACHE_ENABLE = "adsense_cache_enable";
    public static final String COL_MAX_ADV_NUM = "max_adv_num";
    public static final String COL_ADV_SIZE_TYPE = "adv_size_type";
    public static final String COL_ADV_REAL_SIZE = "adv_real_size";

    public static final String COL_JX_ADV_CATEGORIES = "jx_adv_categories";
    public static final String COL_ADN = "adn";
    public static final String COL_AD_SHOW_DAY = "ad_show_day";
    public static final String COL_AD_SHOW_INTERVAL = "ad_show_interval";
    public static final String COL_ADSENSE_UNI_ID = "adsense_uni_id";

    public static final String COL_APP_DETAIL_PAGE_OPEN = "app_detail_page_open";
    public static final String COL_APP_DETAIL_PAGE_DOWNLOAD = "app_detail_page_download";

    public static final String COL_AUTO_DOWNLOAD_SHOW_DAY = "auto_download_show_day";
    public static final String COL_AUTO_DOWNLOAD_SHOW_HOUR = "auto_download_show_hour";
    public static final String COL_AUTO_DOWNLOAD_SHOW_SECOND = "auto_download_show_second";
    public static final String COL_IS_GUA = "is_gua";
    public static final String COL_CSJ_SI_INTERVAL = "csj_si_interval";

    /**
     * These equal the COL_OPEN_CONFS group in value. The onUpgrade steps for versions 16, 20, 21,
     * 23, 24 and 25 use the COL_* names when altering this table, which adds the same columns.
     */
    public static final String COL_SENSE_OPEN_CONFS = "open_confs";
    public static final String COL_SENSE_INTERACT_TEMPLATE_CONFS = "interact_template_confs";
    public static final String COL_SENSE_REWARD_VIDEO_CONFS = "reward_video_confs";

    public static final String COL_SENSE_BANNER_CONF = "banner_conf";
    public static final String COL_SENSE_OPEN_BTN_CONF = "open_btn_conf";
    public static final String COL_SENSE_INTERSTITIAL_CONF = "interstitial_conf";
    public static final String COL_AD_DOWNLOAD = "ad_download";
    public static final String COL_BASE_PRICE = "base_price";
    public static final String COL_SUPPORT_SHAKE = "support_shake";

    /**
     * No primary key. The silent_install and silent_open names repeat the column names used in the
     * sense table.
     */
    public static final String TABLE_PKG_CONFIG = "reaper_pkg_config";
    public static final String COL_PKG_CONFIG_POS_ID = "pos_id";
    public static final String COL_PKG_CONFIG_ADSENSE_UNI_ID = "adsense_uni_id";
    public static final String COL_PKG_NAME = "pkg_name";
    public static final String COL_PKG_SILENT_INSTALL = "silent_install";
    public static final String COL_PKG_SILENT_OPEN = "silent_open";

    /**
     * uuid is not a primary key, so nothing in the schema stops duplicate uuids. Progress and
     * state are INTEGER, unlike the TEXT columns used in most other tables.
     */
    public static final String TABLE_DOWNLOAD_INFO = "reaper_download_info";
    public static final String COL_UUID = "uuid";
    public static final String COL_DOWNLOAD_PROGRESS = "download_progress";
    public static final String COL_DOWNLOAD_STATE = "download_state";

    /**
     * package_name is the primary key, so at most one row exists per package. A plain insert of an
     * existing name fails with a constraint error unless the caller replaces the row.
     */
    public static final String TABLE_DEEPLINK_INFO = "reaper_deeplink_info";
    public static final String COL_PACKAGE_NAME = "package_name";
    public static final String COL_PUB_ID = "pub_id";
    public static final String COL_TRANS_DATA = "trans_data";
    public static final String COL_PULL_COMM_DEEPLINK = "pull_comm_deeplink";
    public static final String COL_REQUEST_TIME = "request_time";

    /**
     * A name/value store with at most one value per property_name.
     */
    public static final String TABLE_PROPERTY = "reaper_property";
    public static final String COL_PROPERTY_NAME = "property_name";
    public static final String COL_PROPERTY_VALUE = "property_value";

    /**
     * Holds one row per pos_id. The two times are TEXT and the day and hour counts are INTEGER.
     */
    public static final String TABLE_DISPLAY_FREQUENCY = "reaper_display_frequency";
    public static final String COL_FREQ_POS_ID = "pos_id";
    public static final String COL_LAST_REQUEST_TIME = "last_request_time";
    public static final String COL_LAST_DISPLAY_TIME = "last_display_time";
    public static final String COL_DAY_DISPLAY_TIMES = "day_display_times";
    public static final String COL_HOUR_DISPLAY_TIMES = "hour_display_times";

    /**
     * Holds one row per ads_pos_id, with a last display time and an INTEGER day count.
     */
    public static final String TABLE_ADS_DISPLAY_FREQUENCY = "reaper_ads_display_frequency";
    public static final String COL_ADS_FREQ_POS_ID = "ads_pos_id";
    public static final String COL_ADS_LAST_DISPLAY_TIME = "last_display_time";
    public static final String COL_ADS_DAY_DISPLAY_TIMES = "day_display_times";

    /**
     * ALTER TABLE ADD appends columns at the end, so on upgraded devices the column order differs
     * from the order written here. Only reads by column name see the same layout on both paths.
     * Fresh tables use TEXT while the ALTER steps use varchar(n); SQLite gives both TEXT affinity
     * and does not enforce the length.
     */
    public static final String CREATE_TABLE_ADV_POS = "CREATE TABLE " + TABLE_ADV_POS + " ( " +
            COL_POS_ID + " TEXT PRIMARY KEY , " +
            COL_ADV_TYPE + " TEXT , " +
            COL_IS_MUTE + " TEXT , " +
            COL_ADV_CACHE_ENABLE + " TEXT , " +
            COL_ADV_EXPOSURE + " TEXT , " +
            COL_CMN + " TEXT ," +
            COL_CM_TO + " TEXT ," +
            COL_AD_TO + " TEXT ," +
            COL_NEW_PROTECT_DAY + " TEXT ," +
            COL_POLICY_ID + " TEXT ," +
            COL_SKIP_BTN_POS + " TEXT ," +
            COL_SKIP_BTN_SIZE + " TEXT ," +
            COL_SPLASH_FLOAT_ICON_POS + " TEXT ," +
            COL_SPLASH_FLOAT_ICON_SIZE + " TEXT ," +
            COL_SPLASH_FLOAT_ICON_STYLE + " TEXT ," +
            COL_SHOW_OPEN_CD + " TEXT ," +
            COL_OST + " TEXT ," +
            COL_ADV_REQ_ORDER + " TEXT ," +
            COL_SHOW_HOURS + " TEXT ," +
            COL_SHOW_DAYS + " TEXT ," +
            COL_SHOW_INTERVAL + " TEXT ," +
            COL_POL + " TEXT ," +
            COL_RENDER_SUCCESS_WITH_LOAD_IMAGE + " TEXT ," +
            COL_DIRECT_REQ + " TEXT ," +
            COL_SHOW_WITH_SELF_ACTIVITY + " TEXT ," +
            COL_SHAKE_SENSITIVITY + " TEXT ," +
            COL_OPEN_CONFS + " TEXT ," +
            COL_INTERACT_TEMPLATE_CONFS + " TEXT ," +
            COL_REWARD_VIDEO_CONFS + " TEXT ," +
            COL_BANNER_CONF + " TEXT ," +
            COL_OPEN_BTN_CONF + " TEXT ," +
            COL_INTERSTITIAL_CONF + " TEXT ," +
            COL_IS_NEW_USER + " TEXT );";

    /**
     * The same ordering caveat applies: on an upgraded file, columns such as silent_install and
     * jx_adv_categories come after the columns from the first schema, not where they sit in this
     * list.
     */
    public static final String CREATE_TABLE_ADV_SENSE = "CREATE TABLE " + TABLE_ADV_SENSE + " ( " +
            COL_SENSE_POS_ID + " TEXT , " +
            COL_ADSENSE_UNI_ID + " TEXT , " +
            COL_ADS_NAME + " TEXT , " +
            COL_DIRECT_PKG_NAME + " TEXT , " +
            COL_ADS_ADV_TYPE + " TEXT , " +
            COL_EXPIRE_TIME + " TEXT , " +
            COL_PRIORITY + " TEXT , " +
            COL_WEI + " TEXT , " +
            COL_SILENT_INSTALL + " TEXT , " +
            COL_SILENT_OPEN + " TEXT , " +
            COL_ADS_APPID + " TEXT , " +
            COL_ADS_APP_KEY + " TEXT , " +
            COL_ADS_POSID + " TEXT , " +
            COL_MAX_ADV_NUM + " TEXT , " +
            COL_ADV_SIZE_TYPE + " TEXT , " +
            COL_ADV_REAL_SIZE + " TEXT , " +
            COL_JX_ADV_CATEGORIES + " TEXT , " +
            COL_ADN + " TEXT , " +
            COL_AD_SHOW_DAY + " TEXT , " +
            COL_AD_SHOW_INTERVAL + " TEXT , " +
            COL_APP_DETAIL_PAGE_OPEN + " TEXT , " +
            COL_APP_DETAIL_PAGE_DOWNLOAD + " TEXT , " +
            COL_AUTO_DOWNLOAD_SHOW_DAY + " TEXT , " +
            COL_AUTO_DOWNLOAD_SHOW_HOUR + " TEXT , " +
            COL_AUTO_DOWNLOAD_SHOW_SECOND + " TEXT , " +
            COL_IS_GUA + " TEXT , " +
            COL_CSJ_SI_INTERVAL + " TEXT ," +
            COL_AD_DOWNLOAD + " TEXT ," +
            COL_BASE_PRICE + " TEXT ," +
            COL_SUPPORT_SHAKE + " TEXT ," +
            COL_ADSENSE_CACHE_ENABLE + " TEXT ," +
            COL_SENSE_OPEN_CONFS + " TEXT ," +
            COL_SENSE_INTERACT_TEMPLATE_CONFS + " TEXT ," +
            COL_SENSE_REWARD_VIDEO_CONFS + " TEXT ," +
            COL_SENSE_BANNER_CONF + " TEXT ," +
            COL_SENSE_OPEN_BTN_CONF + " TEXT ," +
            COL_SENSE_INTERSTITIAL_CONF + " TEXT );";

    /**
     * Created by onCreate, and dropped and recreated by upgrade step 5. No later step alters it,
     * so this string is its full layout on both paths.
     */
    public static final String CREATE_TABLE_PKG_CONFIG = "CREATE TABLE " + TABLE_PKG_CONFIG + " ( " +
            COL_PKG_CONFIG_POS_ID + " TEXT, " +
            COL_PKG_CONFIG_ADSENSE_UNI_ID + " TEXT , " +
            COL_PKG_NAME + " TEXT , " +
            COL_PKG_SILENT_INSTALL + " TEXT , " +
            COL_PKG_SILENT_OPEN + " TEXT );";

    /**
     * Created by onCreate, and recreated by upgrade step 7 with no later changes.
     */
    public static final String CREATE_TABLE_DOWNLOAD_INFO = "CREATE TABLE " + TABLE_DOWNLOAD_INFO + " ( " +
            COL_UUID + " TEXT, " +
            COL_DOWNLOAD_PROGRESS + " INTEGER, " +
            COL_DOWNLOAD_STATE + " INTEGER );";

    /**
     * Created by onCreate, and recreated by upgrade step 9 with no later changes.
     */
    public static final String CREATE_TABLE_DEEPLINK_INFO = "CREATE TABLE " + TABLE_DEEPLINK_INFO + " ( " +
            COL_PACKAGE_NAME + " TEXT  PRIMARY KEY , " +
            COL_PUB_ID + " TEXT, " +
            COL_TRANS_DATA + " TEXT, " +
            COL_PULL_COMM_DEEPLINK + " TEXT, " +
            COL_REQUEST_TIME + " TEXT );";

    /**
     * Created by onCreate, and recreated by upgrade step 11 with no later changes.
     */
    public static final String CREATE_TABLE_PROPERTY = "CREATE TABLE " + TABLE_PROPERTY + " ( " +
            COL_PROPERTY_NAME + " TEXT  PRIMARY KEY ," +
            COL_PROPERTY_VALUE + " TEXT );";

    /**
     * This string already includes last_request_time. That matters for upgrade step 30, which adds
     * the same column to files that step 28 built from this string.
     */
    public static final String CREATE_TABLE_DISPLAY_FREQUENCY = "CREATE TABLE " + TABLE_DISPLAY_FREQUENCY + " ( " +
            COL_FREQ_POS_ID + " TEXT PRIMARY KEY , " +
            COL_LAST_REQUEST_TIME + " TEXT , " +
            COL_LAST_DISPLAY_TIME + " TEXT , " +
            COL_DAY_DISPLAY_TIMES + " INTEGER , " +
            COL_HOUR_DISPLAY_TIMES + " INTEGER );";

    /**
     * Created by onCreate, and recreated by upgrade step 36.
     */
    public static final String CREATE_TABLE_ADS_DISPLAY_FREQUENCY = "CREATE TABLE " + TABLE_ADS_DISPLAY_FREQUENCY + " ( " +
            COL_ADS_FREQ_POS_ID + " TEXT PRIMARY KEY , " +
            COL_ADS_LAST_DISPLAY_TIME + " TEXT , " +
            COL_ADS_DAY_DISPLAY_TIMES + " INTEGER);";

    /**
     * getInstance assigns this once and reads it under the class lock. The public constructor can
     * still produce other, independent helpers.
     */
    public static ReaperConfigDbHelper instance;
    /**
     * When the helper comes from getInstance, this is the application context. In this class it is
     * used only to remove the preference in clearRequestConfigFlag.
     */
    public Context context;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase. The connection is opened when
     * the count goes from 0 to 1 and closed when it goes from 1 to 0. Both methods are
     * synchronized on this object, so the lock, not the atomic type, orders these updates.
     */
    public AtomicInteger openCounter = new AtomicInteger();
    /**
     * The shared connection. It is null before the first open, after the count returns to zero,
     * and when getWritableDatabase threw.
     */
    public SQLiteDatabase database;

    /**
     * Creates the helper lazily under the class lock. A null context throws only while no instance
     * exists. Later calls ignore their argument, even a null one, and return the first instance.
     */
    public static synchronized ReaperConfigDbHelper getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context is null !!!");
            }
            // The application context lives as long as the process, so the long-lived helper does
            // not hold on to a shorter-lived context passed by the caller.
            instance = new ReaperConfigDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The null factory argument gives the framework's default cursors. Calling this directly skips
     * the singleton and yields a helper with its own counter and its own connection.
     */
    public ReaperConfigDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs at the end of both onUpgrade and onDowngrade, after the schema has changed. It removes
     * "last_success_time" through SpUtil, using the stored context.
     */
    private void clearRequestConfigFlag() {
        LogUtil.logError(TAG, "clearRequestConfigFlag");
        SpUtil.remove(context, "last_success_time");
    }

    /**
     * Only the caller that raises the count to 1 opens the connection; later callers get the same
     * object. Example: A opens (count 1, opened), B opens (2, same object), A closes (1, kept
     * open), B closes (0, closed). If opening fails, the count still rises and null is returned.
     * Until the count falls back to zero, later callers also get null without a retry.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCounter.incrementAndGet() == 1) {
            // Opening new database
            try {
                // This call makes the framework run onCreate, onUpgrade or onDowngrade when the
                // stored version differs. Migrations therefore run on the calling thread while
                // this lock is held.
                database = getWritableDatabase();
                // Write-ahead logging exists from API 11. It lets reads proceed while a write is
                // in progress.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    database.enableWriteAheadLogging();
                }
            } catch (Exception e) {
                // Exceptions from the migration callbacks reach this catch as well: they are
                // logged and printed, and the method goes on to return the field, which is null at
                // that point.
                LogUtil.logError(TAG, "openDatabase error. " + e.getMessage());
                e.printStackTrace();
            }
        }
        return database;
    }

    /**
     * Calls must balance the opens. An unmatched close takes the count below zero, after which the
     * next openDatabase does not see 1 and returns the current field without opening.
     */
    public synchronized void closeDatabase() {
        if (openCounter.decrementAndGet() == 0) {
            // Closing database
            if (database != null) {
                // Clearing the field after close makes the next 0-to-1 transition open a new
                // connection instead of returning a closed one.
                database.close();
                database = null;
            }
        }
    }

    /**
     * The framework calls this only for a file with no schema yet, inside a transaction, and
     * records DATABASE_VERSION afterwards. Every table is built directly at the newest layout,
     * with no migration steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.logInfoIfDebug(TAG, "onCreate" + ", start create table");
        db.execSQL(CREATE_TABLE_ADV_POS);
        db.execSQL(CREATE_TABLE_ADV_SENSE);
        db.execSQL(CREATE_TABLE_PKG_CONFIG);
        db.execSQL(CREATE_TABLE_DOWNLOAD_INFO);
        db.execSQL(CREATE_TABLE_DEEPLINK_INFO);
        db.execSQL(CREATE_TABLE_PROPERTY);
        db.execSQL(CREATE_TABLE_DISPLAY_FREQUENCY);
        db.execSQL(CREATE_TABLE_ADS_DISPLAY_FREQUENCY);
    }

    /**
     * Each block tests the current oldVersion, applies that step and sets oldVersion to the next
     * value, so the following block matches in turn. Example: a file at version 10 runs the steps
     * for 10 through 37. The framework wraps the call in a transaction, so an uncaught
     * SQLException rolls back every step and the stored version stays the old one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.logError(TAG, "onUpgrade from " + oldVersion + " to " + newVersion);
        // This returns before clearRequestConfigFlag, so the preference stays in place.
        if (oldVersion >= newVersion) {
            return;
        }

        // Steps without a try, such as this one, throw if the column already exists. That aborts
        // the whole upgrade transaction.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_SILENT_INSTALL + " varchar(20);");
            oldVersion = 2;
        }

        if (oldVersion == 2) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_ADV_CACHE_ENABLE + " varchar(20);");
            oldVersion = 3;
        }

        if (oldVersion == 3) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_JX_ADV_CATEGORIES + " varchar(200);");
            oldVersion = 4;
        }

        if (oldVersion == 4) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_SILENT_OPEN + " varchar(20);");
            oldVersion = 5;
        }

        // This step both adds a column to the sense table and rebuilds the package table below it.
        if (oldVersion == 5) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_ADSENSE_UNI_ID + " varchar(20);");

            // Create reaper_pkg_config table
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PKG_CONFIG + ";");
            // Dropping first discards any rows already in the table, and the create uses the
            // current full definition.
            db.execSQL(CREATE_TABLE_PKG_CONFIG);
            oldVersion = 6;
        }

        if (oldVersion == 6) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_CMN + " varchar(20);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_ADN + " varchar(20);");

            oldVersion = 7;
        }

        // The download table is rebuilt empty here, in the same step that adds the two detail-page
        // columns to the sense table.
        if (oldVersion == 7) {
            // Create reaper_download_info table
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_INFO + ";");
            db.execSQL(CREATE_TABLE_DOWNLOAD_INFO);

            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_APP_DETAIL_PAGE_OPEN + " varchar(20);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_APP_DETAIL_PAGE_DOWNLOAD + " varchar(20);");
            oldVersion = 8;
        }

        if (oldVersion == 8) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_NEW_PROTECT_DAY + " varchar(20);");
            oldVersion = 9;
        }

        if (oldVersion == 9) {
            // Create reaper_deeplink_info table
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEEPLINK_INFO + ";");
            // Any previous deeplink rows are lost because the table is dropped first.
            db.execSQL(CREATE_TABLE_DEEPLINK_INFO);
            oldVersion = 10;
        }

        if (oldVersion == 10) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_CM_TO + " varchar(20);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_AD_TO + " varchar(20);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_ADS_ADV_TYPE + " varchar(40);");

            oldVersion = 11;
        }
        if (oldVersion == 11) {
            // Create reaper_property table
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROPERTY + ";");
            // Any previous property rows are lost because the table is dropped first.
            db.execSQL(CREATE_TABLE_PROPERTY);
            oldVersion = 12;
        }

        if (oldVersion == 12) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_CSJ_SI_INTERVAL + " varchar(40);");
            oldVersion = 13;
        }
        if (oldVersion == 13) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_POLICY_ID + " varchar(40);");
            oldVersion = 14;
        }
        if (oldVersion == 14) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SKIP_BTN_POS + " varchar(20);");
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SKIP_BTN_SIZE + " varchar(20);");
            oldVersion = 15;
        }
        if (oldVersion == 15) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SHOW_OPEN_CD + " varchar(20);");
            oldVersion = 16;
        }
        // The sense table gets open_confs here. The same name is added to the position table only
        // at step 34.
        if (oldVersion == 16) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_OPEN_CONFS + " varchar(500);");
            oldVersion = 17;
        }
        if (oldVersion == 17) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_POL + " varchar(100);");
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_WEI + " varchar(20);");
            oldVersion = 18;
        }
        if (oldVersion == 18) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_OST + " varchar(100);");
            oldVersion = 19;
        }

        if (oldVersion == 19) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_IS_GUA + " varchar(20);");
            oldVersion = 20;
        }
        if (oldVersion == 20) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_INTERACT_TEMPLATE_CONFS + " varchar(500);");
            oldVersion = 21;
        }
        if (oldVersion == 21) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_REWARD_VIDEO_CONFS + " varchar(500);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SPLASH_FLOAT_ICON_POS + " varchar(40);");
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SPLASH_FLOAT_ICON_SIZE + " varchar(40);");
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SPLASH_FLOAT_ICON_STYLE + " varchar(40);");

            oldVersion = 22;
        }
        if (oldVersion == 22) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_ADV_REQ_ORDER + " varchar(40);");
            oldVersion = 23;
        }
        if (oldVersion == 23) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_BANNER_CONF + " varchar(500);");
            oldVersion = 24;
        }
        if (oldVersion == 24) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_OPEN_BTN_CONF + " varchar(500);");
            oldVersion = 25;
        }
        if (oldVersion == 25) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_INTERSTITIAL_CONF + " varchar(500);");
            oldVersion = 26;
        }
        if (oldVersion == 26) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_AD_DOWNLOAD + " varchar(40);");
            oldVersion = 27;
        }
        if (oldVersion == 27) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_BASE_PRICE + " varchar(40);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                    COL_ADSENSE_CACHE_ENABLE + " varchar(40);");
            oldVersion = 28;
        }
        if (oldVersion == 28) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SHOW_HOURS + " varchar(40);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SHOW_DAYS + " varchar(40);");

            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_SHOW_INTERVAL + " varchar(40);");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISPLAY_FREQUENCY + ";");
            // The table rebuilt here already has last_request_time from its CREATE string.
            db.execSQL(CREATE_TABLE_DISPLAY_FREQUENCY);
            oldVersion = 29;
        }
        if (oldVersion == 29) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_IS_NEW_USER + " varchar(40);");
            oldVersion = 30;
        }
        // Example: from version 28, step 28 rebuilds the frequency table with last_request_time,
        // so this ALTER fails with a duplicate column error. The catch logs it, oldVersion still
        // becomes 31, and the upgrade continues.
        if (oldVersion == 30) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_DISPLAY_FREQUENCY + " ADD " +
                        COL_LAST_REQUEST_TIME + " varchar(40);");
            } catch (SQLException e) {
                LogUtil.logError(TAG, "onUpgrade exception: " + e.getMessage());
            }
            oldVersion = 31;
        }
        // Failures in this guarded step are logged and do not stop the upgrade.
        if (oldVersion == 31) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_IS_MUTE + " varchar(40);");
            } catch (SQLException e) {
                LogUtil.logError(TAG, "onUpgrade exception: " + e.getMessage());
            }
            oldVersion = 32;
        }
        if (oldVersion == 32) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_RENDER_SUCCESS_WITH_LOAD_IMAGE + " varchar(40);");
            } catch (SQLException e) {
                LogUtil.logError(TAG, "onUpgrade exception: " + e.getMessage());
            }
            oldVersion = 33;
        }
        // If one ALTER in this try fails, the remaining statements in the block are skipped, yet
        // oldVersion still advances. The skipped columns are not revisited by any later step.
        if (oldVersion == 33) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                        COL_AUTO_DOWNLOAD_SHOW_DAY + " varchar(40);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                        COL_AUTO_DOWNLOAD_SHOW_HOUR + " varchar(40);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                        COL_AUTO_DOWNLOAD_SHOW_SECOND + " varchar(40);");
            } catch (SQLException e) {
                LogUtil.logError(TAG, "onUpgrade exception: " + e.getMessage());
            }
            oldVersion = 34;
        }
        // These six columns also exist in the sense table; here they are added to the position
        // table. The single try has the same skip-the-rest behaviour on failure.
        if (oldVersion == 34) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_OPEN_CONFS + " varchar(500);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_BANNER_CONF + " varchar(500);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_INTERACT_TEMPLATE_CONFS + " varchar(500);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_REWARD_VIDEO_CONFS + " varchar(500);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_OPEN_BTN_CONF + " varchar(500);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_INTERSTITIAL_CONF + " varchar(500);");
            } catch (SQLException e) {
                LogUtil.logError(TAG, "onUpgrade exception: " + e.getMessage());
            }
            oldVersion = 35;
        }
        // This step has no try, so a failure here aborts the whole upgrade transaction.
        if (oldVersion == 35) {
            db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                    COL_DIRECT_REQ + " varchar(10);");
            oldVersion = 36;
        }
        // Dropping and recreating the ads frequency table sits inside the same try as the ALTERs.
        // An earlier failure in this block therefore also skips rebuilding that table.
        if (oldVersion == 36) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                        COL_DIRECT_PKG_NAME + " varchar(200);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                        COL_AD_SHOW_DAY + " varchar(40);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                        COL_AD_SHOW_INTERVAL + " varchar(40);");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS_DISPLAY_FREQUENCY + ";");
                db.execSQL(CREATE_TABLE_ADS_DISPLAY_FREQUENCY);
            } catch (SQLException e) {
                LogUtil.logError(TAG, "onUpgrade exception: " + e.getMessage());
            }
            oldVersion = 37;
        }
        // This is the last step, and it leaves oldVersion at 37.
        if (oldVersion == 37) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_SHOW_WITH_SELF_ACTIVITY + " varchar(10);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_POS + " ADD " +
                        COL_SHAKE_SENSITIVITY + " varchar(10);");

                db.execSQL("ALTER TABLE " + TABLE_ADV_SENSE + " ADD " +
                        COL_SUPPORT_SHAKE + " varchar(10);");
            } catch (SQLException e) {
                LogUtil.logError(TAG, "onUpgrade exception: " + e.getMessage());
            }
        }


        // Runs for every upgrade that passed the guard, including when a caught exception made a
        // step skip statements.
        clearRequestConfigFlag();
    }

    /**
     * The framework calls this when the file's version is above DATABASE_VERSION. Instead of
     * failing, every table is dropped and rebuilt at the current layout, and all stored rows are
     * lost. It runs inside the framework's transaction.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.logError(TAG, "onDowngrade from " + oldVersion + " to " + newVersion);

        // Drop all tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADV_POS + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADV_SENSE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PKG_CONFIG + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_INFO + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEEPLINK_INFO + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROPERTY + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISPLAY_FREQUENCY + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS_DISPLAY_FREQUENCY + ";");

        // New all tables
        onCreate(db);
        // The tables are now empty, so the stored preference is removed in the same way as after
        // an upgrade.
        clearRequestConfigFlag();
    }
}
