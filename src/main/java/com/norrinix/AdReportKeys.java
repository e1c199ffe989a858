/*
 * Holds only string constants, with no methods and no state. Most field names are the lowerCamel
 * form of their wire value, but not all: imgUrl is "imgurl", btnText is "btntext", style16x9 is
 * "style16_9". Look up the string itself rather than deriving it from the field name. Each
 * constant is initialised with a literal, so Java inlines it into the classes that use it at
 * compile time, and a changed value reaches only the classes that are recompiled.
 */
package com.norrinix;

/**
 * Key names used in ad event maps and JSON. Values are wire names, so changing a string changes
 * what is sent or read. Some keys use camelCase and some use snake_case. Each must match its
 * consumer exactly, so do not normalise them.
 */
public class AdReportKeys {
    /**
     * "app_pkg" is a different key from packageName ("packageName") and reportPackageName
     * ("package_name") further down.
     */
    public     static final String appPkg = "app_pkg";
    public     static final String appVersionCode = "app_version_code";
    public     static final String appVersionName = "app_version_name";
    public     static final String adAppid = "ad_appid";
    public     static final String adContentType = "ad_content_type";
    public     static final String adActionType = "ad_action_type";
    public     static final String adPosid = "ad_posid";
    public     static final String adPolicyId = "ad_policy_id";
    /**
     * Each _cache key is its own entry, apart from ad_posid, ad_policy_id and ad_request_id, so a
     * map can hold both versions.
     */
    public     static final String adPosidCache = "ad_posid_cache";
    public     static final String adPolicyIdCache = "ad_policy_id_cache";
    public     static final String adSource = "ad_source";
    public     static final String adsenseAppid = "adsense_appid";
    public     static final String adsensePosid = "adsense_posid";
    public     static final String priority = "priority";
    /**
     * These two differ only in their last letter and are separate keys.
     */
    public     static final String adSilentI = "ad_silent_i";
    public     static final String adSilentO = "ad_silent_o";
    public     static final String adRequestId = "ad_request_id";
    public     static final String adRequestIdCache = "ad_request_id_cache";
    public     static final String adUuid = "ad_uuid";
    public     static final String adType = "ad_type";
    public     static final String adNum = "ad_num";
    public     static final String title = "title";
    public     static final String desc = "desc";
    public     static final String adChoicesText = "ad_choices_text";
    public     static final String adChoicesUrl = "ad_choices_url";
    /**
     * imgurl has no underscore, while its plural img_urls has one; the two are separate entries.
     */
    public     static final String imgUrl = "imgurl";
    public     static final String imgUrls = "img_urls";
    public     static final String icon = "icon";
    public     static final String adFlag = "ad_flag";
    /**
     * Both wire names run the words together with no underscore, like imgurl.
     */
    public     static final String btnText = "btntext";
    public     static final String btnUrl = "btnurl";
    /**
     * These keys are camelCase, unlike most others in this class.
     */
    public     static final String brandName = "brandName";
    /**
     * reserved1 and reserved2 are the literal wire names.
     */
    public     static final String reserved1 = "reserved1";
    public     static final String reserved2 = "reserved2";
    public     static final String packageName = "packageName";
    public     static final String downAppName = "downAppName";
    public     static final String versionCode = "versionCode";
    public     static final String packageSize = "packageSize";
    public     static final String isDeepLink = "isDeepLink";
    public     static final String deepLinkUrl = "deepLinkUrl";
    public     static final String isOpenAppDetailPage = "isOpenAppDetailPage";
    public     static final String isAppDetailPageAutoDownload = "isAppDetailPageAutoDownload";

    /**
     * This group is camelCase on the wire too, like brandName's group above.
     */
    public     static final String clickFrom = "clickFrom";
    public     static final String hasComponent = "hasComponent";
    public     static final String componentName = "componentName";
    public     static final String clickNetworkType = "clickNetworkType";
    /**
     * "cm_to" and "ad_to" are separate keys.
     */
    public     static final String cmTo = "cm_to";
    public     static final String adTo = "ad_to";
    /**
     * camelCase, unlike the snake_case keys around it.
     */
    public     static final String adsAdvType = "adsAdvType";
    public     static final String silentEffective = "silent_effective";
    public     static final String expireTime = "expire_time";
    public     static final String creationDuration = "creation_duration";
    // 广告是否过期
    public     static final String hasExpired = "has_expired";
    public     static final String csjSiInterval = "csj_si_interval";
    public     static final String lockerStyle = "locker_style";
    public     static final String desktopStyle = "desktop_style";
    public     static final String lockerRequestStyle = "locker_request_style";
    public     static final String desktopRequestStyle = "desktop_request_style";
    /**
     * The four skip_ keys and splash_full_screen_type are five separate entries, each in
     * snake_case.
     */
    public     static final String skipMatType = "skip_mat_type";
    public     static final String skipPos = "skip_pos";
    public     static final String skipBtnSize = "skip_btn_size";
    public     static final String skipShowCountDown = "skip_show_count_down";
    public     static final String splashFullScreenType = "splash_full_screen_type";

    public     static final String polAdsReq = "pol_ads_req";

    /**
     * From here on, the modifiers read "final static"; this declares the same kind of constant as
     * "static final" above.
     */
    public final static String ppto = "ppto";
    public final static String isGua = "is_gua";
    public final static String adStatus = "ad_status";

    public final static String interactTemplateStyle = "interact_template_style";
    public final static String interactTemplateClosePos = "interact_template_close_pos";
    /**
     * wei and ost are short wire names equal to their field names; keep them exactly as written.
     */
    public final static String wei = "wei";
    public final static String iconPos = "icon_pos";
    public final static String iconSize = "icon_size";
    public final static String iconStyle = "icon_style";
    public final static String ost = "ost";
    public final static String rewardVideoTemplateCdtime = "reward_video_template_cdtime";
    public final static String rewardVideoTemplateBtnSize = "reward_video_template_btn_size";
    public final static String bannerConfBtnSize = "banner_conf_btn_size";
    public final static String bannerConfSpecialEffects = "banner_conf_special_effects";
    public final static String bannerStyleType = "banner_style_type";

    public final static String openBtnConfOpen = "open_btn_conf_open";
    public final static String openBtnConfClick = "open_btn_conf_click";
    public final static String openBtnConfStyle = "open_btn_conf_style";
    public final static String openBtnConfSize = "open_btn_conf_size";
    public final static String interstitialConfClickArea = "interstitial_conf_click_area";
    public final static String interstitialConfCd = "interstitial_conf_cd";
    public final static String interstitialConfCdTime = "interstitial_conf_cd_time";

    /**
     * Price keys are grouped with is_bidding_type.
     */
    public final static String basePrice = "base_price";
    public final static String biddingPrice = "bidding_price";
    public final static String isBiddingType = "is_bidding_type";

    public final static String isMute = "is_mute";
    public final static String renderSuccessWithLoadImage = "render_success_with_load_image";
    public final static String requestActivity = "request_activity";
    public final static String displayActivity = "display_activity";

    public final static String insertStyle = "insert_style";
    public final static String mateStyle = "mate_style";
    /**
     * The field name uses x, but the wire value uses an underscore.
     */
    public final static String style16x9 = "style16_9";
    public final static String clickAnimation = "click_animation";

    /**
     * Several constants below share one string: reason and reasonDetail are both "reason";
     * actType, actTypeDownload and actTypeFailed are all "act_type"; useTime and useTimeSpent are
     * both "use_time". Putting two of them into the same map or JSON object writes to one entry,
     * and the later value wins.
     */
    public final static String interactType = "interact_type";
    public final static String result = "result";
    public final static String reason = "reason";
    public final static String useTime = "use_time";
    public final static String actType = "act_type";
    /**
     * Same string as reason above.
     */
    public final static String reasonDetail = "reason";
    public final static String downloadAppPkg = "download_app_pkg";
    public final static String downloadAppName = "download_app_name";
    public final static String downloadUrl = "download_url";
    /**
     * Same string as actType above.
     */
    public final static String actTypeDownload = "act_type";
    public final static String msg = "msg";
    /**
     * These share a click prefix with clickFrom only in the field name; clickFrom's wire value is
     * camelCase, while these are snake_case.
     */
    public final static String clickPos = "click_pos";
    public final static String clickView = "click_view";
    public final static String clickShake = "click_shake";
    /**
     * Same string as actType and actTypeDownload.
     */
    public final static String actTypeFailed = "act_type";
    public final static String failedType = "failed_type";
    public final static String failedCode = "failed_code";
    /**
     * Same string as useTime above.
     */
    public final static String useTimeSpent = "use_time";
    public final static String requestDuration = "request_duration";
    /**
     * "request_id" is a different key from adRequestId ("ad_request_id").
     */
    public final static String requestId = "request_id";
    public final static String requestPolicyId = "request_policy_id";
    /**
     * "pos_id" is a different key from adPosid ("ad_posid").
     */
    public final static String posId = "pos_id";
    public final static String requestNum = "request_num";
    public final static String holdAdStatus = "hold_ad_status";
    /**
     * The wire name is "package_name", which differs from packageName ("packageName") above. The
     * two are separate keys.
     */
    public final static String reportPackageName = "package_name";
    public final static String expectNum = "expect_num";
    public final static String fillAdNum = "fill_ad_num";
    public final static String pvFlag = "pv_flag";
    public final static String eventName = "event_name";
    public final static String count = "count";
    public final static String code = "code";
    /**
     * times and time differ by one letter and are two keys.
     */
    public final static String times = "times";
    public final static String time = "time";

    /**
     * count_time, count_screen_on and count_insert are each separate from count ("count") above.
     */
    public final static String countTime = "count_time";
    public final static String countScreenOn = "count_screen_on";
    public final static String countInsert = "count_insert";
    public final static String appSet = "app_set";
    public final static String serverConditionAllow = "server_condition_allow";
    /**
     * The out_ keys from here down to out_br_t share only a prefix; each is its own entry.
     */
    public final static String outPer = "out_per";
    public final static String outStWay = "out_st_way";
    public final static String outSty = "out_sty";
    public final static String outGapTime = "out_gap_time";
    public final static String outClsName = "out_cls_name";

    public final static String outShowType = "out_show_type";
    public final static String outShowDur = "out_show_dur";
    public final static String outPRel = "out_p_rel";
    public final static String outPT = "out_p_t";
    public final static String outPV = "out_p_v";
    public final static String outPDesc = "out_p_desc";
    /**
     * Read and written by OutBrandParams. Unlike the other constants in this class, its name ends
     * in "Key".
     */
    public final static String outBrTKey = "out_br_t";

    public final static String buttonType = "button_type";
    /**
     * ActionRecord, AdActionParam and AdFailureReport write "act_type", "msg" and "sdk_version" as
     * string literals, so editing these constants does not change what those classes send.
     */
    public final static String sdkVersion = "sdk_version";
    /**
     * "ad_source_name" is a different key from adSource ("ad_source").
     */
    public final static String adSourceName = "ad_source_name";
    public final static String dislikeMessage = "dislike_message";

}
