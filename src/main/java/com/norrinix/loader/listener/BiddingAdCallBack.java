package com.norrinix.loader.listener;

import com.norrinix.LogUtil;

/**
 * 竞价广告返回信息
 */
public abstract class BiddingAdCallBack extends AdCallBack{

    private static final String TAG = "BiddingAdCallBack";

    /**
     * 上报竞价胜出
     * @param clientBid 竞价胜出时的出价
     * @param secondBidPrice 第二名的出价
     */
    public void sendWinNotification(int clientBid, int secondBidPrice) {
        // 默认不支持，仅打印日志
        LogUtil.logInfoIfDebug(TAG,
                "sendWinNotification not support. price: " + clientBid
                + ", secondPrice: " + secondBidPrice);
    }

    /**
     * 上报竞价失败
     * @param winPrice 胜出广告的出价
     * @param lossReason 竞价失败的原因
     * @param winSource 胜出广告的来源ID
     */
    public void sendLossNotification(int winPrice, int lossReason, String winSource) {
        // 默认不支持，仅打印日志
        LogUtil.logInfoIfDebug(TAG,
                "sendLossNotification not support. price: " + winPrice
                        + ", reason: " + lossReason + ", adnId: " + winSource);
    }
}
