/*
 * Builds the encrypted body for a config request and turns the decrypted config response into a
 * list of AdPosition objects. Along the way it pushes the side settings in the response to other
 * components. buildConfigRequestBody serializes the request params, caches the plain JSON and
 * encrypts it with a cipher made from salt plus appId. parseEncryptedResponse decrypts with a
 * cipher made from the given salt and passes the text to parseResponseBody. That method copies
 * each optional top-level field to its consumer and to a map saved through SpUtil, records
 * next_time, then parses regular and then new-user positions with parsePosArray.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新配置http请求帮助类
 */
public final class ReaperConfigHelper {
    public static final String TAG = "ReaperConfigHttpHelper";
    /**
     * parseResponseBody resets this once, before both parsePosArray passes. parsePosArray sets it
     * when any position has min_guarantee_pos 1. Because it carries over between passes, a
     * fallback position found among regular positions stops the new-user pass from removing the
     * old fallback configs.
     */
    public static boolean hasHoldAdPos = false;

    /**
     * 获取加密后的配置请求参数
     *
     * @param pkg     应用包名
     * @param salt    加密盐
     * @param appId   appId
     */
    public static byte[] buildConfigRequestBody(Context context, String pkg, String salt, String appId) {
        // Returns null for a null context or an empty package name, so callers must handle a null
        // body.
        if (context == null) {
            LogUtil.logError(TAG, "getConfigRequestBody, context == null !!!");
            return null;
        }

        if (TextUtils.isEmpty(pkg)) {
            LogUtil.logError(TAG, "getConfigRequestBody, TextUtils.isEmpty(pkg)");
            return null;
        }

        ConfigRequestParams configRequestParams = ConfigRequestParams.create(context,
                pkg);
        String key = "[" + appId + "]";
        String jsonStr = configRequestParams.toJsonString();
        LogUtil.logInfoIfDebug(TAG, "getConfigRequestBody. key: " + key +
                ", body: " + configRequestParams);

        // The plain JSON is cached before encryption, so the stored copy is unencrypted.
        RequestParamsCache.saveRequestParams(context, jsonStr);

        // The cipher is made from salt concatenated with appId.
        Cipher2 cipher = CipherFactory.getCipher(salt + appId);
        // getBytes uses the platform default charset, and the decoding side in
        // parseEncryptedResponse also uses the default, so the two sides match.
        return cipher.encrypt(jsonStr.getBytes());
    }


    /**
     * 对回包进行解密,然后解析回包
     *
     * @param responseBytes 加密后的返回字节
     * @return 解析返回包后的配置
     */
    public static List<AdPosition> parseEncryptedResponse(Context context,
                                                          byte[] responseBytes,
                                                          String salt) {
        // A null context or response, or an empty salt, gives null without trying to decrypt.
        if (context == null || responseBytes == null || TextUtils.isEmpty(salt)) {
            return null;
        }

        LogUtil.logInfoIfDebug(TAG, "parseResponseBody");
        Cipher2 cipher = CipherFactory.getCipher(salt);
        byte[] content = cipher.decrypt(responseBytes);
        String body = new String(content);
        return parseResponseBody(context, false, body);
    }

    /**
     * Returns the parsed positions only when result is exactly "ok". For "error", a missing result
     * or any other value it returns null, and the error reason is only logged. fromApp decides
     * whether AppUpdateConfigStore is also updated.
     */
    public static List<AdPosition> parseResponseBody(Context context,
                                                     boolean fromApp,
                                                     String responseBody) {
        LogUtil.logInfoIfDebug(TAG, "parseResponseBody. decrypted response body : " + responseBody);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(responseBody);
        String result = jsonObject.getString("result");
        if ("ok".equals(result)) {
            LogUtil.logInfoIfDebug(TAG, "parseResponseBody ok");
            // The map holds only the fields present in this response, and it is written to storage
            // in a single putAll.
            Map<String, Object> startOrUpdateResultMapInfo = new HashMap<>();
            // track_realtime,track_realtime_url
            if (jsonObject.containsKey("track_realtime")) {
                // fastjson getIntValue yields 0 when the value is null. track_realtime_url may be
                // null and is passed on as is.
                int trackRealtime = jsonObject.getIntValue("track_realtime");
                String trackRealtimeUrl = jsonObject.getString("track_realtime_url");
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody" +
                        " trackRealtime: " + trackRealtime +
                        ", trackRealtimeUrl: " + trackRealtimeUrl);
                RealTimeTracker.getInstance().setTrackMode(trackRealtime);
                RealTimeTracker.getInstance().setDebugHost(trackRealtimeUrl);

                startOrUpdateResultMapInfo.put("track_realtime",
                        trackRealtime);
                startOrUpdateResultMapInfo.put("track_realtime_url",
                        trackRealtimeUrl);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain track_realtime");
            }
            // keep_alive,keep_alive_sign
            if (jsonObject.containsKey("keep_alive")) {
                int keepAlive = jsonObject.getIntValue("keep_alive");
                String keepAliveSign = jsonObject.getString("keep_alive_sign");
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody" +
                        " keepAlive: " + keepAlive +
                        ", keepAliveSign: " + keepAliveSign);
                // keep_alive and keep_alive_sign are stored under different key names, so readers
                // must use immo_switch and immo_app_signature.
                startOrUpdateResultMapInfo.put("immo_switch",
                        keepAlive);
                startOrUpdateResultMapInfo.put("immo_app_signature",
                        keepAliveSign);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain keep_alive");
            }

            if (jsonObject.containsKey("first_act_hour")) {
                String firstActHour = jsonObject.getString("first_act_hour");
                // The value is set on ExtendParamGetter right away and also stored, so it survives
                // beyond this process.
                ExtendParamGetter.setFirstActHour(firstActHour);
                startOrUpdateResultMapInfo.put("first_act_hour", firstActHour);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain first_act_hour");
            }

            if (jsonObject.containsKey("first_act_day")) {
                String firstActDay = jsonObject.getString("first_act_day");
                ExtendParamGetter.setFirstActDay(firstActDay);
                startOrUpdateResultMapInfo.put("first_act_day", firstActDay);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain first_act_day");
            }

            if (jsonObject.containsKey("csj_adv_download")) {
                String csjAdvDownload = jsonObject.getString("csj_adv_download");
                LogUtil.logInfoIfDebug(TAG,"parseResponseBody csj_adv_download: " + csjAdvDownload);
                // This stores the value DownAppConfirmPolicyUtils reads as its default dialog
                // policy. download_progress below feeds its progress-bar check in the same way.
                startOrUpdateResultMapInfo.put("csj_adv_download", csjAdvDownload);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain csj_adv_download");
            }

            if (jsonObject.containsKey("download_progress")) {
                String downloadProgress = jsonObject.getString("download_progress");
                LogUtil.logInfoIfDebug(TAG,"parseResponseBody download_progress: " + downloadProgress);
                startOrUpdateResultMapInfo.put("download_progress", downloadProgress);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain download_progress");
            }

            if (jsonObject.containsKey("verify_pkg_list")) {
                String verifyPkgList = jsonObject.getString("verify_pkg_list");
                LogUtil.logInfoIfDebug(TAG,"parseResponseBody verify_pkg_list: " + verifyPkgList);
                // The list is passed to InstalledAppsCollector as the raw response string.
                InstalledAppsCollector.getInstance().update(verifyPkgList);
                startOrUpdateResultMapInfo.put("verify_pkg_list", verifyPkgList);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain verify_pkg_list");
            }

            if (jsonObject.containsKey("privacy_rights_control")) {
                String privacyRightsControl = jsonObject.getString("privacy_rights_control");
                LogUtil.logInfoIfDebug(TAG,"parseResponseBody privacyRightsControl: " + privacyRightsControl);
                // The config update comes first, then the PrivacyRightsControl refresh, then
                // the personal-ads limit, in that order.
                AppConfigManager.getInstance().update(privacyRightsControl);
                PrivacyRightsControl.getInstance().update(privacyRightsControl);
                PersonalAdsLimit.updateLimitPersonalAds(context);
                startOrUpdateResultMapInfo.put("privacy_rights_control", privacyRightsControl);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain privacy_rights_control");
            }

            if (jsonObject.containsKey("white_track_events")) {
                String whiteTrackEvents = jsonObject.getString("white_track_events");
                // white_track_events is passed to Tracker but is not added to the stored
                // map.
                Tracker.getInstance().saveWhiteTrackEvents(context, whiteTrackEvents);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain white_track_events");
            }

            if (jsonObject.containsKey("init_req_guarantee")) {
                int initReqGuarantee = jsonObject.getIntValue("init_req_guarantee");
                // The integer is given to GuaranteeInitializer before it is stored.
                GuaranteeInitializer.update(initReqGuarantee);
                LogUtil.logInfoIfDebug(TAG,"parseResponseBody initReqGuarantee: "
                        + initReqGuarantee + ", 0:是，1:否");
                startOrUpdateResultMapInfo.put("init_req_guarantee", initReqGuarantee);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain init_req_guarantee");
            }

            if (jsonObject.containsKey("wx_app_id")) {
                String wxAppId = jsonObject.getString("wx_app_id");
                LogUtil.logInfoIfDebug(TAG,"parseResponseBody wxAppId: " + wxAppId);
                startOrUpdateResultMapInfo.put("wx_app_id", wxAppId);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody not contain wx_app_id");
            }
            // 存储配置
            SpUtil.putAll(context, startOrUpdateResultMapInfo);
            // next_time is read after the settings are stored. Only responses with fromApp set
            // also update AppUpdateConfigStore.
            String nextTime = jsonObject.getString("next_time");
            if (fromApp) {
                AppUpdateConfigStore.getInstance(context).saveSelfConfig(nextTime);
                AppUpdateConfigStore.setUpdatePeriod(nextTime);
            }
            // 记录下一次拉取时间
            ReaperUpdateConfigHandler.recordNextTime(context, nextTime);
            // time_stamp and global_reset_day are passed as strings, and either may be null.
            LocalActiveChecker.getInstance(context).refreshActiveState(
                    jsonObject.getString("time_stamp"), jsonObject.getString("global_reset_day"));
            LogUtil.logInfoIfDebug(TAG, "parseResponseBody . next time : " + nextTime);
            hasHoldAdPos = false;
            ArrayList<AdPosition> adPositions = new ArrayList<>();
            // pos_ids must be present, because size is called on it directly. Only
            // new_user_pos_ids is null-checked.
            JSONArray posArray = jsonObject.getJSONArray("pos_ids");
            LogUtil.logInfoIfDebug(TAG, "parseResponseBody pos size : " + posArray.size());
            // Both passes append to one list, so regular positions always come before new-user
            // positions in the result.
            parsePosArray(context, adPositions, posArray, false);
            // 解析新用户广告位
            posArray = jsonObject.getJSONArray("new_user_pos_ids");
            if (null != posArray) {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody new user pos size : "
                        + posArray.size());
                parsePosArray(context, adPositions, posArray, true);
            } else {
                LogUtil.logInfoIfDebug(TAG, "parseResponseBody no new user pos");
            }
            return adPositions;
        } else if ("error".equals(result)) {
            String errorReason = jsonObject.getString("reason");
            LogUtil.logInfoIfDebug(TAG, "parseResponseBody . get config error : " + errorReason);
        }
        return null;
    }

    /**
     * Appends one AdPosition per JSON entry to result, flagging each as new-user or not. It
     * registers fallback positions with HoldAdCacheManager. It attaches each ad sense and that
     * sense's package configs.
     */
    public static void parsePosArray(Context context,
                                     ArrayList<AdPosition> result,
                                     JSONArray posArray,
                                     boolean isNewUser) {
        int size = posArray.size();
        // The previously stored fallback ids are read before the loop, so the removal below uses
        // the values from before this parse.
        String olderPosId = SpUtil.getString(context, "min_guarantee_pos");
        String olderBlackList = SpUtil.getString(context, "guarantee_black_posids");
        for (int i = 0; i < size; i++) {
            JSONObject posObject = posArray.getJSONObject(i);
            AdPosition adPosition = AdPosition.fromJson(posObject);
            if (isNewUser) {
                // The flag is stored as the string "1" or "0", not as a boolean.
                adPosition.isNewUser = "1";
            } else {
                adPosition.isNewUser = "0";
            }
            // A missing min_guarantee_pos reads as 0, so the position is not treated as a
            // fallback.
            if (posObject.getIntValue("min_guarantee_pos") == 1) {
                // 兜底广告位
                HoldAdCacheManager.getInstance().saveConfigs(
                        adPosition.posId, posObject.getString("guarantee_black_posids"));
                hasHoldAdPos = true;
                LogUtil.logInfoIfDebug(TAG, "hasHoldAdPosId : " + adPosition.posId);
            }
            // Every parsed position has caching forced off, whatever the JSON says.
            adPosition.adCacheEnable = "0";
            LogUtil.logInfoIfDebug(TAG, "parse ReaperAdvPos : " + adPosition);
            // 解析sense
            JSONArray senseJsonArray = posObject.getJSONArray("adsenses");
            // 获得sense的数量
            int senseSize = senseJsonArray.size();
            LogUtil.logInfoIfDebug(TAG, "    parse sense size : " + senseSize);
            for (int j = 0; j < senseSize; j++) {
                JSONObject senseObj = senseJsonArray.getJSONObject(j);
                AdPosConfig sense = AdPosConfig.fromJson(senseObj);
                // 广告位级的样式配置覆盖广告源的
                sense.updatePosStyle(adPosition.openConfs, adPosition.insertConfs, adPosition.videoConfs,
                        adPosition.bannerConf, adPosition.openBtnConf, adPosition.interstitialConf);
                adPosition.addAdSense(sense);
                LogUtil.logInfoIfDebug(TAG, "    parse sense  : " + sense);
                // 解析包名级配置
                JSONArray pkgConfJsonArray = senseObj.getJSONArray("pkg_confs");
                // pkg_confs is optional. A sense without it simply gets no package configs.
                if (null != pkgConfJsonArray) {
                    int pkgConfSize = pkgConfJsonArray.size();
                    LogUtil.logInfoIfDebug(TAG, "        parse pkg config size : " + pkgConfSize);
                    for (int k = 0; k < pkgConfSize; k++) {
                        JSONObject pkgConfObj = pkgConfJsonArray.getJSONObject(k);
                        AdInstallConfig pkgConf = AdInstallConfig.fromJson(pkgConfObj);
                        sense.addPkgConfig(pkgConf);
                        LogUtil.logInfoIfDebug(TAG, "        parse pkg config  : " + pkgConf);
                    }
                }
            }
            result.add(adPosition);
        }
        // 如果更新的配置中没有配置兜底广告位且之前配置过兜底广告位，则移除之前的配置
        if (!TextUtils.isEmpty(olderPosId) && !hasHoldAdPos) {
            HoldAdCacheManager.getInstance().removeConfigs(context, olderPosId, olderBlackList);
        }
    }
}
