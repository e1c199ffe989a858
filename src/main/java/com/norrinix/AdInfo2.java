/*
 * Holds everything known about one loaded ad in a single string-keyed map, with typed getters and
 * setters over fixed keys and a default for each absent key. Most setters go through a helper that
 * skips null values, while others store whatever they are given, null included. The whole map can
 * be written to a cache string and rebuilt from one, and a separate JSON summary copies a fixed
 * set of fields. Several display getters let a system property override the stored value, and the
 * splash full-screen type is also shared through a static field of the splash manager, which its
 * getter clears.
 */
package com.norrinix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from two plain boolean fields, state lives in dataMap, so any value added under a new key
 * is carried through putExtras, getDataMap and the cache string without further code. Getters cast
 * the stored object to the expected type, so a value of another type under a known key throws
 * ClassCastException when read.
 */
public class AdInfo2 implements AdKeys {
    /**
     * Log tag passed to the debug logger by changeRequestParam and setDisplayActivity.
     */
    public static final String TAG = "AdInfo";
    /**
     * Backing store for all keyed values; it is public and getDataMap hands out the live instance,
     * so outside writers bypass the null check in putValueIfValid.
     */
    public Map<String, Object> dataMap;
    /**
     * Kept outside dataMap, so it is neither copied by putExtras nor written by toCacheString.
     */
    public boolean openWebviewSuccess;
    /**
     * Like openWebviewSuccess this flag is not in dataMap, so an instance rebuilt by
     * fromCacheString starts with false.
     */
    public boolean cached = false;

    public AdInfo2() {
        // Collections.synchronizedMap locks on the map itself, which is why the helpers below can
        // also synchronize on dataMap and stay consistent with single calls made through
        // getDataMap.
        dataMap = Collections.synchronizedMap(new HashMap<>());
        // Stamps creation time so getCacheElapsedTime measures from here unless a later put
        // replaces the value.
        setAdCacheStartTime(System.currentTimeMillis());
    }

    public AdInfo2(Map<String, Object> map) {
        // Runs the default constructor first, so the creation timestamp is written before the
        // extras; an adCacheStartTime entry in the given map then overwrites it.
        this();
        putExtras(map);
    }

    /**
     * Stores the value unconditionally, so null is kept as a real entry and hasKey then returns
     * true for that key.
     */
    private void putCacheValue(String key, Object value) {
        synchronized (dataMap) {
            dataMap.put(key, value);
        }
    }

    /**
     * Copies every entry of the given map in one step under the dataMap lock, overwriting existing
     * keys.
     */
    private void putAllValues(Map<String, Object> values) {
        synchronized (dataMap) {
            dataMap.putAll(values);
        }
    }

    private void removeValue(String key) {
        synchronized (dataMap) {
            dataMap.remove(key);
        }
    }

    /**
     * Returns null both for an absent key and for a key stored with null; use hasKey to tell the
     * two apart.
     */
    public Object getValue(String key) {
        Object value;
        synchronized (dataMap) {
            value = dataMap.get(key);
        }

        return value;
    }

    public boolean hasKey(String key) {
        synchronized (dataMap) {
            return dataMap.containsKey(key);
        }
    }

    public String getRequestId() {
        return (String) getValue("request_id");
    }

    public void setRequestId(String requestId) {
        putCacheValue("request_id", requestId);
    }

    public String getUuid() {
        return (String) getValue("uuid");
    }

    /**
     * Sets an id only once, so calling this again after a uuid exists, including one restored from
     * a cache string, keeps the first id.
     */
    public void generateUuid() {
        if (!hasKey("uuid")) {
            putValueIfValid("uuid", IdGenerator.generateUniqueId());
        }
    }

    /**
     * Falls back to "0" when no expiry is stored, and any stored type is turned into text so
     * isExpired can parse it.
     */
    public String getExpireTime() {
        Object val = getValue("expire_time");
        return val == null ? "0" : val.toString();
    }

    public void setExpireTime(String expireTime) {
        putCacheValue("expire_time", expireTime);
    }

    /**
     * Treats the stored expiry as seconds and diff as milliseconds: with expire_time "30", a diff
     * of 31000 gives true and 30000 gives false. Throws NumberFormatException when the stored text
     * is not a whole number, and with the default "0" any positive diff counts as expired.
     */
    public boolean isExpired(long diff) {
        long expireTime = Long.parseLong(getExpireTime());
        return diff > expireTime * 1000;
    }

    /**
     * Time in milliseconds since the value set by the constructor or by setAdCacheStartTime.
     */
    public long getCacheElapsedTime() {
        return System.currentTimeMillis() - getAdCacheStartTime();
    }

    /**
     * Absent key reads as false, which is the default for every boolean getter in this class
     * except isAvail.
     */
    public boolean isSilentI() {
        Object value = getValue("silent_i");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setSilentI(boolean silentI) {
        putCacheValue("silent_i", silentI);
    }

    public boolean isSilentO() {
        Object value = getValue("silent_o");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setSilentO(boolean silentO) {
        putCacheValue("silent_o", silentO);
    }

    public int getContentType() {
        Object value = getValue("contentType");
        // Missing contentType defaults to 2.
        return value == null ? 2 : ((Integer) value).intValue();
    }

    public void setContentType(int value) {
        putValueIfValid("contentType", value);
    }

    public int getActionType() {
        Object value = getValue("actionType");
        // Missing actionType defaults to 1.
        return value == null ? 1 : ((Integer) value).intValue();
    }

    public void setActionType(int value) {
        putValueIfValid("actionType", value);
    }

    public boolean isRewardVideo() {
        Object value = getValue("isRewardVideo");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setRewardVideo(boolean rewardVideo) {
        putValueIfValid("isRewardVideo", rewardVideo);
    }

    public int getPictureTextLayout() {
        Object value = getValue("pictureTextLayout");
        // -1 stands for no layout stored.
        return value == null ? -1 : ((Integer) value).intValue();
    }

    public void setPictureTextLayout(int value) {
        putValueIfValid("pictureTextLayout", value);
    }

    public boolean isCanCache() {
        Object value = getValue("canCache");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setCanCache(boolean canCache) {
        putValueIfValid("canCache", canCache);
    }

    public String getAdName() {
        return (String) getValue("adName");
    }

    public void setAdName(String adName) {
        putValueIfValid("adName", adName);
    }

    public String getAdType() {
        return (String) getValue("adType");
    }

    public void setAdType(String adType) {
        putValueIfValid("adType", adType);
    }

    public String getAdPosId() {
        return (String) getValue("adPosId");
    }

    public void setAdPosId(String adPosId) {
        putValueIfValid("adPosId", adPosId);
    }

    public String getAdLocalAppId() {
        return (String) getValue("adLocalAppId");
    }

    public void setAdLocalAppId(String adLocalAppId) {
        putValueIfValid("adLocalAppId", adLocalAppId);
    }

    public String getAdLocalPosId() {
        return (String) getValue("adLocalPosId");
    }

    public void setAdLocalPosId(String adLocalPosId) {
        putValueIfValid("adLocalPosId", adLocalPosId);
    }

    public String getImgUrl() {
        return (String) getValue("imgUrl");
    }

    public void setImgUrl(String imgUrl) {
        putValueIfValid("imgUrl", imgUrl);
    }

    public String getImgSize() {
        return (String) getValue("imgSize");
    }

    /**
     * Stores the size in three keys: for 640 and 360 it writes imgWidth 640, imgHeight 360 and
     * imgSize "640*360".
     */
    public void setImgSize(int width, int height) {
        String size = width + "*" + height;
        setImgWidth(width);
        setImgHeight(height);
        putValueIfValid("imgSize", size);
    }

    public int getImgWidth() {
        return getIntValue("imgWidth");
    }

    public void setImgWidth(int width) {
        putValueIfValid("imgWidth", width);
    }

    public int getImgHeight() {
        return getIntValue("imgHeight");
    }

    public void setImgHeight(int height) {
        putValueIfValid("imgHeight", height);
    }

    /**
     * Gives 0 for a missing key; the cast unboxes an Integer and throws ClassCastException for any
     * other stored type, such as a Long.
     */
    public int getIntValue(String key) {
        int value = 0;
        Object objValue = getValue(key);
        if (objValue != null) {
            value = (int) objValue;
        }

        return value;
    }

    public String getSmallImgUrl() {
        return (String) getValue("smallImgUrl");
    }

    public void setSmallImgUrl(String smallImgUrl) {
        putValueIfValid("smallImgUrl", smallImgUrl);
    }

    public List<String> getImgUrls() {
        return (List<String>) getValue("imgUrls");
    }

    public void setImgUrls(List<String> imgUrls) {
        putValueIfValid("imgUrls", imgUrls);
    }

    /**
     * Returns a File only when a path is stored and the file still exists on disk, so a deleted
     * download yields null.
     */
    public File getImgFile() {
        String filePath = (String) getValue("imgFile");
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        }

        return null;
    }

    public void setImgFile(String filePath) {
        putValueIfValid("imgFile", filePath);
    }

    public File getSmallImgFile() {
        String filePath = (String) getValue("smallImgFile");
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        }

        return null;
    }

    public void setSmallImgFile(String filePath) {
        putValueIfValid("smallImgFile", filePath);
    }

    public List<File> getImgFiles() {
        return (List<File>) getValue("imgFiles");
    }

    public void setImgFiles(List<File> filePaths) {
        putValueIfValid("imgFiles", filePaths);
    }

    /**
     * Creates the image list on first use and stores it before adding; the add runs on the list
     * outside the map lock, and the stored entry is a map copy of the ImageInfo, so later changes
     * to the ImageInfo object are not seen.
     */
    public void addImage(AdInfo2.ImageInfo image) {
        List<Map> list = (List<Map>) getValue("imageList");
        if (list == null) {
            list = new ArrayList<Map>();
            putValueIfValid("imageList", list);
        }

        list.add(AdInfo2.ImageInfo.toImageMapCopy(image));
    }

    /**
     * Finds the first image map whose url equals imgUrl and attaches the file to that entry only;
     * a null url, a missing list or a null file leaves everything unchanged.
     */
    public void attachImageFile(String imgUrl, File imgFile) {
        if (imgUrl != null) {
            List<Map> list = (List<Map>) getValue("imageList");
            if (list != null) {
                for (Map imgObj : list) {
                    if (imgUrl.equals(imgObj.get("url"))) {
                        AdInfo2.ImageInfo.attachImageFile(imgObj, imgFile);
                        break;
                    }
                }
            }
        }
    }

    public String getVideoUrl() {
        return (String) getValue("videoUrl");
    }

    public void setVideoUrl(String videoUrl) {
        putValueIfValid("videoUrl", videoUrl);
    }

    public int getVideoDuration() {
        // Missing duration reads as 0.
        Object value = getValue("videoDuration");
        if (value != null) {
            return ((Integer) value).intValue();
        }

        return 0;
    }

    public void setVideoDuration(int videoDuration) {
        putValueIfValid("videoDuration", videoDuration);
    }

    public String getTitle() {
        return (String) getValue("title");
    }

    public void setTitle(String title) {
        putValueIfValid("title", title);
    }

    public String getDesc() {
        return (String) getValue("desc");
    }

    public void setDesc(String desc) {
        putValueIfValid("desc", desc);
    }

    public String getBtnText() {
        return (String) getValue("btnText");
    }

    public void setBtnText(String btnText) {
        putValueIfValid("btnText", btnText);
    }

    public String getBtnUrl() {
        return (String) getValue("btnurl");
    }

    public void setBtnUrl(String btnUrl) {
        putValueIfValid("btnurl", btnUrl);
    }

    public String getBtnIconUrl() {
        return (String) getValue("btnIconUrl");
    }

    public void setBtnIconUrl(String btnIconUrl) {
        putValueIfValid("btnIconUrl", btnIconUrl);
    }

    public String getBrandName() {
        return (String) getValue("brandName");
    }

    public void setBrandName(String brandName) {
        putValueIfValid("brandName", brandName);
    }

    public String getAppIconUrl() {
        return (String) getValue("appIconUrl");
    }

    public void setAppIconUrl(String appIconUrl) {
        putValueIfValid("appIconUrl", appIconUrl);
    }

    public String getAdLogUrl() {
        return (String) getValue("adLogUrl");
    }

    public void setAdLogUrl(String adLogUrl) {
        putValueIfValid("adLogUrl", adLogUrl);
    }

    public void setAdSourceUrl(String adSourceUrl) {
        putValueIfValid("adSourceUrl", adSourceUrl);
    }

    public String getAdSourceUrl() {
        return (String) getValue("adSourceUrl");
    }

    public void setAdSourceBitmap(Bitmap bitmap) {
        putValueIfValid("adSourceBitmap", bitmap);
    }

    public Bitmap getAdSourceBitmap() {
        return (Bitmap) getValue("adSourceBitmap");
    }

    public String getAppPackageName() {
        return (String) getValue("appPackageName");
    }

    public void setAppPackageName(String packageName) {
        putValueIfValid("appPackageName", packageName);
    }

    public String getAppName() {
        return (String) getValue("appName");
    }

    public void setAppName(String appName) {
        putValueIfValid("appName", appName);
    }

    public int getAppVersionCode() {
        Object value = getValue("appVersionCode");
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public void setAppVersionCode(int versionCode) {
        putValueIfValid("appVersionCode", versionCode);
    }

    public String getAppVersionName() {
        return (String) getValue("appVersionName");
    }

    public void setAppVersionName(String versionName) {
        putValueIfValid("appVersionName", versionName);
    }

    /**
     * Accepts both Integer and Long because setAppSize stores a Long while values brought in
     * through putExtras may be either; any other type, or a missing key, gives 0.
     */
    public long getAppSize() {
        if (hasKey("appSize")) {
            Object value = getValue("appSize");
            if (value instanceof Integer) {
                return ((Integer) value).intValue();
            }

            if (value instanceof Long) {
                return ((Long) value).longValue();
            }
        }

        return 0;
    }

    public void setAppSize(long appSize) {
        putValueIfValid("appSize", appSize);
    }

    public String getDownloadUrl() {
        return (String) getValue("download_url");
    }

    public void setDownloadUrl(String downloadUrl) {
        putValueIfValid("download_url", downloadUrl);
    }

    public String getPublisher() {
        return (String) getValue("Publisher");
    }

    public void setPublisher(String publisher) {
        putValueIfValid("Publisher", publisher);
    }

    public String getAppPermissions() {
        return (String) getValue("app_permissions");
    }

    public void setAppPermissions(String permissions) {
        putValueIfValid("app_permissions", permissions);
    }

    public String getAppPrivacyUrl() {
        return (String) getValue("app_privacy_url");
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        putValueIfValid("app_privacy_url", appPrivacyUrl);
    }

    public String getAppPermissionsUrl() {
        return (String) getValue("app_permissions_url");
    }

    public void setAppPermissionsUrl(String appPermissionsUrl) {
        putValueIfValid("app_permissions_url", appPermissionsUrl);
    }

    public String getAppFunctionDescUrl() {
        return (String) getValue("app_function_desc_url");
    }

    public void setAppFunctionDescUrl(String appFunctionDescUrl) {
        putValueIfValid("app_function_desc_url", appFunctionDescUrl);
    }

    /**
     * Unlike the other boolean getters this defaults to true, so an ad is treated as available
     * until setAvail(false) is called.
     */
    public boolean isAvail() {
        Object value = getValue("isAvail");
        return value == null ? true : ((Boolean) value).booleanValue();
    }

    public void setAvail(boolean avail) {
        putValueIfValid("isAvail", avail);
    }

    /**
     * for reaper ad extra value
     */
    public Object getExtraValue(String key) {
        // Same lookup as getValue, for keys without a dedicated getter.
        return getValue(key);
    }

    public void putExtraValue(String key, Object value) {
        // Goes through putValueIfValid, so a null value or an empty key is silently dropped.
        putValueIfValid(key, value);
    }

    /**
     * Locks the source map while its entries are copied, then takes the dataMap lock inside
     * putAllValues, so the two locks are always taken in that order here; a null map is ignored.
     */
    public void putExtras(Map<String, Object> extras) {
        if (extras != null) {
            synchronized (extras) {
                putAllValues(extras);
            }
        }
    }

    public Map<String, Object> getDataMap() {
        // Returns the live map rather than a copy, which toCacheString relies on to serialize
        // every stored entry.
        return dataMap;
    }

    public String getAppDownloadFile() {
        return (String) getValue("appDownloadFile");
    }

    public void setAppDownloadFile(String appDownloadFile) {
        putValueIfValid("appDownloadFile", appDownloadFile);
    }

    /**
     * Removes the file at the stored path, logging success or failure with the uuid; nothing
     * happens when the path is empty or the file is missing, and the path stays in the map
     * afterwards.
     */
    public void deleteDownloadFile() {
        String appDownloadFile = getAppDownloadFile();
        if (TextUtils.isEmpty(appDownloadFile)) {
            return;
        }

        File file = new File(appDownloadFile);
        if (file.exists()) {
            boolean success = file.delete();
            if (success) {
                LogUtil.logInfoIfDebug("delete app download file success. uuid:" + getUuid() + " path:" + appDownloadFile);
            } else {
                LogUtil.logInfoIfDebug("delete app download file failed. uuid:" + getUuid() + " path:" + appDownloadFile);
            }
        }
    }

    public boolean isMute() {
        Object value = getValue("isMute");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setMute(boolean mute) {
        putValueIfValid("isMute", mute);
    }

    public void setShowWithSelfActivity(boolean showWithSelfActivity) {
        putValueIfValid("show_with_self_activity", showWithSelfActivity);
    }

    public void setShakeSensitivity(int shakeSensitivity) {
        putValueIfValid("shake_sensitivity", shakeSensitivity);
    }

    public boolean isRenderSuccessWithLoadImage() {
        Object value = getValue("render_success_with_load_image");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setRenderSuccessWithLoadImage(boolean renderSuccessWithLoadImage) {
        putValueIfValid("render_success_with_load_image", renderSuccessWithLoadImage);
    }

    /**
     * Reads the value as a Long, which is what setAdCacheStartTime stores from the constructor; 0
     * when absent.
     */
    public long getAdCacheStartTime() {
        Object value = getValue("adCacheStartTime");
        return value == null ? 0 : ((Long) value).longValue();
    }

    public void setAdCacheStartTime(long cacheMills) {
        putValueIfValid("adCacheStartTime", cacheMills);
    }

    public boolean isDeepLink() {
        Object value = getValue("isDeepLink");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setDeepLink(boolean isDeepLink) {
        putValueIfValid("isDeepLink", isDeepLink);
    }

    public String getDeepLinkUrl() {
        return (String) getValue("deepLinkUrl");
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        putValueIfValid("deepLinkUrl", deepLinkUrl);
    }

    public String getAdsenseUniId() {
        return (String) getValue("adsense_uni_id");
    }

    public void setAdsenseUniId(String uniId) {
        putValueIfValid("adsense_uni_id", uniId);
    }

    public int getDownloadProgress() {
        Object value = getValue("download_progress");
        // -1 when no progress has been reported, so 0 can mean a download that has started but
        // made no progress.
        return value != null ? ((Integer) value).intValue() : -1;
    }

    public void setDownloadProgress(int downloadProgress) {
        putValueIfValid("download_progress", downloadProgress);
    }

    public boolean isOpenAppDetailPage() {
        Object value = getValue("isOpenAppDetailPage");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setOpenAppDetailPage(boolean isOpenAppDetailPage) {
        // Uses putCacheValue, so passing false stores a real entry rather than leaving the key
        // absent.
        putCacheValue("isOpenAppDetailPage", isOpenAppDetailPage);
    }

    public boolean isAppDetailPageAutoDownload() {
        Object value = getValue("isAppDetailPageAutoDownload");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setAppDetailPageAutoDownload(boolean isAppDetailPageAutoDownload) {
        putCacheValue("isAppDetailPageAutoDownload", isAppDetailPageAutoDownload);
    }

    public void setAdRequestPolicy(AdRequestPolicy adRequestPolicy) {
        // Same key as setPolicyRequest below; this one stores null as an entry, while
        // setPolicyRequest ignores null.
        putCacheValue("AdRequestPolicy", adRequestPolicy);
    }

    public void setAdUniPosId(String adsenseUniId) {
        // Writes the same key as setAdsenseUniId, so either setter replaces the other's value.
        putValueIfValid("adsense_uni_id", adsenseUniId);
    }

    public void setLocalAppId(String localAppId) {
        // Same key as setAdLocalAppId; setLocalPosId below likewise shares its key with
        // setAdLocalPosId.
        putValueIfValid("adLocalAppId", localAppId);
    }

    public void setLocalPosId(String localPosId) {
        putValueIfValid("adLocalPosId", localPosId);
    }

    public void setPolicyRequest(AdRequestPolicy policy) {
        putValueIfValid("AdRequestPolicy", policy);
    }

    public void setOutLockerRequestStyle(String style) {
        // Shares the out_locker_request_type key with setOutLockerRequestType, and
        // setOutDesktopRequestStyle shares its key with setOutDesktopRequestType; these two skip
        // nulls, those two store them.
        putValueIfValid("out_locker_request_type", style);
    }

    public void setOutDesktopRequestStyle(String style) {
        putValueIfValid("out_desktop_request_type", style);
    }

    public AdRequestPolicy getAdRequestPolicy() {
        return (AdRequestPolicy) getValue("AdRequestPolicy");
    }

    /**
     * 获取广告渠道标识文字
     */
    public String getAdSourceText() {
        return (String) getValue("ad_source_text");
    }

    public void setAdSourceText(String text) {
        putValueIfValid("ad_source_text", text);
    }

    public void applySilentConfig(final Context context) {
        // Without a package name there is nothing to match against the install configs.
        String packageName = getAppPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Configs are looked up by the ad position and the unique id, so both should be set before
        // this call.
        List<AdInstallConfig> configList = ConfigFetcher.getInstallConfigs(
                getAdPosId(), getAdsenseUniId());
        if (configList == null) {
            return;
        }

        // Only the first config whose pkgName equals this ad's package is applied; a value other
        // than "1" sets the flag to false, and with no match both flags keep their current values.
        for (AdInstallConfig config : configList) {
            if (packageName.equals(config.pkgName)) {
                setSilentI("1".equals(config.silentInstall));
                setSilentO("1".equals(config.silentOpen));
                break;
            }
        }
    }

    public int getDownX() {
        Object value = getValue("downX");
        // -999 marks a coordinate that was never recorded, letting callers tell it apart from a
        // real 0; the three getters below use the same marker.
        return value == null ? -999 : ((Integer) value).intValue();
    }

    public int getDownY() {
        Object value = getValue("downY");
        return value == null ? -999 : ((Integer) value).intValue();
    }

    public int getUpX() {
        Object value = getValue("upX");
        return value == null ? -999 : ((Integer) value).intValue();
    }

    public int getUpY() {
        Object value = getValue("upY");
        return value == null ? -999 : ((Integer) value).intValue();
    }

    public void removeView() {
        // Removing the stored view and activity drops the map's references to them.
        if (hasKey("view")) {
            removeValue("view");
        }
    }

    public void removeActivity() {
        if (hasKey("activity")) {
            removeValue("activity");
        }
    }

    public boolean isComponentClicked() {
        Object value = getValue("isComponentClicked");
        return value != null && ((Boolean) value).booleanValue();
    }

    public boolean isRenderComponent() {
        Object value = getValue("isRenderComponent");
        return value != null && ((Boolean) value).booleanValue();
    }

    public boolean hasComponent() {
        Object value = getValue("hasComponent");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setHasComponent(boolean hasComponent) {
        putCacheValue("hasComponent", hasComponent);
    }

    public String getComponentName() {
        return (String) getValue("ComponentName");
    }

    public void setComponentName(String componentName) {
        putCacheValue("ComponentName", componentName);
    }

    public void setAdCallBack(AdCallBack adCallBack) {
        putCacheValue("ad_callback", adCallBack);
    }

    public AdCallBack getAdCallBack() {
        return (AdCallBack) getValue("ad_callback");
    }

    public int getNetworkType() {
        Object value = getValue("network_type");
        return value == null ? 1 : ((Integer) value).intValue();
    }

    public void setNetworkType(int networkType) {
        putCacheValue("network_type", networkType);
    }

    /**
     * Missing retry count reads as 0.
     */
    private int getRetryTimes() {
        Object value = getValue("retry_times");
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public boolean isRetried() {
        return getRetryTimes() > 0;
    }

    /**
     * Allows three retries in all: counts 0, 1 and 2 give true, and after the third
     * incrementRetryTimes the count 3 gives false.
     */
    public boolean canRetry() {
        return getRetryTimes() < 3;
    }

    public void incrementRetryTimes() {
        // Read and write are two separate locked calls, so two threads incrementing together can
        // both write the same new count.
        putCacheValue("retry_times", getRetryTimes() + 1);
    }

    public String getClickFrom() {
        return (String) getValue("click_from");
    }

    public void setClickFrom(String clickFrom) {
        putCacheValue("click_from", clickFrom);
    }

    public String getPriority() {
        return (String) getValue("priority");
    }

    public void setPriority(String priority) {
        putCacheValue("priority", priority);
    }

    public String getCmTo() {
        return (String) getValue("cm_to");
    }

    public void setCmTo(String cmTo) {
        putCacheValue("cm_to", cmTo);
    }

    public String getAdTo() {
        return (String) getValue("ad_to");
    }

    public void setAdTo(String adTo) {
        putCacheValue("ad_to", adTo);
    }

    public String getAdsAdvType() {
        return (String) getValue("ads_adv_type");
    }

    public void setAdsAdvType(String advType) {
        putCacheValue("ads_adv_type", advType);
    }

    /**
     * Plain image record whose fields are public; it is stored in the ad only as a map built by
     * toImageMap.
     */
    public static class ImageInfo {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_FIRST = 1;
        public static final int TYPE_SECOND = 2;
        public String url;
        public int width = 0;
        public int height = 0;
        public String md5;
        public File file;
        public int type = 0;

        public ImageInfo(String url) {
            this.url = url;
        }

        public ImageInfo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public ImageInfo(String url, int type) {
            this.url = url;
            this.type = type;
        }

        /**
         * Leaves out a null url, md5 or file and a zero width or height, but always writes type,
         * so a record built from a url alone becomes url plus type 0.
         */
        public static Map<String, Object> toImageMap(AdInfo2.ImageInfo image) {
            Map<String, Object> imgObjMap = new HashMap<String, Object>();
            if (image.url != null) {
                imgObjMap.put("url", image.url);
            }
            if (image.md5 != null) {
                imgObjMap.put("md5", image.md5);
            }
            if (image.file != null) {
                imgObjMap.put("file", image.file);
            }
            if (image.width != 0) {
                imgObjMap.put("width", image.width);
            }
            if (image.height != 0) {
                imgObjMap.put("height", image.height);
            }
            imgObjMap.put("type", image.type);
            return imgObjMap;
        }

        public static void putImageFile(Map<String, Object> imgObjMap, File imgFile) {
            // A null file is ignored, so an already attached file is never cleared through this
            // method.
            if (imgFile != null) {
                imgObjMap.put("file", imgFile);
            }
        }

        public static Map toImageMapCopy(AdInfo2.ImageInfo image) {
            return toImageMap(image);
        }

        public static void attachImageFile(Map imgObjMap, File imgFile) {
            putImageFile(imgObjMap, imgFile);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Drops the write when the key is null or empty or the value is null, so the previous value
     * under that key stays.
     */
    private void putValueIfValid(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            putCacheValue(key, value);
        }
    }

    @Override
    public String toString() {
        // Gives the fixed summary from toJsonObject, not the whole map.
        ReaperJSONObject json = toJsonObject();
        return json.toJSONString();
    }

    public static String toCacheString(AdInfo2 info) {
        // Ads not marked as cacheable produce null, as does any exception while building the JSON.
        if (!info.isCanCache()) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();
            // Wraps the whole live map under one key so fromCacheString can find it again; every
            // entry goes in, including ones without a getter.
            json.put("_CACHE_KEY_", info.getDataMap());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static AdInfo2 fromCacheString(String cacheStr) {
        try {
            // Any exception while parsing or casting is caught and gives null, as does a string
            // without the wrapper key.
            JSONObject obj = JSON.parseObject(cacheStr);
            Map<String, Object> map = (Map<String, Object>) obj.get("_CACHE_KEY_");
            if (map == null) {
                return null;
            }

            // The rebuilt object first stamps a new adCacheStartTime and then takes the cached
            // map's values, including a cached start time if present.
            return new AdInfo2(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getClickAnimation() {
        return (String) getValue("click_animation");
    }

    public void setClickAnimation(String clickAnimation) {
        putValueIfValid("click_animation", clickAnimation);
    }

    public boolean isOpenWebviewSuccess() {
        return openWebviewSuccess;
    }

    public void setOpenWebviewSuccess(boolean openWebviewSuccess) {
        this.openWebviewSuccess = openWebviewSuccess;
    }

    /**
     * 设置加默成功
     */
    public void setSilentEffective() {
        // Once set, nothing in this class clears the flag.
        putCacheValue("silent_effective", true);
    }

    /**
     * 是否成功配置加默
     *
     * @return true：成功；false：失败
     */
    public boolean isSilentEffective() {
        Object value = getValue("silent_effective");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setCsjSiInterval(int interval) {
        putCacheValue("csj_si_interval", interval);
    }

    public int getCsjSiInterval() {
        Object value = getValue("csj_si_interval");
        // Missing interval reads as 0.
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public void setAdDownload(String adDownload) {
        putCacheValue("ad_download", adDownload);
    }

    public String getAdDownload() {
        return (String) getValue("ad_download");
    }

    public void setBasePrice(int basePrice) {
        putCacheValue("base_price", basePrice);
    }

    public int getBasePrice() {
        Object value = getValue("base_price");
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public void setBiddingPrice(int price) {
        // Stores the price and also pushes it to the position config when one was set with
        // setAdSense.
        putCacheValue("bidding_price", price);
        // 同步更新PosConfig中的价格
        AdPosConfig posConfig = getAdSense();
        if (posConfig != null) {
            posConfig.updateBiddingPrice(price);
        }
    }

    public int getBiddingPrice() {
        // For a bidding ad this returns the stored bidding price; otherwise the base price is
        // used. With is_bidding_type false, bidding_price 500 and base_price 300, it returns 300.
        boolean isBidding = isBiddingType();

        Object value = getValue("bidding_price");
        int retPrice = value == null ? 0 : ((Integer) value).intValue();
        // 非竞价广告使用底价
        if (!isBidding) {
            retPrice = getBasePrice();
        }

        return retPrice;
    }


    public boolean isBiddingType() {
        Object value = getValue("is_bidding_type");
        return value != null && ((Boolean) value).booleanValue();
    }

    public void setBiddingType(boolean isBiddingType) {
        putCacheValue("is_bidding_type", isBiddingType);
    }

    public void setPolicyId(String policyId) {
        putCacheValue("policy_id", policyId);
    }

    public String getPolicyId() {
        return (String) getValue("policy_id");
    }

    public void setSplashFullScreenType(String splashFullScreenType) {
        // Writes the static field as well as the map, so the value can also be picked up through
        // the splash manager by code that holds no reference to this ad.
        ReaperSplashManager.REAPER_SPLASH_SHOW_TYPE = splashFullScreenType;
        putCacheValue("type_splash_full_screen", splashFullScreenType);
    }

    public String getSplashFullScreenType() {
        // A non-empty system property other than "null" wins and is returned at once, skipping the
        // clearing of the static field below.
        String splashFullScreenType = Device.getSystemProperty("debug.reaper.splash.fullscreen", "");
        if (!TextUtils.isEmpty(splashFullScreenType) && !"null".equals(splashFullScreenType)) {
            return splashFullScreenType;
        }
        splashFullScreenType = (String) getValue("type_splash_full_screen");
        // An empty stored value falls back to whatever the static field currently holds.
        if (TextUtils.isEmpty(splashFullScreenType)) {
            splashFullScreenType = ReaperSplashManager.REAPER_SPLASH_SHOW_TYPE;
        }
        // Clears the static field on each call that gets past the property check, so a value set
        // through any instance is consumed once; a second call without a stored value then returns
        // "".
        ReaperSplashManager.REAPER_SPLASH_SHOW_TYPE = "";
        return splashFullScreenType;
    }

    public void setPpto(String ppto) {
        putCacheValue("ppto", ppto);
    }

    public String getPpto() {
        return (String) getValue("ppto");
    }

    public void setPolAdsRequest(String polAdsRequest) {
        putCacheValue("pol_ads_req", polAdsRequest);
    }

    public String getPolAdsRequest() {
        return (String) getValue("pol_ads_req");
    }

    public void setAdSense(final AdPosConfig adSense) {
        putCacheValue("reaper_ad_sense", adSense);
    }

    public AdPosConfig getAdSense() {
        Object value = getValue("reaper_ad_sense");
        // Null when no config was set; the conditional only narrows the type.
        return value != null ? (AdPosConfig) value : null;
    }

    public void setOutLockerStyle(String outLockerStyle) {
        putCacheValue("out_locker_style", outLockerStyle);
    }

    public String getOutLockerStyle() {
        return (String) getValue("out_locker_style");
    }

    public void setOutDesktopStyle(String outDesktopStyle) {
        putCacheValue("out_desktop_style", outDesktopStyle);
    }

    public String getOutDesktopStyle() {
        return (String) getValue("out_desktop_style");
    }

    public void setOutLockerRequestType(String reqType) {
        putCacheValue("out_locker_request_type", reqType);
    }

    public String getOutLockerRequestType() {
        return (String) getValue("out_locker_request_type");
    }

    public void setOutDesktopRequestType(String reqType) {
        putCacheValue("out_desktop_request_type", reqType);
    }

    public String getOutDesktopRequestType() {
        return (String) getValue("out_desktop_request_type");
    }

    public void setAdStatus(String adStatus) {
        putCacheValue("ad_status", adStatus);
    }

    public String getAdStatus() {
        return (String) getValue("ad_status");
    }

    public ReaperJSONObject toJsonObject() {
        // Copies a fixed set of fields through their getters, so defaults such as ContentType 2 or
        // ExpireTime "0" appear even when the keys are absent.
        ReaperJSONObject adInfoObj = new ReaperJSONObject();
        adInfoObj.put("Uuid", getUuid());
        adInfoObj.put("RequestId", getRequestId());
        adInfoObj.put("AdSource", getAdName());
        adInfoObj.put("AdPosId", getAdPosId());
        adInfoObj.put("AdStatus", getAdStatus());
        adInfoObj.put("Title", getTitle());
        adInfoObj.put("Desc", getDesc());
        adInfoObj.put("BtnText", getBtnText());
        adInfoObj.put("AdLocalAppId", getAdLocalAppId());
        adInfoObj.put("AdLocalPosId", getAdLocalPosId());
        adInfoObj.put("ContentType", getContentType());
        adInfoObj.put("ActionType", getActionType());
        adInfoObj.put("ExpireTime", getExpireTime());
        adInfoObj.put("SilentI", isSilentI());
        adInfoObj.put("SilentO", isSilentO());
        adInfoObj.put("CanCache", isCanCache());
        adInfoObj.put("Priority", getPriority());
        adInfoObj.put("ImgUrl", getImgUrl());
        adInfoObj.put("ImgSize", getImgSize());
        // getImgFile gives null when the file no longer exists, so ImgFile is null in that case.
        adInfoObj.put("ImgFile", getImgFile());
        adInfoObj.put("ImgUrls", getImgUrls());
        adInfoObj.put("VideoUrl", getVideoUrl());
        adInfoObj.put("VideoDuration", getVideoDuration());
        adInfoObj.put("AdSourceLogoUrl", getAdSourceUrl());
        adInfoObj.put("AdSourceText", getAdSourceText());
        adInfoObj.put("BtnUrl", getBtnUrl());
        adInfoObj.put("BrandName", getBrandName());
        adInfoObj.put("AppIconUrl", getAppIconUrl());
        adInfoObj.put("AppName", getAppName());
        adInfoObj.put("AppPackageName", getAppPackageName());
        adInfoObj.put("AppVersionCode", getAppVersionCode());
        adInfoObj.put("AppSize", getAppSize());
        adInfoObj.put("NetworkType", getNetworkType());
        adInfoObj.put("IsDeepLink", isDeepLink());
        adInfoObj.put("DeepLinkUrl", getDeepLinkUrl());
        adInfoObj.put("OpenAppDetailPage", isOpenAppDetailPage());
        adInfoObj.put("AppDetailPageAutoDownload", isAppDetailPageAutoDownload());
        adInfoObj.put("ClickFrom", getClickFrom());
        adInfoObj.put("HasComponent", hasComponent());
        adInfoObj.put("ComponentName", getComponentName());
        adInfoObj.put("CmTo", getCmTo());
        adInfoObj.put("AdTo", getAdTo());
        adInfoObj.put("AdsAdvType", getAdsAdvType());
        adInfoObj.put("BasePrice", getBasePrice());
        adInfoObj.put("ShowDays", getShowDays());
        adInfoObj.put("ShowHours", getShowHours());
        adInfoObj.put("ShowInterval", getShowInterval());
        adInfoObj.put("AdsShowDays", getAdsShowDays());
        adInfoObj.put("AdsShowInterval", getAdsShowInterval());
        ReaperJSONObject realJsonObj = new ReaperJSONObject();
        // Nests the fields under an "AdInfo" key, which toString then renders as JSON text.
        realJsonObj.put("AdInfo", adInfoObj);
        return realJsonObj;
    }

    public void setSkipBtnPos(String skipBtnPos) {
        putCacheValue("skip_btn_pos", skipBtnPos);
    }

    public String getSkipBtnPos() {
        // A non-empty system property replaces the stored position; the skip size, count-down,
        // icon and show-type getters below follow the same order.
        String skipBtnPos = Device.getSystemProperty("debug.reaper.skip.pos", "");
        if (TextUtils.isEmpty(skipBtnPos)) {
            skipBtnPos = (String) getValue("skip_btn_pos");
        }
        return skipBtnPos;
    }

    public void setSkipBtnSize(String skipBtnSize) {
        putCacheValue("skip_btn_size", skipBtnSize);
    }

    public String getSkipBtnSize() {
        String skipBtnSize = Device.getSystemProperty("debug.reaper.skip.size", "");
        if (TextUtils.isEmpty(skipBtnSize)) {
            skipBtnSize = (String) getValue("skip_btn_size");
        }
        return skipBtnSize;
    }

    public void setShowOpenCountDown(String showOpenCountDown) {
        putCacheValue("show_open_cd", showOpenCountDown);
    }

    public String getShowOpenCountDown() {
        String showOpenCountDown = Device.getSystemProperty("debug.reaper.skip_show_count", "");
        if (TextUtils.isEmpty(showOpenCountDown)) {
            showOpenCountDown = (String) getValue("show_open_cd");
        }
        return showOpenCountDown;
    }

    public boolean shouldShowSkipCountDown() {
        String skipCountStatus = getShowOpenCountDown();
        // Gives false only for "2": "1", "0", an empty string and null all give true.
        return "1".equals(skipCountStatus) || !"2".equals(skipCountStatus);
    }

    public void setIconSize(String iconSize) {
        putCacheValue("icon_size", iconSize);
    }

    public String getIconSize() {
        String iconSize = Device.getSystemProperty("debug.reaper.splash.float_icon_size", "");
        if (TextUtils.isEmpty(iconSize)) {
            iconSize = (String) getValue("icon_size");
        }
        return iconSize;
    }

    public void setIconPos(String iconPos) {
        putCacheValue("icon_pos", iconPos);
    }

    public String getIconPos() {
        String iconPos = Device.getSystemProperty("debug.reaper.splash.float_icon_pos", "");
        if (TextUtils.isEmpty(iconPos)) {
            iconPos = (String) getValue("icon_pos");
        }
        return iconPos;
    }

    public void setIconStyle(String iconStyle) {
        putCacheValue("icon_style", iconStyle);
    }

    public String getIconStyle() {
        String iconStyle = Device.getSystemProperty("debug.reaper.splash.float_icon_style", "");
        if (TextUtils.isEmpty(iconStyle)) {
            iconStyle = (String) getValue("icon_style");
        }
        return iconStyle;
    }

    public void setSplashShowType(String splashShowType) {
        putCacheValue("ost", splashShowType);
    }

    public String getSplashShowType() {
        String splashShowType = Device.getSystemProperty("debug.reaper.splash.show_type", "");
        if (TextUtils.isEmpty(splashShowType)) {
            splashShowType = (String) getValue("ost");
        }
        return splashShowType;
    }

    public int getShowHours() {
        // Missing show rules read as 0, which hasShowRules treats as no rule.
        return getIntValue("show_hours");
    }

    public void setShowHours(int showHours) {
        putValueIfValid("show_hours", showHours);
    }

    public int getShowDays() {
        return getIntValue("show_days");
    }

    public void setShowDays(int showDays) {
        putValueIfValid("show_days", showDays);
    }

    public int getShowInterval() {
        return getIntValue("show_interval");
    }

    public void setShowInterval(int showInterval) {
        putValueIfValid("show_interval", showInterval);
    }

    public int getAdsShowDays() {
        return getIntValue("ads_show_days");
    }

    public void setAdsShowDays(int showDays) {
        putValueIfValid("ads_show_days", showDays);
    }

    public int getAdsShowInterval() {
        return getIntValue("ads_show_interval");
    }

    public void setAdsShowInterval(int showInterval) {
        putValueIfValid("ads_show_interval", showInterval);
    }

    public boolean hasShowRules() {
        // True when any of hours, days or interval is positive; the ads_show_days and
        // ads_show_interval values are not part of this check.
        return getShowHours() > 0 || getShowDays() > 0 || getShowInterval() > 0;
    }

    public String getInsertStyle() {
        return (String) getValue("insert_style");
    }

    public void setInsertStyle(String insertStyle) {
        putValueIfValid("insert_style", insertStyle);
    }

    public String getMateStyle() {
        return (String) getValue("mate_style");
    }

    public void setMateStyle(String mateStyle) {
        putValueIfValid("mate_style", mateStyle);
    }

    public String getStyle16_9() {
        return (String) getValue("style16_9");
    }

    public void setStyle16_9(String style) {
        putValueIfValid("style16_9", style);
    }

    public String getInteractType() {
        return (String) getValue("interact_type");
    }

    public void setInteractType(String interactType) {
        putValueIfValid("interact_type", interactType);
    }

    public boolean isAdSenseReady(){
        // Requires setAdSense to have been called, since the config is used without a null check.
        return getAdSense().hasShowLimit();
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void changeRequestParam(final String requestId, final String posId, final String policyId) {
        // The current ids are read before the new ones are written; reversing the order would save
        // the new ids as the cached ones.
        String cacheRequestId = getRequestId();
        String cachePosId = getAdPosId();
        String cachePolicyId = getPolicyId();

        // setRequestId and setPolicyId store nulls, but setAdPosId skips a null posId, so the old
        // position id stays in that case.
        setRequestId(requestId);
        setAdPosId(posId);
        setPolicyId(policyId);

        // The previous values go under cache_ keys through putValueIfValid, so a null previous
        // value leaves any earlier cached id in place.
        setCacheRequestId(cacheRequestId);
        setCachePosId(cachePosId);
        setCachePolicyId(cachePolicyId);

        LogUtil.logInfoIfDebug(TAG, "changeRequestParam cacheRequestId: " + cacheRequestId + ", cachePosId: " + cachePosId
                + ", cachePolicyId: " + cachePolicyId + ", requestId: " + requestId + ", posId: " + posId
                + ", policyId: " + policyId);
    }

    public void setCacheRequestId(String cacheRequestId) {
        putValueIfValid("cache_request_id", cacheRequestId);
    }

    public void setCachePosId(String cachePosId) {
        putValueIfValid("cache_adPosId", cachePosId);
    }

    public void setCachePolicyId(String cachePolicyId) {
        putValueIfValid("cache_policy_id", cachePolicyId);
    }

    public void setRequestActivity(String activity) {
        putValueIfValid("request_activity", activity);
    }

    public void setDisplayActivity(Activity activity) {
        // Stores only the activity's text form, or the string "null", so no reference to the
        // Activity is kept in the map.
        String activityString = activity == null ? "null" : activity.toString();
        LogUtil.logInfoIfDebug(TAG, "setDisplayActivity activity: " + activity);
        putValueIfValid("display_activity", activityString);
    }

    public String getRequestActivity() {
        return (String) getValue("request_activity");
    }

    public String getDisplayActivity() {
        return (String) getValue("display_activity");
    }

    public String getCacheRequestId() {
        return (String) getValue("cache_request_id");
    }

    public String getCachePosId() {
        return (String) getValue("cache_adPosId");
    }

    public String getCachePolicyId() {
        return (String) getValue("cache_policy_id");
    }

    /**
     * 效果上报的主键：SDK 广告位 id
     */
    public String getPrimaryKey() {
        return getAdPosId();
    }

    /**
     * 效果上报的副键：广告源及其广告位 id
     */
    public String getSecondaryKey() {
        // Joins ad name and local position id with an underscore; with neither set the result is
        // "null_null".
        return getAdName() + "_" + getAdLocalPosId();
    }

    /**
     * 效果上报的值：每次填充或展示计一次
     */
    public int getReportValue() {
        // Fixed at 1, so each report adds one to the count.
        return 1;
    }
}
