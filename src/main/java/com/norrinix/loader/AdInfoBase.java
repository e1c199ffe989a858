/*
 * Wraps one ad's key-value map and turns raw entries into typed values. Each getter reads its key
 * under a lock on the map, and a missing key becomes null or a per-field default. Several display
 * settings prefer a non-empty device system property over the stored value. setParams must run
 * before any read or putValue, because every access locks on mParams. getJSONObject and toString
 * export a fixed subset of fields.
 */
package com.norrinix.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norrinix.AdInfo2;
import com.norrinix.AdKeys;
import com.norrinix.AdPosConfig;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdInfoBase implements AdKeys {
    public static final String TAG = "AdInfoBase";
    /** 文字**/
    public static final int CONTENT_TYPE_TEXT = 1;

    /** 大图 */
    public static final int CONTENT_TYPE_PICTURE = 2;

    /** 图文 */
    public static final int CONTENT_TYPE_PICTURE_WITH_TEXT = 3;


    /** 视频 */
    public static final int CONTENT_TYPE_VIDEO = 4;

    /** 多图 */
    public static final int CONTENT_MULTI_PICTURES = 5;

    /** 跳转到内置浏览器 */
    public static final int ACTION_TYPE_BROWSER = 1;
    /** 跳转到应用商店下载 */
    public static final int ACTION_TYPE_APP_DOWNLOAD = 2;

    // 图文混合布局相关定义
    /** 图文混合广告, 图片样式未知**/
    public static final int LAYOUT_UNKNOWN = -1;
    /** 图文混合广告, 图片在左侧, 文字在右侧**/
    public static final int LAYOUT_PICTURE_LEFT = 1;
    /** 图文混合广告, 图片在右侧, 文字在左侧**/
    public static final int LAYOUT_PICTURE_RIGHT = 2;
    /** 图文混合广告, 图片在上方, 文字在下方**/
    public static final int LAYOUT_PICTURE_TOP = 3;
    /** 图文混合广告, 图片在下方, 文字在上方**/
    public static final int LAYOUT_PICTURE_BOTTOM = 4;

    /**
     * Holds all ad fields, and the map object itself is the lock. It stays null until setParams
     * gets a non-null AdInfo2, and synchronizing on null throws, so every accessor depends on that
     * call.
     */
    public Map<String, Object> mParams;

    /**
     * Every read in this class goes through here or containsKey, so a lookup never overlaps a
     * putValue on the same map.
     */
    private Object getObject(String key) {
        synchronized (mParams) {
            return mParams.get(key);
        }
    }

    private boolean containsKey(String key) {
        synchronized (mParams) {
            return mParams.containsKey(key);
        }
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * A null argument leaves the current map in place. Otherwise the stored map and its lock
     * become whatever getDataMap returns, so threads still holding the old map lock a different
     * object.
     */
    public void setParams(AdInfo2 jsonObject) {
        if (jsonObject == null) {
            return;
        }

        mParams = jsonObject.getDataMap();
    }

    public void putValue(String key, Object o) {
        synchronized (mParams) {
            mParams.put(key, o);
        }
    }

    /**
     * An absent key gives 0, which matches none of the CONTENT_TYPE constants. A stored value that
     * is not an Integer makes the cast throw ClassCastException.
     */
    public int getContentType() {
        Object object = getObject("contentType");
        return object == null ? 0 : (int) object;
    }

    /**
     * 获取图文结合的图文布局样式
     */
    public int getPictureTextLayout() {
        Object object = getObject("pictureTextLayout");
        // An absent layout gives LAYOUT_UNKNOWN (-1) rather than 0.
        return object == null ? LAYOUT_UNKNOWN : (int) object;
    }

    public int getActionType() {
        Object object = getObject("actionType");
        // An absent action type counts as ACTION_TYPE_BROWSER, so ads without one open in the
        // in-app browser path.
        return object == null ? ACTION_TYPE_BROWSER : (int) object;
    }

    public String getImgUrl() {
        return (String) getObject("imgUrl");
    }

    public String getImgSize() {
        return (String) getObject("imgSize");
    }

    public List<String> getImgUrls() {
        return (List<String>) getObject("imgUrls");
    }

    /**
     * Each entry of the list under "imageList" is a map that becomes one Image, in list order.
     * Both a missing list and an empty list give null, not an empty list.
     */
    public List<Image> getImages() {
        List<Map<String, Object>> images = (List<Map<String, Object>>) getObject("imageList");
        if (images != null && !images.isEmpty()) {
            List<Image> imageList = new ArrayList<>();
            for (Map<String, Object> image : images) {
                imageList.add(Image.generate(image));
            }
            return imageList;
        }
        return null;
    }

    public static class Image {
        public static final int IMAGE_TYPE_UNKNOWN = -1;
        public static final int IMAGE_TYPE_NORMAL = 0;
        public static final int IMAGE_TYPE_APP_ICON = 1;
        public static final int IMAGE_TYPE_BTN_ICON = 2;
        public String url;
        public String md5;
        public File file;
        public int width;
        public int height;
        public int type = IMAGE_TYPE_UNKNOWN;

        /**
         * Copies only keys whose value is non-null, so absent entries keep the defaults: url, md5
         * and file null, width and height 0, type IMAGE_TYPE_UNKNOWN (-1). Width, height and type
         * must be stored as Integer for the casts to work.
         */
        public static Image generate(Map<String, Object> image) {
            Image imageBean = new Image();
            Object objUrl = image.get("url");
            if (objUrl != null) {
                imageBean.url = (String) objUrl;
            }
            Object objMd5 = image.get("md5");
            if (objMd5 != null) {
                imageBean.md5 = (String) objMd5;
            }
            Object objFile = image.get("file");
            if (objFile != null) {
                imageBean.file = (File) objFile;
            }
            Object objWidth = image.get("width");
            if (objWidth != null) {
                imageBean.width = (int) objWidth;
            }
            Object objHeight = image.get("height");
            if (objHeight != null) {
                imageBean.height = (int) objHeight;
            }
            Object objType = image.get("type");
            if (objType != null) {
                imageBean.type = (int) objType;
            }
            return imageBean;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public File getFile() {
            return file;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The map stores a path string, not a File. A File comes back only while that path exists on
     * disk, so results can change between calls as cached files appear or are deleted.
     */
    public File getImgFile() {
        String filePath = (String) getObject("imgFile");
        if (filePath != null) {
            File file = new File(filePath);
            return file.exists() ? file : null;
        }
        return null;
    }

    public List<File> getImgFiles() {
        return (List<File>) getObject("imgFiles");
    }

    public String getVideoUrl() {
        return (String) getObject("videoUrl");
    }

    public int getVideoDuration() {
        Object object = getObject("videoDuration");
        return object != null ? (int) object : 0;
    }

    public String getTitle() {
        return (String) getObject("title");
    }

    public String getDesc() {
        return (String) getObject("desc");
    }

    public String getAppIconUrl() {
        return (String) getObject("appIconUrl");
    }

    public String getBtnIconUrl() {
        return (String) getObject("btnIconUrl");
    }

    public String getBtnText() {
        return (String) getObject("btnText");
    }

    public String getAppName() {
        return (String) getObject("appName");
    }

    public String getAppPackageName() {
        return (String) getObject("appPackageName");
    }

    /**
     * The containsKey check is what turns an absent key into 0. A key that is present must hold an
     * Integer.
     */
    public int getAppVersionCode() {
        if (!containsKey("appVersionCode")) {
            return 0;
        }
        return (int) getObject("appVersionCode");
    }

    public String getAppVersionName() {
        return (String) getObject("appVersionName");
    }

    /**
     * Accepts the size as either Integer or Long and widens Integer. For example, Integer 2048
     * gives 2048L, while a String or other type gives 0L.
     */
    public long getAppSize() {
        if (!containsKey("appSize")) {
            return 0L;
        }

        Object appSize = getObject("appSize");
        if (appSize instanceof Integer)
            return ((Integer) appSize).longValue();

        if (appSize instanceof Long)
            return (Long) appSize;

        return 0L;
    }

    /**
     * An absent key means the ad counts as available. A present key must hold a Boolean.
     */
    public boolean isAvailable() {
        if (containsKey("isAvail")) {
            return (boolean) getObject("isAvail");
        }
        return true;
    }

    public String getAppPublisher() {
        return (String) getObject("Publisher");
    }

    public String getAppPermissions() { return (String) getObject("app_permissions"); }

    public String getAppPrivacyUrl() { return (String) getObject("app_privacy_url"); }

    public String getDownAppPermissionsUrl() { return (String) getObject("app_permissions_url"); }

    public String getDownAppFunctionDescUrl() { return (String) getObject("app_function_desc_url"); }

    public String getUuid() {
        return (String) getObject("uuid");
    }

    /**
     * 视频广告播放的落地页是否以 Activity 的形式显示
     *
     * @return true 表示以 Activity 的形式显示
     */
    public boolean isShowWithSelfActivity() {
        // Only a stored Boolean true gives true. A missing key gives false.
        Object key = getObject("show_with_self_activity");
        return (key != null && (boolean) key);
    }

    /**
     * 获取插屏摇一摇展示效果灵敏度，未设置时返回 0
     */
    public int getShakeSensitivity() {
        Object key = getObject("shake_sensitivity");
        return key == null ? 0 : (int) key;
    }

    /**
     * 根据 key 来获取对应的 Object
     */
    public Object getExtra(String key) {
        return getObject(key);
    }

    public boolean isDeepLink() {
        Object key = getObject("isDeepLink");
        return key != null && (boolean) key;
    }

    public String getDeepLinkUrl() {
        return (String) getObject("deepLinkUrl");
    }

    public String getAdSourceText() {
        return (String) getObject("ad_source_text");
    }

    public String getAdSourceLogoUrl() {
        return (String) getObject("adSourceUrl");
    }

    /**
     * Returns a Bitmap object kept in the map itself rather than a URL. Note that the logo URL is
     * read from the separate "adSourceUrl" key.
     */
    public Bitmap getAdSourceLogoBitmap() {
        return (Bitmap) getObject("adSourceBitmap");
    }

    public String getAdFlagLogoUrl() {
        return (String) getObject("adLogUrl");
    }

    public AdRequestPolicy getAdRequestPolicy() {
        return (AdRequestPolicy) getObject("AdRequestPolicy");
    }

    /**
     * The instanceof check makes a missing key, or a value of another type, give null instead of
     * throwing.
     */
    public AdCallBack getAdCallBack() {
        Object callback = getObject("ad_callback");
        if (callback instanceof AdCallBack) {
            return (AdCallBack) callback;
        }

        return null;
    }

    public boolean hasComponent() {
        Object hasComponent = getObject("hasComponent");
        return hasComponent != null && (boolean) hasComponent;
    }

    public String getComponentName() {
        return (String) getObject("ComponentName");
    }

    public String getAdName() {
        return (String) getObject("adName");
    }

    public String getAdPosId() {
        return (String) getObject("adPosId");
    }

    public AdPosConfig getAdSense() {
        Object sense = getObject("reaper_ad_sense");
        if (sense != null) {
            return (AdPosConfig) sense;
        }

        return null;
    }

    public String getAdLocalAppId() {
        return (String) getObject("adLocalAppId");
    }

    public String getAdLocalPosId() {
        return (String) getObject("adLocalPosId");
    }

    /**
     * 获取跳转三方域名校验范围
     */
    public String getCmTo() {
        return (String) getObject("cm_to");
    }

    /**
     * 获取跳转二跳检测范围
     */
    public String getAdTo() {
        return (String) getObject("ad_to");
    }

    /**
     * 获取广告系统类型
     */
    public String getAdsAdvType() {
        return (String) getObject("ads_adv_type");
    }
    /**
     * 跳过按钮位置
     */
    public String getSkipBtnPos() {
        /** 优先使用 Debug 属性中的内容 */
        String status = Device.getSystemProperty("debug.reaper.skip.pos", "");
        if (!TextUtils.isEmpty(status)) {
            return status;
        }

        return (String) getObject("skip_btn_pos");
    }

    /**
     * 跳过按钮大小
     */
    public String getSkipBtnSize() {
        /** 优先使用 Debug 属性中的内容 */
        String status = Device.getSystemProperty("debug.reaper.skip.size", "");
        if (!TextUtils.isEmpty(status)) {
            return status;
        }

        return (String) getObject("skip_btn_size");
    }

    /**
     * 跳过按钮展示倒计时: 1/2
     */
    public String getSkipCountDown() {
        /** 优先使用 Debug 属性中的内容 */
        String status = Device.getSystemProperty("debug.reaper.skip_show_count", "");
        if (!TextUtils.isEmpty(status)) {
            return status;
        }

        return (String) getObject("show_open_cd");
    }

    /**
     * 是否显示跳过按钮倒计时: true/false
     */
    public boolean showSkipCountDown() {
        // Only "2" turns the countdown off. "1", null and any other value, such as "0", all give
        // true.
        String status = getSkipCountDown();
        if ("1".equals(status)) {
            return true;
        }
        if ("2".equals(status)) {
            return false;
        }

        return true;
    }

    /**
     * 悬浮按钮大小
     */
    public String getSplashFloatIconSize() {
        /** 优先使用 Debug 属性中的内容 */
        String status = Device.getSystemProperty("debug.reaper.splash.float_icon_size", "");
        if (!TextUtils.isEmpty(status)) {
            return status;
        }

        return (String) getObject("icon_size");
    }

    /**
     * 悬浮按钮位置
     */
    public String getSplashFloatIconPos() {
        /** 优先使用 Debug 属性中的内容 */
        String status = Device.getSystemProperty("debug.reaper.splash.float_icon_pos", "");
        if (!TextUtils.isEmpty(status)) {
            return status;
        }

        return (String) getObject("icon_pos");
    }

    /**
     * 悬浮按钮形状
     */
    public String getSplashFloatIconStyle() {
        /** 优先使用 Debug 属性中的内容 */
        String status = Device.getSystemProperty("debug.reaper.splash.float_icon_style", "");
        if (!TextUtils.isEmpty(status)) {
            return status;
        }

        return (String) getObject("icon_style");
    }

    /**
     * 开屏展示形式
     */
    public String getSplashShowType() {
        /** 优先使用 Debug 属性中的内容 */
        String status = Device.getSystemProperty("debug.reaper.splash.show_type", "");
        if (!TextUtils.isEmpty(status)) {
            return status;
        }

        return (String) getObject("ost");
    }

    public long getConstructTime() {
        Object object = getObject("adCacheStartTime");
        // The stored start time must be a Long, because casting an Integer to long here throws. A
        // missing key gives 0.
        return object == null ? 0 : (long) object;
    }

    public int getImageWidth() {
        return getIntValue("imgWidth");
    }

    public int getImageHeight() {
        return getIntValue("imgHeight");
    }

    /**
     * 是否横版图片
     */
    public boolean isMateHorizontal() {
        // Landscape means strictly wider than tall. For example, 1280x720 gives true, 720x720
        // gives false, and missing sizes read as 0x0, which also gives false.
        int width = getImageWidth();
        int height = getImageHeight();
        boolean isHorizontalImage = width > height;

        /** 优先使用 Debug 属性中的内容 */
        if (LogUtil.debugLogFlag) {
            isHorizontalImage = Device.getBooleanProperty("debug.reaper.hori.image", isHorizontalImage);
        }

        LogUtil.logInfoIfDebug(TAG, "isMateHorizontal. "
                + "isHorizontalImage: " + isHorizontalImage
                + ", width: " + width + ", height: " + height
                );

        return isHorizontalImage;
    }

    /**
     * A missing key gives 0, so callers cannot tell "absent" from a stored 0. A non-Integer value
     * throws ClassCastException.
     */
    public int getIntValue(String key) {
        Object object = getObject(key);
        return object == null ? 0 : (int) object;
    }

    /**
     * Builds the fields under fixed capitalized names, then nests them under "AdInfo" in a new
     * object. Each getter runs fresh, including the file-existence check in getImgFile.
     */
    public ReaperJSONObject getJSONObject() {
        ReaperJSONObject obj = new ReaperJSONObject();
        obj.put("Uuid", getUuid());
        obj.put("AdName", getAdName());
        obj.put("AdPosId", getAdPosId());
        obj.put("Title", getTitle());
        obj.put("Desc", getDesc());
        obj.put("BtnText", getBtnText());
        obj.put("AdLocalAppId", getAdLocalAppId());
        obj.put("AdLocalPosId", getAdLocalPosId());
        obj.put("ContentType", getContentType());
        obj.put("ActionType", getActionType());
        obj.put("ImgSize", getImgSize());
        obj.put("ImgFile", getImgFile());
        obj.put("ImgUrls", getImgUrls());
        obj.put("VideoUrl", getVideoUrl());
        obj.put("VideoDuration", getVideoDuration());
        obj.put("ExtText", getAdSourceText());
        obj.put("AppIconUrl", getAppIconUrl());
        obj.put("IsDeepLink", isDeepLink());
        obj.put("DeepLinkUrl", getDeepLinkUrl());
        obj.put("AppName", getAppName());
        obj.put("AppPackageName", getAppPackageName());
        obj.put("HasComponent", hasComponent());
        obj.put("ComponentName", getComponentName());

        ReaperJSONObject result = new ReaperJSONObject();
        result.put("AdInfo", obj);
        return result;
    }

    @Override
    public String toString() {
        // Builds a new JSON object on every call, so logging an ad repeats all the map lookups and
        // the disk check.
        return getJSONObject().toJSONString();
    }
}
