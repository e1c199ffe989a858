/*
 * Fetches ad position config over HTTP and stores it: fetchConfig builds the encrypted request,
 * posts it, decrypts and parses the reply, saves the positions and records the success time,
 * reporting every outcome as a ConfigResult instead of throwing. getInstallConfigs only reads
 * ReaperConfigCache, so it finds nothing until config has been loaded there.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.wrapper.AdOkHttpClient;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 从配置服务器拉取广告位配置并入库。服务器地址取自系统属性 debug.reaper.config.url，
 * 未设置时不发请求。
 */
public class ConfigFetcher {
    public static final String TAG = "ConfigFetcher";
    public static final String CONFIG_URL_PROPERTY = "debug.reaper.config.url";

    /**
     * 请求体为加密后的 ConfigRequestParams，appId、appKey、posId 作为 query 参数；
     * 回包解密解析后写入 reaper_adv_config.db 和 ReaperConfigCache。
     */
    public static ConfigResult fetchConfig(Context context, String pkg, String salt,
                                           String appKey, String appId, String posId) {
        // An unset property yields "", which HttpUrl.parse rejects, so a failed result is returned
        // without any network call.
        String url = Device.getSystemProperty(CONFIG_URL_PROPERTY, "");
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            LogUtil.logError(TAG, "fetchConfig, no config url: [" + url + "]");
            return new ConfigResult(false, "no config url");
        }
        try {
            byte[] body = ReaperConfigHelper.buildConfigRequestBody(context, pkg, salt, appId);
            if (body == null) {
                return new ConfigResult(false, "empty request body");
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder()
                    .addQueryParameter("app_id", appId)
                    .addQueryParameter("app_key", appKey);
            // A null or empty posId omits pos_id entirely rather than sending it blank.
            if (!TextUtils.isEmpty(posId)) {
                urlBuilder.addQueryParameter("pos_id", posId);
            }
            Request request = new Request.Builder().url(urlBuilder.build())
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), body))
                    .build();
            // execute blocks the calling thread until the reply arrives; the finally below closes
            // the response on every branch.
            Response response = AdOkHttpClient.INSTANCE.getOkHttpClient().newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return new ConfigResult(false, "http code " + response.code());
                }
                List<AdPosition> posList = ReaperConfigHelper.parseEncryptedResponse(context,
                        response.body().bytes(), salt);
                if (posList == null) {
                    return new ConfigResult(false, "config result not ok");
                }
                // Saving comes before recording the success time, so a save that throws leaves the
                // last success time unchanged.
                ReaperConfigDatabase.getInstance(context).saveAdvPos(context, false, posList);
                ReaperUpdateConfigHandler.recordLastSuccessTime(context);
                LogUtil.logInfoIfDebug(TAG, "fetchConfig success, pos size: " + posList.size());
                return new ConfigResult(true, "ok");
            } finally {
                response.close();
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "fetchConfig error: " + e);
            return new ConfigResult(false, String.valueOf(e));
        }
    }

    /**
     * 广告位下某个广告源的包名级配置，无配置时返回 null
     */
    public static List<AdInstallConfig> getInstallConfigs(String posId, String uniId) {
        AdPosition adPosition = ReaperConfigCache.getInstance().getAdvPos(posId);
        if (adPosition == null || adPosition.getAdSenses() == null) {
            return null;
        }
        for (AdPosConfig sense : adPosition.getAdSenses()) {
            // Returns the first sense with a matching uniId; TextUtils.equals also lets two nulls
            // match.
            if (TextUtils.equals(uniId, sense.uniId)) {
                return sense.getPkgConfigs();
            }
        }
        return null;
    }
}
