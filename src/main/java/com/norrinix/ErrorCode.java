/*
 * Builds per-source tables that map an error code string to its description and suggested action,
 * and turns a (source, code) pair into a readable message. getErrorMessage calls lookup, which
 * calls ensureLoaded before reading the static errorTables map. ensureLoaded creates that map once
 * and runs each init method, and each one registers a table under its own source key. A found
 * entry is rendered by toString; a missing one becomes an "unknown error code" message. The tables
 * are shared static state and are not built until the first lookup.
 */
package com.norrinix;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One error entry holding its code, description and suggested action, and also the static registry
 * of all entries. In each table the map key equals the entry's errorCode.
 */
public class ErrorCode {

    /**
     * Kept as a string, so "-1" and "11000001" are matched as exact text and never parsed as
     * numbers.
     */
    public String errorCode;
    public String description;
    /**
     * May be empty; toString prints "no suggest." in that case.
     */
    public String suggest;

    public ErrorCode(String errorCode, String description, String suggest) {
        this.errorCode = errorCode;
        this.description = description;
        this.suggest = suggest;
    }

    // SDK name -> (error code -> error entry), filled lazily by ensureLoaded()
    public static Map<String, Map<String, ErrorCode>> errorTables;

    /**
     * Always returns a non-null string. For example ("huayi", "4") yields the toString of that
     * entry. ("huayi", "99") or a null source yields "unknown error code:99, need to ask huayi" or
     * "...need to ask null", because string concatenation prints null as "null".
     */
    public static String getErrorMessage(String source, String errorCode) {
        ErrorCode error = lookup(source, errorCode);
        if (error == null) {
            return "unknown error code:" + errorCode + ", need to ask " +
                    source;
        }
        return error.toString();
    }

    /**
     * Returns null in three cases: the source or code is null or empty, the source has no table,
     * or the code is not in that source's table. Matching is exact. Code "11041404" is not found
     * under "jx", even though the entry for "11041000" describes the 11041xxx range.
     */
    public static ErrorCode lookup(String source, String errorCode) {
        // Runs before the argument check, so even a call with empty arguments builds the tables.
        ensureLoaded();
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(errorCode)) {
            return null;
        }
        // Source keys are case-sensitive. "Huayi" finds nothing, and only the lowercase keys
        // registered by the init methods exist.
        Map<String, ErrorCode> errors = ErrorCode.errorTables.get(source);
        if (errors != null) {
            return errors.get(errorCode);
        }
        return null;
    }

    /**
     * Synchronized, so two threads that reach the null check together cannot both build the
     * tables. Later calls return at once because errorTables is already non-null.
     */
    public static synchronized void ensureLoaded() {
        if (errorTables == null) {
            // The map has to exist before the init calls below, because each of them does
            // errorTables.put and would throw NullPointerException on a null map.
            ErrorCode.errorTables = new HashMap<>();
            // If two init methods used the same source key, the later one would replace the
            // earlier table. Each method here uses a different key.
            ErrorCode.initJxErrors();
            ErrorCode.initHuayiErrors();
            ErrorCode.initBaxinErrors();
            ErrorCode.initGuangdiantongErrors();
            ErrorCode.initChuanshanjiaErrors();
            ErrorCode.initIqyAdSdkErrors();
        }
    }

    /**
     * Fills the "jx" table. Its codes are eight-digit strings grouped by prefix, such as 1100xxxx,
     * 1102xxxx, 1103xxxx and 1104xxxx.
     */
    public static void initJxErrors() {
        Map<String, ErrorCode> errors = new HashMap<String, ErrorCode>();
        errors.put("11000001", new ErrorCode("11000001", "获取360广告失败。请求成功，但服务端返回error数据。 5（竞价失败）6（参数异常）", "5（竞价失败）:\n" +
                "1、更换测试设备 \n" +
                "2、更换测试网络 \n" +
                "3、与商业化部门确认广告位是否存在广告主投放\n" +
                "4、广告位是否设置媒体二审并且未审核通过任何创意\n" +
                "6（参数异常）:\n" +
                "检查包名（packageName）、广告位ID，是否与商业化平台注册信息一致"));
        errors.put("11000002", new ErrorCode("11000002", "360广告请求加密失败", ""));
        errors.put("11000003", new ErrorCode("11000003", "360广告请求解密失败", ""));
        errors.put("11000004", new ErrorCode("11000004", "360开屏广告请求时网络未连接", ""));
        errors.put("11000005", new ErrorCode("11000005", "解析后广告个数为空", ""));
        errors.put("11000006", new ErrorCode("11000006", "360单条广告数据JSON解析异常（开发者不可见）", ""));
        errors.put("11000007", new ErrorCode("11000007", "360广告数据JSON解析异常", ""));
        errors.put("11000008", new ErrorCode("11000008", "360广告数据JSON结构非法", ""));
        errors.put("11000009", new ErrorCode("11000009", "离线广告为空", ""));
        errors.put("11000010", new ErrorCode("11000010", "离线广告资源错误 image", ""));
        errors.put("11000011", new ErrorCode("11000011", "离线广告资源错误 video", ""));
        errors.put("11000012", new ErrorCode("11000012", "离线广告解析异常", ""));
        errors.put("11020006", new ErrorCode("11020006", "获取广点通广告失败，请求成功，但服务端返回error数据", ""));
        errors.put("11020007", new ErrorCode("11020007", "广点通解析后广告个数为空", ""));
        errors.put("11020003", new ErrorCode("11020003", "广点通单条广告数据JSON解析异常（开发者不可见）", ""));
        errors.put("11020004", new ErrorCode("11020004", "广点通广告数据JSON解析异常", ""));
        errors.put("11020005", new ErrorCode("11020005", "广点通广告数据JSON结构非法", ""));
        errors.put("11030001", new ErrorCode("11030001", "获取InMobi广告失败，请求成功，但服务端返回error数据", ""));
        errors.put("11030002", new ErrorCode("11030002", "InMobi广告Json格式非法", ""));
        errors.put("11030006", new ErrorCode("11030006", "InMobi广告Json解析异常", ""));
        errors.put("11030004", new ErrorCode("11030004", "InMobi解析后广告个数为空", ""));
        errors.put("11030005", new ErrorCode("11030005", "InMobi 单条广告解析异常（开发者不可见）", ""));
        // Registered as the single literal key "11041000". Lookups with any other 11041xxx value
        // will not match it.
        errors.put("11041000", new ErrorCode("11041000", "广告请求网络错误:11041xxx，xxx为http错误码", ""));
        errors.put("11040000", new ErrorCode("11040000", "广告请求网络发生异常", ""));
        errors.put("11040001", new ErrorCode("11040001", "所有平台获取广告均失败", ""));
        errors.put("11040002", new ErrorCode("11040002", "SDK不支持当前请求平台", ""));
        errors.put("11040003", new ErrorCode("11040003", "构建广告后得到实体为空", ""));
        errors.put("11040004", new ErrorCode("11040004", "广告构建时得到的原始数据为空", ""));
        // The table is registered only after it is filled. Calling this method directly while
        // errorTables is null throws.
        errorTables.put("jx", errors);
    }

    /**
     * Fills the "huayi" table. Its keys "1" to "4" also appear in the "iqy_ad_sdk" table, but with
     * different meanings. The tables are separate, so the source argument decides which entry a
     * lookup gets.
     */
    public static void initHuayiErrors() {
        Map<String, ErrorCode> errors = new HashMap<String, ErrorCode>();
        errors.put("1", new ErrorCode("1", "协议错误", "联系华屹人员确定协议"));
        errors.put("2", new ErrorCode("2", "程序错误", "联系华屹人员确定协议"));
        errors.put("3", new ErrorCode("3", "没有找到返回结果", ""));
        errors.put("4", new ErrorCode("4", "设备在黑名单中", "联系华屹人员加白或者换台手机"));

        errorTables.put("huayi", errors);
    }

    /**
     * Registers an empty table for "baxin". lookup finds the table, but every code in it returns
     * null, so getErrorMessage reports it as unknown.
     */
    public static void initBaxinErrors() {
        Map<String, ErrorCode> errors = new HashMap<String, ErrorCode>();

        errorTables.put("baxin", errors);
    }

    /**
     * Fills the "guangdiantong" table with four-digit codes grouped by leading digit, from 2xxx to
     * 6000.
     */
    public static void initGuangdiantongErrors() {
        Map<String, ErrorCode> errors = new HashMap<String, ErrorCode>();
        // The map is registered before it is filled. This works because errorTables holds the same
        // map object, so the puts below appear in the registered table.
        errorTables.put("guangdiantong", errors);
        errors.put("2001",
                new ErrorCode("2001", "初始化错误", "反馈给广点通商务，请把提供错误码和错误信息"));
        errors.put("2002",
                new ErrorCode("2002", "内部错误", "反馈给广点通商务，请把提供错误码和错误信息"));
        errors.put("3001", new ErrorCode("3001", "网络异常", "检查网络状态并重试"));
        errors.put("3002", new ErrorCode("3002", "网络类型错误", "检查网络状态并重试"));
        errors.put("4001",
                new ErrorCode("4001", "传入的参数有错误", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put(
                "4002",
                new ErrorCode("4002",
                        "请检查Manifest文件中的Activity/Service/Permission的声明是否正确", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("4003", new ErrorCode("4003", "广告位错误", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("4004",
                new ErrorCode("4004", "开屏广告容器不可见", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("4005",
                new ErrorCode("4005", "开屏广告容器的高度低于400dp", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put(
                "4006",
                new ErrorCode("4006", "原生广告接口调用顺序错误，调用点击接口前未调用曝光接口",
                        "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("4008",
                new ErrorCode("4008", "设备方向不适合展示广告", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("4009",
                new ErrorCode("4009", "开屏广告的自定义跳过按钮尺寸低于3x3dp", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("4011",
                new ErrorCode("4011", "开屏广告拉取超时", "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put(
                "4012",
                new ErrorCode("4012", "内容广告接口调用顺序错误，调用点击接口前未调用曝光接口",
                        "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("4013",
                new ErrorCode("4013", "在旧版的SDK上使用了模板视频的广告位，需要升级SDK",
                        "根据Logcat中的错误信息提示修改嵌入代码"));
        errors.put("5001",
                new ErrorCode("5001", "服务端数据错误", "建议稍后重试，如果重试仍然有错误，请反馈给广点通商务"));
        errors.put("5002",
                new ErrorCode("5002", "视频素材下载错误", "建议稍后重试，如果重试仍然有错误，请反馈给广点通商务"));
        errors.put("5003",
                new ErrorCode("5003", "视频素材播放错误", "建议稍后重试，如果重试仍然有错误，请反馈给广点通商务"));
        errors.put("5004", new ErrorCode("5004", "没有广告", "建议稍后重试，注意控制频次"));
        errors.put(
                "5005",
                new ErrorCode("5005", "广告请求量或者消耗等超过日限额，请明天再请求广告",
                        "建议稍后重试，注意控制频次"));
        errors.put("5006",
                new ErrorCode("5006", "包名校验错误，当前App的包名和广点通官网注册媒体时填写的包名不一致，因此无广告返回",
                        "请检查接入广点通SDK的App包名是否和注册时填写的一致，否则将影响您的收益"));
        errors.put("5007",
                new ErrorCode("5007", "资源加载错误", "建议稍后重试，如果重试仍然有错误，请反馈给广点通商务"));
        errors.put("5008",
                new ErrorCode("5008", "图片加载错误", "建议稍后重试，如果重试仍然有错误，请反馈给广点通商务"));
        errors.put(
                "5009",
                new ErrorCode("5009", "广告请求量或者消耗等超过小时限额，请一小时后再请求广告",
                        "建议稍后重试，如果重试仍然有错误，请反馈给广点通商务"));
        errors.put("5010",
                new ErrorCode("5010", "广告样式校验失败，请检查广告位与接口使用是否一致",
                        "请检查使用的广告位与调用的SDK接口是否一致，例如banner广告位只能使用用BannerView接口"));
        errors.put("6000",
                new ErrorCode("6000", "未知错误", "请把问题反馈给广点通商务排查，提供错误码和错误信息"));
    }

    /**
     * Fills the "chuanshanjia" table. It mixes five-digit server codes, negative client codes from
     * "-1" to "-12" and three-digit codes from "101" to "107". Its registration also comes before
     * the puts.
     */
    public static void initChuanshanjiaErrors() {
        Map<String, ErrorCode> errors = new HashMap<String, ErrorCode>();
        errorTables.put("chuanshanjia", errors);

        // Code "20000" is in the table, so lookup returns an entry for it like any other code, and
        // getErrorMessage formats it the same way.
        errors.put("20000", new ErrorCode("20000", "成功", ""));
        errors.put("40000", new ErrorCode("40000", "http conent_type 错误", ""));
        errors.put("40001", new ErrorCode("40001", "http request pb 错误", ""));
        errors.put("40002",
                new ErrorCode("40002", "source_type='app', 请求 app 不能为空", ""));
        errors.put("40003",
                new ErrorCode("40003", "source_type='wap', 请求 wap 不能为空", ""));
        errors.put("40004", new ErrorCode("40004", "广告位不能为空", ""));
        errors.put("40005", new ErrorCode("40005", "广告位尺寸不能为空", ""));
        errors.put("40006", new ErrorCode("40006", "广告位 ID 不合法", ""));
        errors.put("40007", new ErrorCode("40007", "广告数量错误", ""));
        errors.put("40008", new ErrorCode("40008", "图片尺寸错误", ""));
        errors.put("40009", new ErrorCode("40009", "媒体ID不合法", ""));
        errors.put("40010", new ErrorCode("40010", "媒体类型不合法", ""));
        errors.put("40011", new ErrorCode("40011", "广告类型不合法", ""));
        errors.put("40012", new ErrorCode("40012", "媒体接入类型不合法，已废弃", ""));
        errors.put("40013", new ErrorCode("40013", "代码位id小于9亿，但是adType不是开屏", ""));
        errors.put("40014", new ErrorCode("40014", "redirect参数不正确", ""));
        errors.put("40015", new ErrorCode("40015", "媒体整改超过期限，请求非法", ""));
        errors.put("40016", new ErrorCode("40016", "slot_id 与 app_id对应关系不合法", ""));
        errors.put("40017", new ErrorCode("40017", "媒体接入类型不合法 API/SDK", ""));
        errors.put("40018", new ErrorCode("40018", "媒体包名与录入不一致", ""));
        errors.put("40019", new ErrorCode("40019", "媒体配置adtype和请求不一致", ""));
        errors.put("40020", new ErrorCode("40020", "开发注册新上线广告位超出日请求量限制", ""));
        errors.put("40021", new ErrorCode("40021", "apk签名sha1值与媒体平台录入不一致", ""));
        errors.put("40022", new ErrorCode("40022", "媒体请求素材是否原生与媒体平台录入不一致", ""));
        errors.put("40023", new ErrorCode("40023", "os字段填的不对", ""));
        errors.put("40024", new ErrorCode("40024", "sdk 版本过低不返回广告", ""));
        errors.put("50001", new ErrorCode("50001", "服务器错误", ""));
        errors.put("60001", new ErrorCode("60001", "show event 处理错误", ""));
        errors.put("60002", new ErrorCode("60002", "click event 处理错误", ""));
        errors.put("60007", new ErrorCode("60007", "激励视频验证服务器异常或处理失败", ""));
        // Negative codes are stored as strings with a leading minus. A caller has to pass "-1",
        // not "1", to match this entry.
        errors.put("-1", new ErrorCode("-1", "数据解析失败", ""));
        errors.put("-2", new ErrorCode("-2", "网络错误", ""));
        errors.put("-3", new ErrorCode("-3", "解析数据没有ad", ""));
        errors.put("-4", new ErrorCode("-4", "返回数据缺少必要字段", ""));
        errors.put("-5", new ErrorCode("-5", "bannerAd加载图片失败", ""));
        errors.put("-6", new ErrorCode("-6", "插屏广告图片加载失败", ""));
        errors.put("-7", new ErrorCode("-7", "开屏广告图片加载失败", ""));
        errors.put("-8", new ErrorCode("-8", "频繁请求", ""));
        errors.put("-9", new ErrorCode("-9", "请求实体为空", ""));
        errors.put("-10", new ErrorCode("-10", "缓存解析失败", ""));
        errors.put("-11", new ErrorCode("-11", "缓存过期", ""));
        errors.put("-12", new ErrorCode("-12", "缓存中没有开屏广告", ""));
        errors.put("101", new ErrorCode("101", "渲染结果数据解析失败", ""));
        errors.put("102", new ErrorCode("102", "主模板无效", ""));
        errors.put("103", new ErrorCode("103", "模板差量无效", ""));
        errors.put("104", new ErrorCode("104", "物料数据异常", ""));
        errors.put("105", new ErrorCode("105", "模板数据解析异常", ""));
        errors.put("106", new ErrorCode("106", "渲染异常", ""));
        errors.put("107", new ErrorCode("107", "渲染超时未回调", ""));
    }

    /**
     * Fills the "iqy_ad_sdk" table with codes "1" to "8" and "400".
     */
    public static void initIqyAdSdkErrors() {
        Map<String, ErrorCode> errors = new HashMap<String, ErrorCode>();
        errors.put("1", new ErrorCode("1", "广告请求网络错误", ""));
        errors.put("2", new ErrorCode("2", "广告数据解析错误", ""));
        errors.put("3", new ErrorCode("3", "没有广告:\n" +
                "1.媒体id，广告位id设置错误\n" +
                "2.策略禁止，不允许返回广告", ""));
        errors.put("4", new ErrorCode("4", "广告素材加载失败", ""));
        errors.put("5", new ErrorCode("5", "没有广告召回", ""));
        errors.put("6", new ErrorCode("6", "广告位id无效", ""));
        errors.put("7", new ErrorCode("7", "激励广告素材方向出错", ""));
        errors.put("8", new ErrorCode("8", "模板不匹配", ""));
        errors.put("400", new ErrorCode("400", "sdk初始化出错", ""));

        errorTables.put("iqy_ad_sdk", errors);
    }


    /**
     * Formats the entry as "Error Message:[errorCode=X,description=Y,suggest=Z]". For example, the
     * "jx" entry "11000002" has an empty suggest, so it ends with "suggest=no suggest.]".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Error Message:[");
        buffer.append("errorCode=").append(this.errorCode)
        .append(",");
        buffer.append("description=").append(this.description)
        .append(",");

        // TextUtils.isEmpty treats both null and "" as empty, so a null suggest also prints "no
        // suggest." and never the word "null".
        buffer.append("suggest=").append(
                (TextUtils.isEmpty(this.suggest) ? "no suggest."
                        : this.suggest));
        buffer.append("]");
        return buffer.toString();
    }
}
