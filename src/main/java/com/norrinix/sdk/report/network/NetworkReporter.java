/*
 * Sends analytics payloads through a static list of senders. initNetworks must run first: it fills
 * the list from a protocol string and stores appContext, and sendData refuses to send while the
 * list is empty. fillHeader adds identifiers, a send counter and a per-call id to the payload's
 * "header" object. sendData then builds a form-style body and tries each sender in order until one
 * succeeds. sendStoredData drains DataFileStore one record at a time, and sendNow sends a single
 * payload only when the cross-process "report" lock is free. Failure details kept in preferences
 * are attached to the header of the next payload.
 */
package com.norrinix.sdk.report.network;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.Md5Util;
import com.norrinix.common.Device;
import com.norrinix.ld.sdk.util.ProcessFileLock;
import com.norrinix.sdk.qhdeviceid.QHDevice;
import com.norrinix.sdk.report.QHConfig;
import com.norrinix.sdk.report.QHStatAgent;
import com.norrinix.sdk.report.config.ConfigLoader;
import com.norrinix.sdk.report.common.DefaultNetworkProvider;
import com.norrinix.sdk.report.common.HeaderStore;
import com.norrinix.sdk.report.common.JsonUtils;
import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.PrefsWriter;
import com.norrinix.sdk.report.common.ReportDateStore;
import com.norrinix.sdk.report.common.ReportUrls;
import com.norrinix.sdk.report.store.DataFileStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class NetworkReporter {

    public static boolean enabled = true;
    /**
     * Filled by initNetworks; each call appends again. createNetwork returns one shared
     * HttpNetworkSender, so the list can hold that same instance several times, and sendData would
     * try it once per entry.
     */
    public static List<NetworkSender> networks = new ArrayList<>();
    /**
     * Set by initNetworks, or lazily by fillHeader; sendStoredData and sendNow read it directly,
     * so one of those must have run first.
     */
    public static Context appContext;

    /**
     * Reads the stored counter for the key and falls back to 1 if the read throws.
     */
    public static long getSendTimes(Context context, String appKey) {
        try {
            return ReportUrls.getSendTimes(context, appKey);
        } catch (Throwable e) {
            LogUtils.error("Network", "", e);
        }
        return 1l;
    }

    /**
     * Read, increment and write happen under the class lock, so concurrent callers in one process
     * cannot lose an increment. A false result makes sendData set the TT_INCREASE_RESULT marker.
     */
    public synchronized static boolean recordSendTimes(Context context, String appKey) {
        long times = ReportUrls.getSendTimes(context, appKey);
        times += 1;
        LogUtils.debug("Network", times + "--------------ttimes加了1");
        return ReportUrls.setSendTimes(context, times, appKey);
    }

    public static void initNetworks(Context context) {
        // Concatenating with "" turns a null result into the text "null"; parsing its first
        // character then fails, so no sender is added.
        String urls = "" + ReportUrls.getProtocols(context);
        // Each of the first ten characters is read as a one-digit protocol code.
        for (int i = 0; i < 10; i++) {
            NetworkSender network = createNetwork(urls, i);
            if (network != null) {
                networks.add(network);
            }
        }
        LogUtils.debug("Network", "共有" + networks.size() + "个协议");
        appContext = context.getApplicationContext();
    }

    /**
     * The digit at index selects a sender: 1 or 2 returns the shared HttpNetworkSender and
     * overwrites its static networkType, so the last matching digit wins. For "12", index 0 sets
     * type 1, index 1 sets type 2, and the list holds the same instance twice with type 2.
     */
    public static NetworkSender createNetwork(String urls, int index) {
        if (urls == null) {
            return null;
        }
        // When length equals index, this check passes but substring(index, index + 1) throws; the
        // catch turns that into null. For "12" at index 2, the result is null.
        if (urls.length() < index) {
            return null;
        }
        try {
            int networkType = Integer.parseInt(urls.substring(index, index + 1));
            if (networkType == 1 || networkType == 2) {
                HttpNetworkSender.networkType = networkType;
                if (HttpNetworkSender.instance == null) {
                    HttpNetworkSender.instance = new HttpNetworkSender();
                }
                return HttpNetworkSender.instance;
            }
            return null;
        } catch (Throwable e) {
        }
        return null;
    }

    public static boolean hasNetworks() {
        if (networks.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Changes data in place and returns the same object. Each stage catches its own errors, so on
     * failure the caller still gets data, with whatever fields were already added.
     */
    public static JSONObject fillHeader(Context context, JSONObject data) throws Exception {
        if (context == null || data == null) {
            return data;
        }
        String k;
        JSONObject header = null;
        try {
            // Defaults to the app key, but a "k" inside an existing header takes precedence.
            k = LogUtils.getAppKey(context);
            boolean errorException = data.has("exception");
            if (data.has("header")) {
                header = data.getJSONObject("header");
            }

            if (header != null && header.has("k")) {
                //如果header存在且包含k值则取header里的
                k = header.getString("k");
            }

            // A missing header is built from scratch and tagged noH="1". An existing header is
            // refreshed only when the payload carries "exception".
            if (header == null) {
                header = HeaderStore.createHeader(context, k);
                JsonUtils.put(header, "noH", "1");
                if (header != null) {
                    data.put("header", header);
                }
            } else if (errorException) {
                //如果存在exception则更新header
                HeaderStore.updateHeader(context, k, header);
            }

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        } catch (Throwable e) {
            if (LogUtils.shouldLog(ReportUrls.getStatConfig(), 2)) {
                QHStatAgent.onError(appContext, LogUtils.toStackString(e), "dcsdk");
            }
            return data;
        }

        try {
            // Re-read from the header so that the send counter below uses the header's key.
            k = header.getString("k");
            // Process name joined to the thread id, for example "app:svc_17".
            String cpi = LogUtils.getProcessName(android.os.Process.myPid()) + "_"
                    + Thread.currentThread().getId();
            // A fresh lowercase UUID on every call, so a payload sent again gets a new tti.
            JsonUtils.put(header, "tti", UUID.randomUUID().toString().toLowerCase());
            String d = QHDevice.getDeviceId(appContext, 24);
            if (!TextUtils.isEmpty(d)) {
                JsonUtils.put(header, "dm1", d);
            }
            String oaid = Device.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                JsonUtils.put(header, "oaid", oaid);
                JsonUtils.put(header, "oaid_md5", Md5Util.md5HexOfString(oaid));
            }

            try {
                // Sixteen zeros count as "no aaid". A fetched value is written only when it
                // differs from that placeholder.
                String aaid = JsonUtils.optString(header, "aaid", "0000000000000000");
                if (aaid.equals("0000000000000000")) {
                    aaid = LogUtils.getAaid();
                    if (!aaid.equals("0000000000000000")) {
                        JsonUtils.put(header, "aaid", aaid);
                    }
                }

                // m2 is filled only when absent; sendData rejects a header whose m2 is empty.
                String m2 = JsonUtils.getString(header, "m2", null);
                if (TextUtils.isEmpty(m2)) {
                    m2 = LogUtils.getM2(context);
                    if (!TextUtils.isEmpty(m2)) {
                        JsonUtils.putOpt(header, "m2", m2);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("Network", "updateAid", e);
            }
            // 1 when the configured provider is a DefaultNetworkProvider, otherwise 0.
            JsonUtils.put(header, "dnp", QHConfig.getNetworkProvider() instanceof DefaultNetworkProvider ? 1 : 0);
            // Uses header.put directly, so a failure here goes to the e1 handler below.
            header.put("tt", getSendTimes(appContext, k));
            JsonUtils.put(header, "cpi", cpi);
        } catch (Throwable e1) {
            // If reporting the error fails in turn, the method returns at once and skips the LIP
            // step.
            try {
                if (LogUtils.shouldLog(ReportUrls.getStatConfig(), 2)) {
                    QHStatAgent.onError(appContext, LogUtils.toStackString(e1), "dcsdk");
                }
                LogUtils.error("Network", "", e1);
            } catch (Throwable e) {
                if (LogUtils.shouldLog(ReportUrls.getStatConfig(), 2)) {
                    QHStatAgent.onError(appContext, LogUtils.toStackString(e), "dcsdk");
                }
                return data;
            }
        }
        try {
            // LIP is copied from the stored "LastIP" preference only when logging allows level 0.
            if (LogUtils.shouldLog(ReportUrls.getStatConfig(), 0)) {
                JsonUtils.put(header, "LIP", PrefsWriter.get(appContext, "LastIP", null));
            }
            return data;
        } catch (Throwable e) {
            if (LogUtils.shouldLog(ReportUrls.getStatConfig(), 2)) {
                QHStatAgent.onError(appContext, LogUtils.toStackString(e), "dcsdk");
            }
            return data;
        }
    }

    /**
     * Loops until readNext returns an empty array or a stop condition hits. Successful deletes
     * reset the failure count.
     */
    public static void sendStoredData() {
        //获取储存文件
        String lastDataMd5 = null;
        LogUtils.debug("Network", "get next Package");
        // Counts how many times a record's digest matches the previous one. It is never reset, so
        // repeats add up across the whole drain.
        int loopTimes = 0;
        int failTimes = 0;
        while (true) {
            if (DataFileStore.instance == null) {
                DataFileStore.init(appContext);
            }
            byte[] bytes = DataFileStore.instance.readNext(appContext);
            if (!(bytes.length > 0)) {
                break;
            }
            // Defaults to the previous digest, so a record that fails to decode does not reset
            // duplicate tracking.
            String curDataMD5 = lastDataMd5;
            try {
                String json = LogUtils.decodeData(bytes);
                // Empty-object records are deleted unsent. If deletion fails, draining stops
                // instead of reading the same record again.
                if (json.equals("{}")) {
                    if (!DataFileStore.deleteCurrent(appContext)) {
                        return;
                    }
                    continue;
                }
                String md5 = Md5Util.md5HexOfString(json);
                LogUtils.debug("Network", "curDataMD5: " + md5);
                LogUtils.debug("Network", "lastDataMd5: " + lastDataMd5);
                if (!TextUtils.isEmpty(lastDataMd5)) {
                    if (md5.equals(lastDataMd5)) {
                        loopTimes++;
                        // The third repeat of the same content ends draining. This covers a record
                        // that keeps coming back after a send.
                        if (loopTimes >= 3) {//重复3次后跳出循环
                            LogUtils.debug("Network", "上报日志重复大于等于" + loopTimes + "次,暂停数据上报");
                            return;
                        }
                    }
                }
                curDataMD5 = md5;
                //解析数据
                JSONObject fileData = new JSONObject(json);
                LogUtils.debug("QHStatAgent", "FileData: " + fileData.toString());
                try {
                    boolean isDataSent = sendData(appContext, fileData);
                    QHStatAgent.setUploadFailed(!isDataSent);
                    // A failed send stops draining unless performance level 2 is set. In that case
                    // the record is deleted anyway and the loop moves on.
                    if (!isDataSent && !QHConfig.isPerformanceLevel(2)) {
                        LogUtils.debug("Network", "上报数据失败,暂停上报");
                        return;
                    }//网络请求成功后清理缓存数据
                    // 发送成功 清理不成功 防止重复发该文件
                    if (!DataFileStore.deleteCurrent(appContext)) {
                        failTimes++;
                        LogUtils.debug("Network", "上报成功，删除数据失败，失败次数为：" + failTimes);
                        // After three failed deletes of sent records, the whole store is cleared.
                        if (failTimes >= 3) {//连续3次删除失败后清空数据
                            LogUtils.debug("Network", "连续上报失败" + failTimes + "次，删除文件");
                            if (DataFileStore.instance == null) {
                                DataFileStore.init(appContext);
                            }
                            DataFileStore.instance.clear();
                            return;
                        }
                    } else {
                        failTimes = 0;
                    }
                } catch (Throwable e) {
                    LogUtils.error("Network", "Got exception while trying to submit event data: " + fileData.toString(), e);
                    QHStatAgent.setUploadFailed(true);
                    return;
                }
            } catch (Throwable e) {
                LogUtils.debug("QHStatAgent", LogUtils.dumpBytes(bytes));
                LogUtils.error("Network", "", e);
                DataFileStore.deleteCurrent(appContext);
                if (LogUtils.shouldLog(ReportUrls.getStatConfig(), 2)) {
                    QHStatAgent.onError(appContext, LogUtils.toStackString(e), "dcsdk");
                }
            }

            lastDataMd5 = curDataMD5;
        }
    }


    /**
     * Uses a non-blocking lock on appContext. If another holder has it, nothing is sent and false
     * is returned; the lock is released and closed in every case.
     */
    public static boolean sendNow(Context context, JSONObject data2) {
        LogUtils.debug("QHStatAgent", "sendNow 实时上报");
        ProcessFileLock reportStore = ProcessFileLock.open(appContext, "report", true);
        try {
            if (reportStore.tryLock()) {
                return sendData(context, data2);
            }
        } catch (Throwable e) {
            LogUtils.error("Network", "", e);
        } finally {
            reportStore.unlock();
            reportStore.close();
        }
        return false;
    }

    /**
     * Synchronized on the class, so sends within a process never overlap. A ConfigLoader failure
     * is logged and does not block sending.
     */
    public synchronized static boolean sendData(Context context, JSONObject data) {
        if (!hasNetworks()) {
            LogUtils.error("Network", "网络接口尚未初始化！", null);
            return false;
        }
        try {
            ConfigLoader.load(appContext);
        } catch (Throwable e) {
            LogUtils.error("Network", "", e);
        }

        try {
            data = fillHeader(context, data);
            //验证收集到的数据 如果没有m2 则不进行发送
            try {
                JSONObject headerData = data.optJSONObject("header");
                // The m2 check applies only when a header exists. A payload with no header skips
                // it.
                if (headerData != null) {
                    String m2 = headerData.optString("m2");
                    LogUtils.debug("Network", "send data m2 is " + m2);
                    if (TextUtils.isEmpty(m2)) {
                        LogUtils.error("Network", "上报的数据中没有m2 ,数据上报失败", null);
                        return false;
                    }
                }
            } catch (Throwable e) {
                LogUtils.error("Network", "", e);
            }

            boolean isSuccess = false;
            // Senders are tried in list order, and the first success returns true. A failure
            // stores that sender's id and message, so the next sender in the same call already
            // reports them as pp and er.
            for (NetworkSender networkSender : networks) {
                if (networkSender != null) {
                    LogUtils.debug("Network", "NetworkId:" + networkSender.getId());
                    try {
                        long lastExceptionTime = PrefsWriter.get(context, "Network_PP", 0L);
                        // pp and er are attached only when a positive sender id was stored, so a
                        // failing sender with id 0 leaves no trace.
                        if (lastExceptionTime > 0) {
                            JsonUtils.putInChild(data, "header", "pp", Long.valueOf(lastExceptionTime));
                            String lastExceptionString = PrefsWriter.get(context, "Network_ER", null);
                            if (lastExceptionString != null) {
                                // Colons, double quotes, commas and square brackets in the stored
                                // message are swapped for full-width forms before it goes into the
                                // header.
                                lastExceptionString = lastExceptionString.replace(":", "：").replace("\"", "“").replace(",", "，").replace("[", "【").replace("]", "】");
                            }
                            JsonUtils.putInChild(data, "header", "er", lastExceptionString);
                        }
                        //从SP中取出TT自增失败时记录的标记，并放入到 header中
                        String lastTT_Increase_Map = PrefsWriter.get(context, "TT_INCREASE_RESULT", null);
                        if (!TextUtils.isEmpty(lastTT_Increase_Map)) {
                            JsonUtils.putInChild(data, "header", "ttf", lastTT_Increase_Map);
                        }

                        String json = data.toString();
                        LogUtils.debug("sendData", json);
                        // The body looks like p=asdk&k=<app key>&content=<encoded json>. Its k
                        // always comes from appContext, even when the header carries a different
                        // k.
                        String dataStr = "p=asdk&k=" + LogUtils.getAppKey(appContext) + "&content=" + LogUtils.encode(json);
                        LogUtils.debug("sendData", dataStr);
                        SendResult result = networkSender.send(context, dataStr);
                        LogUtils.debug("Network", result.success + "-----------");
                        if (!result.success) {
                            PrefsWriter.put(context, "Network_PP", (long) networkSender.getId());
                            PrefsWriter.put(context, "Network_ER", result.message);
                        } else {
                            isSuccess = true;
                            try {
                                ReportDateStore.markDate(context, ReportDateStore.DateKey.LastSendDate.name());
                                String k = JsonUtils.getString(data.getJSONObject("header"), "k", "");
                                LogUtils.debug("Network", "解析出来的header里的appkey----------" + k);
                                // If the counter cannot be stored, a "1" flag is kept and sent as
                                // ttf next time; a successful increment clears it.
                                if (!recordSendTimes(context, k)) {
                                    PrefsWriter.put(context, "TT_INCREASE_RESULT", "1");
                                } else {
                                    PrefsWriter.remove(context, "TT_INCREASE_RESULT");
                                }
                                // Success clears earlier failure markers and records the current
                                // SDK version.
                                PrefsWriter.remove(context, "Network_PP");
                                PrefsWriter.remove(context, "Network_ER");
                                PrefsWriter.put(context, "LastVersion", ReportUrls.getSdkVersion());
                                return isSuccess;
                            } catch (Throwable ex) {
                                LogUtils.debug("Network", ex.toString());
                                return isSuccess;
                            }
                        }
                    } catch (Throwable e) {
                        //发送异常时尝试下一个通道
                    }
                }
            }
            return isSuccess;
        } catch (Throwable e) {
            LogUtils.error("Network", "", e);
        }
        return false;
    }

}
