/*
 * A NetworkSender that posts content through the configured provider and maps a null error to
 * success. getId returns the static networkType, so every instance reports the same id.
 */
package com.norrinix.sdk.report.network;

import android.content.Context;

import com.norrinix.sdk.report.QHConfig;
import com.norrinix.sdk.report.common.ReportUrls;

/**
 * 经 QHConfig 的网络提供者把数据 POST 到 ReportUrls.UPLOAD_URL；id 为通道类型。
 */
public class HttpNetworkSender implements NetworkSender {
    public static volatile HttpNetworkSender instance;
    /**
     * The default of 1 matches the "1" channel that ReportUrls.getProtocols returns by default.
     */
    public static volatile int networkType = 1;

    @Override
    public int getId() {
        return networkType;
    }

    @Override
    public SendResult send(Context context, String content) {
        String error = QHConfig.getNetworkProvider().post(ReportUrls.UPLOAD_URL, content);
        return new SendResult(error == null, error);
    }
}
