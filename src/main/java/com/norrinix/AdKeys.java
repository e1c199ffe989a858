/*
 * Names the parameters and results that the ad code passes around as string keys: request and
 * cache ids, image, video and app details, display limits, click data and layout options. Every
 * member is a constant on an interface, so any class can read it without an instance. Nested
 * interfaces hold the keys for one downloaded file and for touch points, and three small sets of
 * int codes for status, ad type and mode. The keys are plain strings, so two constants with the
 * same value would name the same map entry.
 */
package com.norrinix;

/**
 * Fields written with or without public static final are the same here, because interface fields
 * are always public, static and final.
 */
public interface AdKeys {
    // 广告公共逻辑的Key值
    public static final String CACHE_KEY = "_CACHE_KEY_";
    /**
     * Each cache_ key ("cache_request_id", "cache_adPosId", "cache_policy_id") differs from its
     * plain key only by that prefix, so a request's own value and its cache_ value can sit in one
     * map without overwriting each other.
     */
    public static final String REQUEST_ID = "request_id";
    public static final String CACHE_REQUEST_ID = "cache_request_id";
    public static final String UUID = "uuid";

    /** 广告过期时间 */
    public static final String EXPIRE_TIME = "expire_time";

    /** 广告静默时间 入参 */
    public static final String SILENT_IN = "silent_i";

    /** 广告静默时间 出参 */
    public static final String SILENT_OUT = "silent_o";

    /** 返回广告内容的类型 */
    public static final String CONTENT_TYPE = "contentType";

    /** 请求广告的行为类型 */
    public static final String ACTION_TYPE = "actionType";
    /** 是否是激励视频广告 */
    public static final String IS_REWARD_VIDEO = "isRewardVideo";

    /** 广告是否可以缓存 */
    public static final String CAN_CACHE = "canCache";

    /** 广告名称 */
    public static final String AD_NAME = "adName";
    /** 广告位ID */
    public static final String AD_POS_ID = "adPosId";
    /** 缓存的广告位ID */
    public static final String CACHE_AD_POS_ID = "cache_adPosId";
    /** 广告类型 */
    public static final String AD_TYPE = "adType";
    /** 是否静音 */
    public static final String IS_MUTE = "isMute";
    /** 本地广告位 AppId */
    public static final String AD_LOCAL_APP_ID = "adLocalAppId";
    /** 本地广告位 PosId */
    public static final String AD_LOCAL_POS_ID = "adLocalPosId";

    /** 图片资源的URL */
    public static final String IMG_URL = "imgUrl";
    /** 图片资源的File */
    public static final String IMG_FILE = "imgFile";
    /** 小图URL */
    public static final String SMALL_IMG_URL = "smallImgUrl";
    /** 小图File */
    public static final String SMALL_IMG_FILE = "smallImgFile";

    /** 多个图片资源的URL列表 */
    public static final String IMG_URLS = "imgUrls";
    /** 图片列表 */
    public static final String IMAGE_LIST = "imageList";
    /** 多个图片资源的File列表 */
    public static final String IMG_FILES = "imgFiles";

    /** 图片资源的大小 */
    public static final String IMG_SIZE = "imgSize";

    /** 图片资源的宽度 */
    public static final String IMG_WIDTH = "imgWidth";
    /** 图片资源的高度 */
    public static final String IMG_HEIGHT = "imgHeight";

    /** 视频资源URL */
    public static final String VIDEO_URL = "videoUrl";

    /** 视频的播放时长 */
    public static final String VIDEO_DURATION = "videoDuration";

    /** 广告标题 */
    public static final String TITLE = "title";

    /** 广告描述 */
    public static final String DESC = "desc";

    /** 按钮文字 */
    public static final String BTN_TEXT = "btnText";

    /** 按钮链接 */
    public static final String BTN_URL = "btnurl";

    /** 行动按钮的图标 */
    public static final String BTN_ICON_URL = "btnIconUrl";

    /** 品牌名称 */
    public static final String BRAND_NAME = "brandName";
    /**
     * Keys are matched exactly and case-sensitively, so mixed spellings such as "btnurl",
     * "Publisher" and "ComponentName" have to be used through these constants and not retyped by
     * hand.
     */
    public static final String APP_ICON_URL = "appIconUrl";

    /** 日志URL */
    public static final String AD_LOG_URL = "adLogUrl";

    /** 广告图标URL */
    public static final String AD_SOURCE_URL = "adSourceUrl";
    /** 广告图标的BitMap图片 */
    public static final String AD_SOURCE_BITMAP = "adSourceBitmap";

    /** 广告是否有效 */
    public static final String IS_AVAIL = "isAvail";

    /** 可安装应用的包名 */
    public static final String APP_PACKAGE_NAME = "appPackageName";
    /** 可安装应用的应用名 */
    public static final String APP_NAME = "appName";

    /** App version code. */
    public static final String APP_VERSION_CODE = "appVersionCode";

    /** App Size. */
    public static final String APP_SIZE = "appSize";

    /** App version name. */
    public static final String APP_VERSION_NAME = "appVersionName";

    /** 发布方 */
    public static final String PUBLISHER = "Publisher";

    /** app 权限 */
    public static final String APP_PERMISSIONS = "app_permissions";

    /** app 隐私协议 */
    public static final String APP_PRIVACY_URL = "app_privacy_url";
    /** app 权限描述 */
    public static final String APP_PERMISSIONS_URL = "app_permissions_url";
    /** app 功能介绍 */
    public static final String APP_FUNCTION_DESC_URL = "app_function_desc_url";

    /** 广告的下载地址 */
    public static final String DOWNLOAD_URL = "download_url";

    /**
     * APP_DOWNLOAD_FILE ("appDownloadFile") and DOWNLOAD_URL ("download_url") follow different
     * naming styles, so one key can't be derived from another by changing case or adding
     * underscores.
     */
    public static final String APP_DOWNLOAD_FILE = "appDownloadFile";

    /** 关于本次广告的缓存开始时间 */
    public static final String AD_CACHE_START_TIME = "adCacheStartTime";

    /** 图文的展示样式 */
    public static final String PICTURE_TEXT_LAYOUT = "pictureTextLayout";

    /** 是否 deepLink */
    public static final String IS_DEEP_LINK = "isDeepLink";
    public static final String DEEP_LINK_URL = "deepLinkUrl";

    /** 广告位唯一 Id */
    public static final String ADSENSE_UNI_ID = "adsense_uni_id";

    public static final String DOWNLOAD_PROGRESS = "download_progress";

    /** 广告的子组件的点击标识 */
    public static final String IS_COMPONENT_CLICKED = "isComponentClicked";
    /** 广告的组件是否已经渲染 */
    public static final String IS_RENDER_COMPONENT = "isRenderComponent";
    /** 广告是否有子组件 */
    public static final String HAS_COMPONENT = "hasComponent";
    /** 广告的子组件名称 */
    public static final String COMPONENT_NAME = "ComponentName";

    /** 是否打开应用详情页 */
    public static final String IS_OPEN_APP_DETAIL_PAGE = "isOpenAppDetailPage";

    /** 应用详情页是否自动下载 */
    public static final String IS_APP_DETAIL_PAGE_AUTO_DOWNLOAD = "isAppDetailPageAutoDownload";

    public static final String AD_REQUEST_POLICY = "AdRequestPolicy";
    public static final String AD_SOURCE_TEXT = "ad_source_text";

    public static final String NETWORK_TYPE = "network_type";
    public static final String RETRY_TIMES = "retry_times";
    public static final String AD_CALLBACK = "ad_callback";
    public static final String CLICK_FROM = "click_from";
    public static final String PRIORITY = "priority";

    public static final String CM_TO = "cm_to";
    public static final String AD_TO = "ad_to";
    public static final String ADS_ADV_TYPE = "ads_adv_type";
    public static final String SILENT_EFFECTIVE = "silent_effective";
    public static final String CSJ_SI_INTERVAL = "csj_si_interval";
    public static final String AD_DOWNLOAD = "ad_download";

    public static final String BASE_PRICE = "base_price";
    public static final String BIDDING_PRICE = "bidding_price";
    public static final String IS_BIDDING_TYPE = "is_bidding_type";

    public static final String POLICY_ID = "policy_id";
    public static final String CACHE_POLICY_ID = "cache_policy_id";

    public static final String OUT_LOCKER_STYLE = "out_locker_style";
    public static final String OUT_DESKTOP_STYLE = "out_desktop_style";
    public static final String OUT_LOCKER_REQUEST_TYPE = "out_locker_request_type";
    public static final String OUT_DESKTOP_REQUEST_TYPE = "out_desktop_request_type";


    /** 开屏广告 全屏图还是半屏图 */
    public static final String TYPE_SPLASH_FULL_SCREEN = "type_splash_full_screen";

    public static final String POL_ADS_REQ = "pol_ads_req";
    public static final String PPTO = "ppto";

    public static final String REAPER_AD_SENSE = "reaper_ad_sense";


    /** 广告加载的状态 */
    public static final String AD_STATUS = "ad_status";
    public static final String RENDER_SUCCESS_WITH_LOAD_IMAGE = "render_success_with_load_image";

    /** 广告打开app详情页  */
    public static final String APP_DETAIL_PAGE = "app_detail_page";

    public static final String DEFAULT = "default";

    public static final String VIEW = "view";

    public static final String ACTIVITY = "activity";

    /**
     * SPLASH_TYPE is an int, unlike the String keys around it, so it can't stand in where a String
     * key is expected.
     */
    public static final int SPLASH_TYPE = 3;

    /**
     * ONE and TWO hold the digits as String, so comparing them with a number needs a parse first;
     * "1".equals(1) is false.
     */
    String ONE = "1";
    String TWO = "2";

    String HUAYI_AD_SRC = "huayi_ad_src";
    String HUAYI_DSP_APP_ID = "huayi_dsp_app_id";
    String HUAYI_DSP_SPACE_ID = "huayi_dsp_space_id";

    /** 小程序的 id 和 path */
    String HUAYI_MP_ID = "huayi_mp_id";
    String HUAYI_MP_PATH = "huayi_mp_path";

    /** 跳过按钮位置 */
    String SKIP_BTN_POS = "skip_btn_pos";
    String SKIP_BTN_SIZE = "skip_btn_size";
    String SHOW_OPEN_CD = "show_open_cd";


    String ICON_POS = "icon_pos";
    String ICON_SIZE = "icon_size";
    String ICON_STYLE = "icon_style";
    String OST = "ost";

    String SHOW_HOURS = "show_hours";   // 展示小时段
    String SHOW_DAYS = "show_days";     // 每日展示次数
    String SHOW_INTERVAL = "show_interval";     // 展示间隔
    String ADS_SHOW_DAYS = "ads_show_days"; // 广告位每日最多展示次数
    String ADS_SHOW_INTERVAL = "ads_show_interval"; // 广告位上次展示到现在允许的间隔时间
    String SHOW_WITH_SELF_ACTIVITY = "show_with_self_activity"; // 独立activity的方式展示

    String SHAKE_SENSITIVITY = "shake_sensitivity"; // 摇一摇 广告的灵敏度

    String REQUEST_ACTIVITY = "request_activity";
    String DISPLAY_ACTIVITY = "display_activity";

    String INSERT_STYLE = "insert_style"; // 插屏广告的样式
    String MATE_STYLE = "mate_style";
    String STYLE_16_9 = "style16_9";

    String CLICK_ANIMATION = "click_animation"; // 点击效果

    String INTERACT_TYPE = "interact_type";


    /**
     * As nested members these short names are written FileKeys.URL, FileKeys.WIDTH and so on,
     * which keeps them apart from the outer keys.
     */
    public interface FileKeys {
        /** 下载URL */
        public static final String URL = "url";
        /** 文件的MD5值 */
        public static final String MD5 = "md5";
        /** 文件 */
        public static final String FILE = "file";
        /** 图片宽高 */
        public static final String WIDTH = "width";
        /**
         * The outer IMG_WIDTH and IMG_HEIGHT use "imgWidth" and "imgHeight", not "width" and
         * "height", so a map filled with FileKeys can't be read with the outer keys.
         */
        public static final String HEIGHT = "height";
        /** 文件类型 */
        public static final String TYPE = "type";
    }

    /**
     * The press and release points are four separate entries, so the x and y of each point are
     * stored and read on their own.
     */
    public interface TouchKeys {
        public static final String DOWN_X = "downX";
        public static final String DOWN_Y = "downY";
        public static final String UP_X = "upX";
        public static final String UP_Y = "upY";

        public static final int NO_VALUE = -999;
    }

    /**
     * NONE is -1, below the positive CODE_1 to CODE_7 range. CODE_7_ALIAS has the same value, 7,
     * as CODE_7, so a switch can't use both as case labels and a stored 7 can't show which name
     * was meant.
     */
    public interface StatusCodes {
        public static final int NONE = -1;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_7_ALIAS = 7;
    }

    /**
     * These codes reuse the same small numbers as StatusCodes, so an int alone doesn't say which
     * set it belongs to; compare it only with the set of the field it came from.
     */
    public interface AdTypeCodes {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
    }

    /**
     * MODE_1 to MODE_5 are the numbers 1 to 5 in order, and the set has no NONE value; any other
     * number matches none of them.
     */
    public interface AdModeCodes {
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
        public static final int MODE_5 = 5;
    }
}
