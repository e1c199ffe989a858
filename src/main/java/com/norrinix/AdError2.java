/*
 * Describes an ad SDK error as a code, message, optional suggestion and optional AdInfo2, and can
 * nest sub-errors so that they are serialised as one JSON report. Codes and suggestion texts are
 * string constants, a few common errors are ready-made shared instances, and createNoFillError
 * builds a fresh code-100 error on each call. toMainJson and toMainJsonLite each turn one error
 * into a flat object. toJsonWithSubs and toJsonLiteWithSubs put that object under MainInfo and add
 * each direct sub-error under SubInfo, and toString returns the full form.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.ad.SdkName;
import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class AdError2 {

    /**
     * Returns a new instance on each call, so a caller can attach adInfo or sub-errors without
     * touching any other error; its code matches CODE_NO_FILL.
     */
    public static AdError2 createNoFillError(){
        return new AdError2("100", "没有合适广告填充",
                "1.请提供完整失败信息给SDK对接人确认此无填充情况是否正常。");

    }

    public static final String CODE_AD_FREQ_LIMIT = "90";
    public static final String SUGGEST_FREQ_CONTROL = "1请联系运营人员确定是否调整展示频次；";
    /**
     * ERR_POS_ID_EMPTY, ERR_POLICY_NOT_SET, ERR_OVERSEAS_REQUEST and FALLBACK_AD_ERR are single
     * shared objects with public mutable fields, so calling setAdInfo, setSuggest or addSubInfo on
     * one changes it for every holder.
     */
    public static final AdError2 ERR_POS_ID_EMPTY = new AdError2("91","广告位为空", "请设置正确的广告位ID");
    public static final AdError2 ERR_POLICY_NOT_SET = new AdError2("92","请求前没有设置AdRequestPolicy");


    public static final String CODE_REQUEST_FAILED = "93";
    public static final AdError2 ERR_OVERSEAS_REQUEST = new AdError2("94", "不能在海外设备上请求国内广告");

    // 95初始化sdk失败
    public static final String CODE_INIT_FAILED = "95";
    public static final String SUGGEST_INIT_CHECK = "1.请检查初始化SDK传入的应用Id与密钥是否正确；" +
            "2.请检查手机网络是否稳定；" +
            "3.请检查手机是否使用代理网络；" +
            "4.请检查手机的系统时间是否没有同步；";

    public static final String CODE_AD_POS_INVALID = "96";//广告位无效
    public static final String SUGGEST_AD_POS_CHECK = "1.请检查传入的广告位是否正确；" +
            "2.请联系运营人员确定对应广告位状态是否为上线；";

    public static final String CODE_DEVICE_UNREGISTERED = "97";
    public static final String SUGGEST_DEVICE_TRIAL = "1.请检查手机对应产品是否为未量产状态，未量产产品默认新手保护期为10000天；" +
            "2.请检查是否有获取M1权限，没有获取M1权限，应用第一次初始化SDK为激活时间；";

    public static final String CODE_CHANNEL_POLICY = "98";
    public static final String SUGGEST_CHANNEL_CHECK = "1.请联系运营人员确定对应广告位对应渠道是否有相应策略；" +
            "2.请联系运营人员确定对应渠道是否被屏蔽；";

    public static final String CODE_PERMISSION_DENIED = "99";//权限拒绝
    public static final String SUGGEST_PERMISSION_CHECK = "1.请检查错误描述中的权限是否授权；";

    public static final String CODE_NO_FILL = "100";

    public static final String CODE_UNION_FREQ_LIMIT = "101";//频次控制,联盟广告位
    public static final String SUGGEST_UNION_FREQ = "1.请检查联盟广告位频次控制；";

    public static final String CODE_AD_EXPIRED = "200";
    public static final String MSG_AD_EXPIRED = "广告过期，请校准本机时间";
    // 保底广告
    public static final AdError2 FALLBACK_AD_ERR = new AdError2("300", "本次为保底广告");

    public String errCode;
    public String errMsg;
    public String suggest;
    public AdInfo2 adInfo;
    /**
     * Holds direct children only; each child is serialised flat, so a child's own subInfos never
     * reach the JSON.
     */
    public List<AdError2> subInfos = new ArrayList<>();

    /**
     * Leaves suggest null, so no Suggest key is written until setSuggest is called.
     */
    public AdError2(String errCode, String errMsg, AdInfo2 adInfo) {
        this(errCode, errMsg, null, adInfo);
    }

    /**
     * 构造函数
     * @param errCode 错误码
     * @param errMsg 错误描述
     * @param suggest 建议
     */
    public AdError2(String errCode, String errMsg, String suggest, AdInfo2 adInfo) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.adInfo = adInfo;
        this.suggest = suggest;
    }


    /**
     * 构造函数
     * @param errCode 错误码
     * @param errMsg 错误描述
     * @param suggest 建议
     */
    public AdError2(String errCode, String errMsg, String suggest) {
        this(errCode, errMsg, suggest, null);
    }


    /**
     * 构造函数
     * @param errCode 错误码
     * @param errMsg 错误描述
     */
    public AdError2(String errCode, String errMsg) {
        this(errCode, errMsg, null, null);
    }

    /**
     * Lite form: it reports the raw ad name as Source, keeps ErrCode unprefixed and omits
     * PolicyId; keys taken from adInfo appear only when it is set, and Suggest only when it is
     * non-empty.
     */
    private ReaperJSONObject toMainJsonLite() {
        ReaperJSONObject mainJson = new ReaperJSONObject();
        if (adInfo != null) {
            mainJson.put("Source", adInfo.getAdName());
        }
        mainJson.put("ErrCode", errCode);
        mainJson.put("ErrMsg", errMsg);
        if (!TextUtils.isEmpty(suggest)) {
            mainJson.put("Suggest", suggest);
        }
        if (adInfo != null) {
            mainJson.put("PosId", adInfo.getAdPosId());
            mainJson.put("AdType", adInfo.getAdsAdvType());
        }
        return mainJson;
    }

    public String getErrCode () {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public String getPolicyId() {
        if (this.adInfo != null) {
            return this.adInfo.getPolicyId();
        }
        // Returns an empty string rather than null when no AdInfo2 is attached.
        return "";
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    /**
     * 添加子错误信息
     *
     * @param subMsgInfo 子错误信息
     */
    public void addSubInfo(AdError2 subMsgInfo) {
        Preconditions.checkNotNull(subMsgInfo, "subMsgInfo为null");
        // 剔除重复的错误
        if (!subInfos.contains(subMsgInfo)) {
            subInfos.add(subMsgInfo);
        }
    }

    public ReaperJSONObject toMainJson() {
        ReaperJSONObject mainJson = new ReaperJSONObject();
        // ErrCode is prefixed with the source id of the ad name when one is set, so source id S
        // with errCode 100 gives S_100, while a null adInfo or an empty name leaves plain 100.
        String errCodeRobust = errCode;
        if (adInfo != null) {
            String adName = adInfo.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                errCodeRobust = SdkName.getSourceId(adName) + "_" + errCode;
            }
        }
        mainJson.put("ErrCode", errCodeRobust);
        mainJson.put("ErrMsg", errMsg);
        if (!TextUtils.isEmpty(suggest)) {
            mainJson.put("Suggest", suggest);
        }
        if (adInfo != null) {
            mainJson.put("PosId", adInfo.getAdPosId());
            mainJson.put("PolicyId", adInfo.getPolicyId());
            mainJson.put("AdType", adInfo.getAdsAdvType());
        }
        return mainJson;
    }

    public ReaperJSONObject toJsonWithSubs() {
        ReaperJSONObject summaryJson = new ReaperJSONObject();
        summaryJson.put("MainInfo", toMainJson());
        if (!subInfos.isEmpty()) {
            JSONArray subArray = new JSONArray();
            // Each child goes through toMainJson, not toJsonWithSubs, so nesting stops at one
            // level; SubInfo is left out entirely when there are no children.
            for (AdError2 adErrorInfo : subInfos) {
                subArray.add(adErrorInfo.toMainJson());
            }
            summaryJson.put("SubInfo", subArray);
        }
        return summaryJson;
    }

    public ReaperJSONObject toJsonLiteWithSubs() {
        ReaperJSONObject summaryJson = new ReaperJSONObject();
        summaryJson.put("MainInfo", toMainJsonLite());
        if (!subInfos.isEmpty()) {
            JSONArray subArray = new JSONArray();
            for (AdError2 adErrorInfo : subInfos) {
                subArray.add(adErrorInfo.toMainJsonLite());
            }
            summaryJson.put("SubInfo", subArray);
        }
        return summaryJson;
    }

    public String toJsonString() {
        return toJsonWithSubs().toJSONString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }

}
