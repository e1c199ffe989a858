/*
 * Stores ad configuration in SQLite and reads it back as object trees: positions in
 * reaper_adv_pos, their ad sources in reaper_adv_sense and per-source package configs in
 * reaper_pkg_config, plus deeplink records and two display-frequency tables. saveAdvPos first
 * caches the list in memory, then, for each position, deletes every row with its pos_id from the
 * three config tables and reinserts the position, its senses and their package configs.
 * queryAllAdvPos runs the reverse path: it reads all positions and all senses, hangs senses on
 * positions by pos id, and hangs package configs on senses by a "posId_uniId" key. Each public
 * method opens the database through the shared helper and calls closeDatabase in a finally block,
 * and all of them except deleteAdSense are synchronized on this instance. Failures are logged and
 * swallowed, so a query that fails returns null and a write that fails just stops.
 */
package com.norrinix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created per-process singleton around the config database helper; every database access in
 * this class goes through dbHelper.
 */
public class ReaperConfigDatabase {

    public static final String LOG_TAG = "ReaperConfigDB";

    /**
     * Set once by getInstance and never reset here, so the Context passed on the first call is the
     * one whose helper is kept.
     */
    public static ReaperConfigDatabase instance;
    /**
     * Every method pairs dbHelper.openDatabase() with dbHelper.closeDatabase() in a finally block,
     * including the paths where openDatabase returned null.
     */
    public ReaperConfigDbHelper dbHelper;

    /**
     * Public, so code can build a second instance outside getInstance. That instance wraps
     * whatever ReaperConfigDbHelper.getInstance returns for the given context and has its own
     * monitor for the synchronized methods.
     */
    public ReaperConfigDatabase(Context context) {
        dbHelper = ReaperConfigDbHelper.getInstance(context);
    }

    /**
     * Static synchronized locks the class object, so two threads calling at once cannot both see
     * null and each create an instance. Later calls ignore their context argument.
     */
    public synchronized static ReaperConfigDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ReaperConfigDatabase(context);
        }
        return instance;
    }

    /**
     * 将广告源挂到所属广告位上，并将包配置挂到对应的广告源上
     */
    private void attachSensesAndConfigs(SQLiteDatabase db, ArrayList<AdPosition> advPosList, List<AdPosConfig> senseList) {

        // Duplicate posIds overwrite each other here, so only the last AdPosition with a given id
        // receives senses. Earlier ones keep whatever senses they already had.
        Map<String, AdPosition> advPosMap = new HashMap<>();
        // Null entries are skipped here, but the sense loop below does not check its own entries
        // for null, so senseList must hold none.
        for (AdPosition pos : advPosList) {
            if(pos != null) {
                advPosMap.put(pos.posId, pos);
            }
        }
        // Senses are indexed by posId + "_" + uniId, for example posId "p1" and uniId "u7" give
        // "p1_u7". A sense is indexed even when no position matched its pos id, so its package
        // configs are still attached to it.
        Map<String, AdPosConfig> configMap = new HashMap<>();
        for (AdPosConfig alias : senseList) {
            AdPosition pos = advPosMap.get(alias.getPosId());
            if (pos != null) {
                pos.addAdSense(alias);
            }
            // key: pos_id + "_" + adsense_uni_id
            configMap.put(alias.getPosId() + "_" + alias.uniId, alias);

        }
        // The map only held references. Emptying it leaves the senses attached to their positions.
        advPosMap.clear();
        // A third query on the same open handle, so this must run before the caller closes the
        // database. A null result, which happens only when db is null, skips package attachment
        // entirely.
        List<AdInstallConfig> pkgConfigs = queryPkgConfigList(db);
        if (pkgConfigs != null) {
            for (AdInstallConfig config : pkgConfigs) {
                // The key must be built exactly like the one above. String concatenation turns a
                // null id into the text "null", so a config with posId null and uniId "u1" looks
                // up "null_u1".
                AdPosConfig aConfig = configMap.get(
                        config.getPosId() + "_" + config.getAdsenseUniId());
                // Package configs whose key matches no sense are dropped and never reach any
                // position.
                if(aConfig != null){
                    aConfig.addPkgConfig(config);
                }
            }

            pkgConfigs.clear();
        }

        configMap.clear();

    }

    /**
     * Returns null only for a null cursor. Otherwise it returns one AdPosition per row in cursor
     * order, which is an empty list for an empty table. pos_id, adv_type, adv_cache_enable and
     * adv_exposure are read without the -1 check, so the table must have those four columns.
     */
    private ArrayList<AdPosition> readAdvPosList(Cursor cursor) {
        if (cursor == null)
            return null;
        ArrayList<AdPosition> advPosList = new ArrayList<>();
        while (cursor.moveToNext()) {
            AdPosition reaperAdvPos = new AdPosition();
            reaperAdvPos.posId = cursor.getString(cursor.getColumnIndex("pos_id"));
            reaperAdvPos.advType = cursor.getString(cursor.getColumnIndex("adv_type"));
            reaperAdvPos.adCacheEnable = cursor.getString(cursor.getColumnIndex("adv_cache_enable"));
            reaperAdvPos.adExposure = cursor.getString(cursor.getColumnIndex("adv_exposure"));
            // -1 is what getColumnIndex returns for an absent column. Every optional column below
            // is guarded by it, so a table lacking that column leaves the field at its default
            // instead of reading a bad index.
            int index = -1;
            // cmn
            index = cursor.getColumnIndex("cmn");
            if (index != -1) {
                reaperAdvPos.cmn = cursor.getString(index);
            }
            // cm_to
            index = cursor.getColumnIndex("cm_to");
            if (index != -1) {
                reaperAdvPos.cmTo = cursor.getString(index);
            }
            // ad_to
            index = cursor.getColumnIndex("ad_to");
            if (index != -1) {
                reaperAdvPos.adTo = cursor.getString(index);
            }
            // new_protect_day
            index = cursor.getColumnIndex("new_protect_day");
            if (index != -1) {
                reaperAdvPos.newProtectDay = cursor.getString(index);
            }
            // policy_id
            index = cursor.getColumnIndex("policy_id");
            if (index != -1) {
                reaperAdvPos.policyId = cursor.getString(index);
            }
            // ost
            index = cursor.getColumnIndex("ost");
            if (index != -1) {
                reaperAdvPos.ost = cursor.getString(index);
            }
            // pol
            index = cursor.getColumnIndex("pol");
            if (index != -1) {
                // The column holds JSON text. Empty or null values leave policy unset.
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value)) {
                    // Malformed JSON makes parseObject throw. The exception escapes
                    // readAdvPosList, so queryAllAdvPos logs it and returns null for the whole
                    // list, not just for this row.
                    reaperAdvPos.policy = AdPolicy2.fromJson(JSON.parseObject(value));
                }
            }
            // skip_btn_pos
            index = cursor.getColumnIndex("skip_btn_pos");
            if (index != -1) {
                reaperAdvPos.skipBtnPos = cursor.getString(index);
            }

            // skip_btn_size
            index = cursor.getColumnIndex("skip_btn_size");
            if (index != -1) {
                reaperAdvPos.skipBtnSize = cursor.getString(index);
            }

            // show_open_cd
            index = cursor.getColumnIndex("show_open_cd");
            if (index != -1) {
                reaperAdvPos.showOpenCd = cursor.getString(index);
            }

            // splash_float_icon_pos
            index = cursor.getColumnIndex("splash_float_icon_pos");
            if (index != -1) {
                reaperAdvPos.iconPos = cursor.getString(index);
            }

            // splash_float_icon_size
            index = cursor.getColumnIndex("splash_float_icon_size");
            if (index != -1) {
                reaperAdvPos.iconSize = cursor.getString(index);
            }

            // splash_float_icon_style
            index = cursor.getColumnIndex("splash_float_icon_style");
            if (index != -1) {
                reaperAdvPos.iconStyle = cursor.getString(index);
            }

            // adv_req_order
            index = cursor.getColumnIndex("adv_req_order");
            if (index != -1) {
                reaperAdvPos.advReqOrder = cursor.getString(index);
            }

            // show_hours
            index = cursor.getColumnIndex("show_hours");
            if (index != -1) {
                reaperAdvPos.showHours = cursor.getString(index);
            }

            // show_days
            index = cursor.getColumnIndex("show_days");
            if (index != -1) {
                reaperAdvPos.showDays = cursor.getString(index);
            }

            // show_interval
            index = cursor.getColumnIndex("show_interval");
            if (index != -1) {
                reaperAdvPos.showInterval = cursor.getString(index);
            }

            // is_new_user
            index = cursor.getColumnIndex("is_new_user");
            if (index != -1) {
                reaperAdvPos.isNewUser = cursor.getString(index);
            }

            // is_mute
            index = cursor.getColumnIndex("is_mute");
            if (index != -1) {
                reaperAdvPos.isMute = cursor.getString(index);
            }

            // render_success_with_load_image
            index = cursor.getColumnIndex("render_success_with_load_image");
            if (index != -1) {
                reaperAdvPos.renderSuccessWithLoadImage = cursor.getString(index);
            }

            // direct_req
            index = cursor.getColumnIndex("direct_req");
            if (index != -1) {
                reaperAdvPos.directReq = cursor.getString(index);
            }

            // show_with_self_activity
            index = cursor.getColumnIndex("show_with_self_activity");
            if (index != -1) {
                reaperAdvPos.showWithSelfActivity = cursor.getString(index);
            }

            // shake_sensitivity
            index = cursor.getColumnIndex("shake_sensitivity");
            if (index != -1) {
                reaperAdvPos.shakeSensitivity = cursor.getString(index);
            }
            // open_confs
            index = cursor.getColumnIndex("open_confs");
            if (index != -1) {
                String value = cursor.getString(index);
                // A stored value of the literal text "null", in any letter case, counts as absent.
                // The raw string is wrapped in a one-key JSONObject because the AdPosition parse
                // helpers take a JSONObject and look the value up by that key.
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("open_confs", value);
                    AdPosition.parseOpenConfs(reaperAdvPos, jo);
                }
            }
            // insert_confs
            index = cursor.getColumnIndex("interact_template_confs");
            // Column and key names differ here: the interact_template_confs column is handed to
            // the parser under the key "insert_confs".
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("insert_confs", value);
                    AdPosition.parseInsertConfs(reaperAdvPos, jo);
                }
            }
            // video_confs
            index = cursor.getColumnIndex("reward_video_confs");
            // Same pattern: the reward_video_confs column goes to the parser under the key
            // "video_confs".
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("video_confs", value);
                    AdPosition.parseVideoConfs(reaperAdvPos, jo);
                }
            }
            // banner_conf
            index = cursor.getColumnIndex("banner_conf");
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("banner_conf", value);
                    AdPosition.parseBannerConf(reaperAdvPos, jo);
                }
            }
            // open_btn_conf
            index = cursor.getColumnIndex("open_btn_conf");
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("open_btn_conf", value);
                    AdPosition.parseOpenBtnConf(reaperAdvPos, jo);
                }
            }
            // interstitial_conf
            index = cursor.getColumnIndex("interstitial_conf");
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("interstitial_conf", value);
                    AdPosition.parseInterstitialConf(reaperAdvPos, jo);
                }
            }
            // Rows are added even when every optional column was missing or empty. No row is
            // filtered out.
            advPosList.add(reaperAdvPos);
        }
        return advPosList;
    }

    /**
     * Reads every sense row with no filter or ordering. The cursor is closed even if reading
     * throws, and the exception still propagates to queryAllAdvPos.
     */
    private List<AdPosConfig> querySenseList(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("reaper_adv_sense", null, null, null, null, null, null);
            return readSenseList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Null cursor gives null, otherwise one AdPosConfig per row. Fourteen columns, from pos_id and
     * ads_name through adsense_uni_id, are read without the -1 guard and must exist.
     * adsense_uni_id feeds the uniId half of the key that attachSensesAndConfigs uses to pair
     * package configs.
     */
    private List<AdPosConfig> readSenseList(Cursor cursor) {

        if (cursor == null)
            return null;
        List<AdPosConfig> senseList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Built per row and never shared between rows, so attaching package configs later
            // touches only this sense.
            AdPosConfig alias = new AdPosConfig();
            // pos_id
            alias.setPosId(cursor.getString(cursor.getColumnIndex("pos_id")));

            alias.adsName = cursor.getString(cursor.getColumnIndex("ads_name"));
            int index = -1;
            // direct_pkg_name
            index = cursor.getColumnIndex("direct_pkg_name");
            if (index != -1) {
                alias.directPkgName = cursor.getString(index);
            }
            // ads_adv_type
            index = cursor.getColumnIndex("ads_adv_type");
            if (index != -1) {
                alias.advType = cursor.getString(index);
            }
            //expire_time
            alias.expireTime = cursor.getString(cursor.getColumnIndex("expire_time"));
            //priority
            alias.priority = cursor.getString(cursor.getColumnIndex("priority"));
            //silent_install
            alias.silentInstall = cursor.getString(cursor.getColumnIndex("silent_install"));
            //silent_open
            alias.silentOpen = cursor.getString(cursor.getColumnIndex("silent_open"));
            //ads_appid
            alias.appId = cursor.getString(cursor.getColumnIndex("ads_appid"));
            //ads_app_key
            alias.appKey = cursor.getString(cursor.getColumnIndex("ads_app_key"));
            //ads_posid
            alias.adsPosId = cursor.getString(cursor.getColumnIndex("ads_posid"));
            //max_adv_num
            alias.maxAdvNum = cursor.getString(cursor.getColumnIndex("max_adv_num"));
            //adv_size_type
            alias.advSizeType = cursor.getString(cursor.getColumnIndex("adv_size_type"));
            //adv_real_size
            alias.advRealSize = cursor.getString(cursor.getColumnIndex("adv_real_size"));

            //jx_adv_categories
            alias.jxAdvCategories = cursor.getString(cursor.getColumnIndex("jx_adv_categories"));
            //adsense_uni_id
            alias.uniId = cursor.getString(cursor.getColumnIndex("adsense_uni_id"));

            // adn
            index = cursor.getColumnIndex("adn");
            if (index != -1) {
                alias.adn = cursor.getString(index);
            }

            // ad_show_day
            index = cursor.getColumnIndex("ad_show_day");
            if (index != -1) {
                alias.adShowDay = cursor.getString(index);
            }

            // ad_show_interval
            index = cursor.getColumnIndex("ad_show_interval");
            if (index != -1) {
                alias.adShowInterval = cursor.getString(index);
            }

            // app_detail_page_open
            index = cursor.getColumnIndex("app_detail_page_open");
            if (index != -1) {
                alias.appDetailPageOpen = cursor.getString(index);
            }

            // app_detail_page_download
            index = cursor.getColumnIndex("app_detail_page_download");
            if (index != -1) {
                alias.appDetailPageDownload = cursor.getString(index);
            }

            // auto_download_show_day
            index = cursor.getColumnIndex("auto_download_show_day");
            if (index != -1) {
                alias.autoDownloadShowDay = cursor.getString(index);
            }

            // auto_download_show_hour
            index = cursor.getColumnIndex("auto_download_show_hour");
            if (index != -1) {
                alias.autoDownloadShowHour = cursor.getString(index);
            }

            // auto_download_show_second
            index = cursor.getColumnIndex("auto_download_show_second");
            if (index != -1) {
                alias.autoDownloadShowSecond = cursor.getString(index);
            }

            // csj_si_interval
            index = cursor.getColumnIndex("csj_si_interval");
            if (index != -1) {
                alias.csjSiInterval = cursor.getString(index);
            }
            // open_confs
            index = cursor.getColumnIndex("open_confs");
            if (index != -1) {
                String value = cursor.getString(index);
                // Same literal-"null" and empty check as for positions, wrapped under the key that
                // AdPosConfig.parseOpenConfs reads.
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("open_confs", value);
                    AdPosConfig.parseOpenConfs(alias, jo);
                }
            }
            // wei
            index = cursor.getColumnIndex("wei");
            if (index != -1) {
                alias.wei = cursor.getString(index);
            }
            // is_gua
            index = cursor.getColumnIndex("is_gua");
            if (index != -1) {
                alias.isGua = cursor.getString(index);
            }

            // ad_download
            index = cursor.getColumnIndex("ad_download");
            if (index != -1) {
                alias.adDownload = cursor.getString(index);
            }

            // base_price
            index = cursor.getColumnIndex("base_price");
            if (index != -1) {
                alias.basePrice = cursor.getString(index);
            }

            // support_shake
            index = cursor.getColumnIndex("support_shake");
            if (index != -1) {
                alias.supportShake = cursor.getString(index);
            }

            // adsense_cache_enable
            index = cursor.getColumnIndex("adsense_cache_enable");
            // The adsense_cache_enable column is stored in the field usedForCache.
            if (index != -1) {
                alias.usedForCache = cursor.getString(index);
            }

            // insert_confs
            index = cursor.getColumnIndex("interact_template_confs");
            // As with positions, interact_template_confs is passed on under the key
            // "insert_confs".
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("insert_confs", value);
                    AdPosConfig.parseInsertConfs(alias, jo);
                }
            }
            // video_confs
            index = cursor.getColumnIndex("reward_video_confs");
            // reward_video_confs is passed on under the key "video_confs".
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("video_confs", value);
                    AdPosConfig.parseVideoConfs(alias, jo);
                }
            }
            // banner_conf
            index = cursor.getColumnIndex("banner_conf");
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("banner_conf", value);
                    AdPosConfig.parseBannerConf(alias, jo);
                }
            }
            // open_btn_conf
            index = cursor.getColumnIndex("open_btn_conf");
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("open_btn_conf", value);
                    AdPosConfig.parseOpenBtnConf(alias, jo);
                }
            }
            // interstitial_conf
            index = cursor.getColumnIndex("interstitial_conf");
            if (index != -1) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    JSONObject jo = new JSONObject();
                    jo.put("interstitial_conf", value);
                    AdPosConfig.parseInterstitialConf(alias, jo);
                }
            }
            // Every row yields a sense, and a sense's position is resolved later only through its
            // pos id.
            senseList.add(alias);
        }

        return senseList;
    }

    /**
     * A null handle yields null, which attachSensesAndConfigs takes as "no package configs".
     */
    private List<AdInstallConfig> queryPkgConfigList(SQLiteDatabase db) {
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("reaper_pkg_config", null, null, null, null, null, null);
            return readPkgConfigList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * All five columns are read without the -1 guard. pos_id and adsense_uni_id together decide
     * which sense each row attaches to, and a null cursor returns null.
     */
    private List<AdInstallConfig> readPkgConfigList(Cursor cursor) {

        if (cursor == null)
            return null;
        List<AdInstallConfig> pkgInfoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            AdInstallConfig alias = new AdInstallConfig();
            alias.setPosId(cursor.getString(
                    cursor.getColumnIndex("pos_id")));
            alias.setAdsenseUniId(cursor.getString(
                    cursor.getColumnIndex("adsense_uni_id")));
            alias.pkgName = cursor.getString(
                    cursor.getColumnIndex("pkg_name"));
            alias.silentInstall = cursor.getString(
                    cursor.getColumnIndex("silent_install"));
            alias.silentOpen = cursor.getString(
                    cursor.getColumnIndex("silent_open"));

            pkgInfoList.add(alias);
        }
        return pkgInfoList;
    }


    /**
     * Replaces the stored rows for each given position. Positions not in the list keep their rows.
     * No transaction is opened here, so each delete and insert takes effect on its own. A throw
     * partway through leaves the positions already handled written, and it skips the source-info
     * commit.
     */
    private void writeAdvPosRows(Context context, boolean fromApp, List<AdPosition> posList){

        if (posList == null || posList.size() == 0) {
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                LogUtil.logError(LOG_TAG, "saveReaperAdvPosSingle, can not get writable database");
                return;
            }
            for (AdPosition pos : posList) {
                if (pos == null) {
                    continue;
                }
                // Example: a save with fromApp false for pos id "p9" reaches saveConfig only if
                // the store already reports "p9" as an app-update pos id. With fromApp true, every
                // non-null position is recorded.
                if(fromApp || AppUpdateConfigStore.getInstance(context).isAppUpdatePosid(pos.posId)) {
                    AppUpdateConfigStore.getInstance(context).saveConfig(pos.posId);
                }
                // All three tables are cleared for this pos_id before inserting. A sense or
                // package config dropped from the new data therefore does not survive from an
                // earlier save.
                db.delete("reaper_adv_pos", "pos_id=?", new String[]{pos.posId});
                db.delete("reaper_adv_sense", "pos_id=?", new String[]{pos.posId});
                db.delete("reaper_pkg_config", "pos_id=?", new String[]{pos.posId});

                // SQLiteDatabase.insert returns -1 on failure. That is only logged, and the
                // position's senses are still inserted.
                long row = db.insert("reaper_adv_pos", null, pos.toContentValues());
                if (row < 0) {
                    LogUtil.logError(LOG_TAG, pos
                            + " insert pos to " + "reaper_adv_pos"
                            + " exits problems");
                }
                // A position with no senses still keeps its freshly inserted row.
                List<AdPosConfig> adSenseList = pos.getAdSenses();
                if (adSenseList == null || adSenseList.size() == 0) {
                    continue;
                }
                for (AdPosConfig config : adSenseList) {
                    // Source info is collected for every sense across all positions and committed
                    // once after the loop.
                    SourceInfoCache.getInstance(context).addSourceInfo(new SourceInfo(
                            config.adsName, config.appId, config.appKey));
                    if(config == null){
                        continue;
                    }

                    // Senses are written only after their position row, and package configs only
                    // after their sense row, mirroring the tree that queryAllAdvPos rebuilds.
                    row = db.insert("reaper_adv_sense", null, config.toContentValues());
                    if (row < 0) {
                        LogUtil.logError(LOG_TAG, config
                                + " insert sense to " + "reaper_adv_sense"
                                + " exits problems");
                    }
                    List<AdInstallConfig> pkgConfigList = config.getPkgConfigs();
                    if (pkgConfigList == null || pkgConfigList.size() == 0) {
                        continue;
                    }
                    for (AdInstallConfig configInstall : pkgConfigList) {
                        if (configInstall == null) {
                            continue;
                        }

                        row = db.insert("reaper_pkg_config", null, configInstall.toContentValues());
                        if (row < 0) {
                            LogUtil.logError(LOG_TAG, configInstall
                                    + " insert pkg config to " + "reaper_pkg_config"
                                    + " exits problems");
                        }
                    }

                }
            }

            // Runs only if the whole loop finished without a Throwable. Otherwise the collected
            // source infos stay uncommitted.
            SourceInfoCache.getInstance(context).commitSourceInfos();
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "saveReaperAdvPosSingle error:" + e.getMessage());
        } finally {
            // Also runs after the early return for a null database, so closeDatabase is called
            // even when openDatabase gave nothing back.
            dbHelper.closeDatabase();
        }

    }

    /**
     * The in-memory cache is updated before the write and regardless of its outcome, even for a
     * null or empty list, which writeAdvPosRows then ignores. The instance lock keeps this save
     * from overlapping the other synchronized methods on this object.
     */
    public synchronized void saveAdvPos(Context context, boolean fromApp, List<AdPosition> advPosList) {
        LogUtil.logInfoIfDebug(LOG_TAG, "saveReaperAdvPos fromApp " + fromApp);
        ReaperConfigCache.getInstance().cacheAdvPosList(advPosList);
        writeAdvPosRows(context, fromApp, advPosList);
    }

    /**
     * Returns null when the database cannot be opened or any read throws, including a JSON parse
     * error in a row. It returns an empty list when the position table has no rows.
     */
    public synchronized List<AdPosition> queryAllAdvPos() {
        SQLiteDatabase db = dbHelper.openDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<AdPosition> advPosList = null;
        try {
            cursor = db.query("reaper_adv_pos", null, null, null, null, null, null);
            // Only this position cursor is closed in the finally below. The sense and package
            // cursors are closed inside their own query helpers.
            advPosList = readAdvPosList(cursor);
            if (advPosList != null) {
                // Runs on the same handle before closeDatabase, so attachSensesAndConfigs can
                // still issue its package-config query.
                List<AdPosConfig> senseList = querySenseList(db);
                if (senseList != null) {
                    attachSensesAndConfigs(db, advPosList, senseList);
                    // Clearing the list does not detach anything. Each AdPosition keeps references to
                    // its senses.
                    senseList.clear();
                }
            }
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, "queryAllAdvPos error:" + e.getMessage());
        } finally {//一定会执行的代码块
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }
        return advPosList;
    }

    /**
     * Removes the sense rows whose pos_id and ads_posid both match the given sense. Package-config
     * rows are not touched. It then drops the position row only if the in-memory pos has no senses
     * left.
     */
    public void deleteAdSense(AdPosition pos, AdPosConfig alias) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                LogUtil.logError(LOG_TAG, "saveReaperAdvPosSingle, can not get writable database");
                return;
            }

            LogUtil.logInfoIfDebug(LOG_TAG, "deleteNewUserAdSense. delete table "
                    + "reaper_adv_sense" + " pos_id: " + alias.getPosId()
                    + ", ads_posid: " + alias.adsPosId);
            db.delete("reaper_adv_sense", "pos_id=? and ads_posid=?",
                    new String[]{alias.getPosId(), alias.adsPosId});

            // This checks the caller's object, not the table. Example: pos holds one sense and the
            // caller removes it from pos before calling, so both the sense and the position rows
            // go. If the caller has not removed it, the list size is 1 and the position row stays.
            List<AdPosConfig> list = pos.getAdSenses();
            // A null pos or alias makes the dereferences throw, and the Throwable handler below
            // only logs it.
            if (list == null
                    || (list != null && list.isEmpty())) {
                LogUtil.logInfoIfDebug(LOG_TAG, "deleteNewUserAdSense. delete table "
                                + "reaper_adv_pos" + " pos_id: " + pos.posId);
                db.delete("reaper_adv_pos", "pos_id=?", new String[]{pos.posId});
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "saveReaperAdvPosSingle error:" + e.getMessage());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    /**
     * 判断是否已存在
     */
    private synchronized boolean hasDeeplinkInfo(String packageName) {
        // Existence is checked with a full query. Because queryDeeplinkInfo also returns null when
        // the database cannot be opened or the query throws, those cases read as "not present".
        DeepLinkHttpHelper.DeepLinkResult deepLinkResult = queryDeeplinkInfo(packageName);
        return deepLinkResult != null;
    }

    /**
     * 向DEEPLINK表插入或者更新跳转信息
     */
    public synchronized void updateDeeplinkInfo(DeepLinkHttpHelper.DeepLinkResult deepLinkResult) {

        // Both guards return before the database is opened, so nothing is written for a missing
        // result or package name.
        if (deepLinkResult == null) {
            LogUtil.logError(LOG_TAG, "updateDeeplinkInfo, deeplinkInfo is null");
            return;
        }

        if (deepLinkResult.getPackageName() == null) {
            LogUtil.logError(LOG_TAG, "updateDeeplinkInfo, deeplinkInfo packageName is null");
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                LogUtil.logError(LOG_TAG, "updateDeeplinkInfo, can not get writable database");
                return;
            }
            long row = -1;
            ContentValues contentValues = deepLinkResult.toContentValues();
            // Makes the table an upsert keyed by package_name: update when a row exists, insert
            // otherwise. The nested call is synchronized on the same instance, which Java monitors
            // allow re-entering. It opens and closes the database through the helper inside this
            // method's own open/close pair.
            if (hasDeeplinkInfo(deepLinkResult.getPackageName())) {
                // update returns the number of rows changed, so a result of 0 also takes the
                // success branch.
                row = db.update("reaper_deeplink_info",
                        contentValues,
                        "package_name=?",
                        new String[]{deepLinkResult.getPackageName()});
                if (row < 0) {
                    LogUtil.logError(LOG_TAG, row + " update deeplink info to "
                            + "reaper_deeplink_info"
                            + " exits problems, " + "" + deepLinkResult);
                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG, row + " update deeplink info to "
                            + "reaper_deeplink_info"
                            + " success, " + "" + deepLinkResult);
                }
            } else {
                row = db.insert("reaper_deeplink_info",
                        null, contentValues);
                if (row < 0) {
                    LogUtil.logError(LOG_TAG, row + " insert deeplink info to "
                            + "reaper_deeplink_info"
                            + " exits problems, " + "" + deepLinkResult);
                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG, row + " insert deeplink info to "
                            + "reaper_deeplink_info"
                            + " success, " + "" + deepLinkResult);
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "updateDeeplinkInfo error:" + e.getMessage());
        } finally {
            dbHelper.closeDatabase();
        }

    }

    /**
     * 根据包名查询DEEPLINK表的相关信息包名信息
     */
    public synchronized DeepLinkHttpHelper.DeepLinkResult queryDeeplinkInfo(String packageName) {

        // Returns the first row matching the package name, or null when there is no row, the
        // database cannot be opened, or reading throws.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                return null;
            }

            cursor = db.query("reaper_deeplink_info",
                    null, "package_name=?",
                    new String[]{packageName}, null, null, null);
            // moveToFirst is false on an empty result, so control falls through the finally block
            // to the null return.
            if (cursor != null && cursor.moveToFirst()) {
                DeepLinkHttpHelper.DeepLinkResult deepLinkResult = DeepLinkHttpHelper.DeepLinkResult.create(
                        cursor.getString(
                                cursor.getColumnIndex("package_name")),
                        cursor.getString(
                                cursor.getColumnIndex("pub_id")),
                        cursor.getString(
                                cursor.getColumnIndex("request_time")),
                        cursor.getString(
                                cursor.getColumnIndex("trans_data")),
                        cursor.getString(
                                cursor.getColumnIndex("pull_comm_deeplink")));

                // Debug logging only. The result is returned the same way whether or not logging
                // is enabled.
                LogUtil.logInfoIfDebug(LOG_TAG, "queryDeeplinkInfo. requestTime:"
                        + DateUtils.formatDateTime(deepLinkResult.getRequestTime())
                        + ", deepLinkResult: " + deepLinkResult.toString());
                return deepLinkResult;
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "queryDeeplinkInfo error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }
        return null;
    }

    /**
     * 更新请求次数相关
     */
    public synchronized void updateDisplayFrequencyPos(DisplayFrequencyPos displayFrequencyPos) {

        // Updates only. If no row has this pos_id, 0 rows change and the success branch logs it.
        // New ids need insertDisplayFrequencyPos first.
        if (displayFrequencyPos == null) {
            LogUtil.logError(LOG_TAG, "updateDisplayFrequencyPos, displayFrequencyPos is null");
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                LogUtil.logError(LOG_TAG, "updateDisplayFrequencyPos, can not get writable database");
                return;
            }
            long row = -1;
            ContentValues contentValues = displayFrequencyPos.toContentValues();
            // The whole ContentValues from toContentValues replaces the matched row's columns. The
            // pos_id argument comes from the object's own posId field.
            row = db.update("reaper_display_frequency",
                    contentValues,
                    "pos_id=?",
                    new String[]{displayFrequencyPos.posId});
            if (row < 0) {
                LogUtil.logError(LOG_TAG, row + " update "
                        + "ReaperDisplayFrequencyPos" + " to "
                        + "reaper_display_frequency"
                        + " exits problems, " + "" + displayFrequencyPos);
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, row + " update "
                        + "ReaperDisplayFrequencyPos" + " to "
                        + "reaper_display_frequency"
                        + " success, " + "" + displayFrequencyPos);
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "updateDisplayFrequencyPos error:" + e.getMessage());
        } finally {
            dbHelper.closeDatabase();
        }

    }

    /**
     * Plain insert with no existence check, so a second insert for the same pos id adds another
     * row unless the table's constraints reject it, in which case insert returns -1 and this only
     * logs.
     */
    public synchronized void insertDisplayFrequencyPos(DisplayFrequencyPos displayFrequencyPos) {
        if (displayFrequencyPos == null) {
            LogUtil.logError(LOG_TAG, "insertDisplayFrequencyPos, displayFrequencyPos is null");
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                LogUtil.logError(LOG_TAG, "insertDisplayFrequencyPos, can not get writable database");
                return;
            }
            long row = -1;
            row = db.insert("reaper_display_frequency",
                    null,
                    displayFrequencyPos.toContentValues());
            if (row < 0) {
                LogUtil.logError(LOG_TAG, row + " insert "
                        + "ReaperDisplayFrequencyPos" + " to "
                        + "reaper_display_frequency"
                        + " exits problems, " + "" + displayFrequencyPos);
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, row + " insert "
                        + "ReaperDisplayFrequencyPos" + " to "
                        + "reaper_display_frequency"
                        + " success, " + "" + displayFrequencyPos);
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "insertDisplayFrequencyPos error:" + e.getMessage());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Builds a map keyed by pos_id. It is empty when the table has no rows, and null when the
     * database cannot be opened or reading throws. If two rows share a pos_id, the later row in
     * cursor order overwrites the earlier entry.
     */
    public synchronized Map<String, DisplayFrequencyPos> queryAllDisplayFrequencyPos() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                return null;
            }
            cursor = db.query("reaper_display_frequency",
                    null, null, null, null, null, null);
            Map<String, DisplayFrequencyPos> displayFrequencyPosMap = new HashMap<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String posId = cursor.getString(cursor.getColumnIndex("pos_id"));
                    // Four stored values rebuild each record: last request time and last display
                    // time as longs, and day and hour display counts as ints.
                    DisplayFrequencyPos displayFrequencyPos = DisplayFrequencyPos.create(posId,
                            cursor.getLong(cursor.getColumnIndex("last_request_time")),
                            cursor.getLong(cursor.getColumnIndex("last_display_time")),
                            cursor.getInt(cursor.getColumnIndex("day_display_times")),
                            cursor.getInt(cursor.getColumnIndex("hour_display_times")));
                    displayFrequencyPosMap.put(posId, displayFrequencyPos);
                    LogUtil.logInfoIfDebug(LOG_TAG, "queryAllDisplayFrequencyPos. displayFrequencyPos:"
                            + displayFrequencyPos);
                }
            }
            return displayFrequencyPosMap;
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "queryAllDisplayFrequencyPos error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }
        return null;
    }
    /**
     * 更新广告请求次数相关
     */
    public synchronized void updateAdsDisplayFrequencyPos(AdsDisplayFrequencyPos adsDisplayFrequencyPos) {

        // Same update-only rule as updateDisplayFrequencyPos, but this table is keyed by the
        // ads_pos_id column, matched against the object's posId field.
        if (adsDisplayFrequencyPos == null) {
            LogUtil.logError(LOG_TAG, "updateAdsDisplayFrequencyPos, adsDisplayFrequencyPos is null");
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                LogUtil.logError(LOG_TAG, "updateAdsDisplayFrequencyPos, can not get writable database");
                return;
            }
            long row = -1;
            ContentValues contentValues = adsDisplayFrequencyPos.toContentValues();
            row = db.update("reaper_ads_display_frequency",
                    contentValues,
                    "ads_pos_id=?",
                         new String[]{adsDisplayFrequencyPos.posId});
            if (row < 0) {
                LogUtil.logError(LOG_TAG, row + " update "
                        + "ReaperAdsDisplayFrequencyPos" + " to "
                        + "reaper_ads_display_frequency"
                        + " exits problems, " + "" + adsDisplayFrequencyPos);
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, row + " update "
                        + "ReaperAdsDisplayFrequencyPos" + " to "
                        + "reaper_ads_display_frequency"
                        + " success, " + "" + adsDisplayFrequencyPos);
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "updateAdsDisplayFrequencyPos error:" + e.getMessage());
        } finally {
            dbHelper.closeDatabase();
        }

    }

    /**
     * Plain insert without an existence check. Callers choose between this and
     * updateAdsDisplayFrequencyPos.
     */
    public synchronized void insertAdsDisplayFrequencyPos(AdsDisplayFrequencyPos adsDisplayFrequencyPos) {
        if (adsDisplayFrequencyPos == null) {
            LogUtil.logError(LOG_TAG, "insertAdsDisplayFrequencyPos, adsDisplayFrequencyPos is null");
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                LogUtil.logError(LOG_TAG, "insertAdsDisplayFrequencyPos, can not get writable database");
                return;
            }
            long row = -1;
            row = db.insert("reaper_ads_display_frequency",
                    null,
                    adsDisplayFrequencyPos.toContentValues());
            if (row < 0) {
                LogUtil.logError(LOG_TAG, row + " insert "
                        + "ReaperAdsDisplayFrequencyPos" + " to "
                        + "reaper_ads_display_frequency"
                        + " exits problems, " + "" + adsDisplayFrequencyPos);
            } else {
                LogUtil.logInfoIfDebug(LOG_TAG, row + " insert "
                        + "ReaperAdsDisplayFrequencyPos" + " to "
                        + "reaper_ads_display_frequency"
                        + " success, " + "" + adsDisplayFrequencyPos);
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "insertAdsDisplayFrequencyPos error:" + e.getMessage());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Map keyed by ads_pos_id, with the same rules for empty, null and duplicate rows as
     * queryAllDisplayFrequencyPos.
     */
    public synchronized Map<String, AdsDisplayFrequencyPos> queryAllAdsDisplayFrequencyPos() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            if (db == null) {
                return null;
            }
            cursor = db.query("reaper_ads_display_frequency",
                    null, null, null, null, null, null);
            Map<String, AdsDisplayFrequencyPos> adsDisplayFrequencyPosMap = new HashMap<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String posId = cursor.getString(cursor.getColumnIndex("ads_pos_id"));
                    // Only two counters are restored here, the last display time and the daily
                    // display count. No request time or hourly count is read, unlike the
                    // per-position table.
                    AdsDisplayFrequencyPos displayFrequencyPos = AdsDisplayFrequencyPos.restore(posId,
                            cursor.getLong(cursor.getColumnIndex("last_display_time")),
                            cursor.getInt(cursor.getColumnIndex("day_display_times")));
                    adsDisplayFrequencyPosMap.put(posId, displayFrequencyPos);
                    LogUtil.logInfoIfDebug(LOG_TAG, "queryAllAdsDisplayFrequencyPos. displayFrequencyPos:"
                            + displayFrequencyPos);
                }
            }
            return adsDisplayFrequencyPosMap;
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "queryAllAdsDisplayFrequencyPos error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }
        // Reached only after an exception, because the successful path returns the map inside the
        // try block.
        return null;
    }
}
