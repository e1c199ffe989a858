package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;

/**
 * 竞价广告的基础类
 * 通知三方竞价成功或竞败
 */
public abstract class BiddingAdCallBack extends AdCallBack {

    public static final String TAG = "BiddingAdCallBack";

    /**
     * 该广告竞价成功
     *
     * @param winPrice          赢价
     * @param secondHighestPrice 第二高价
     */
    public void sendWinNotification(int winPrice, int secondHighestPrice) {
        ReaperLog.logInfoIfDebug(TAG, "sendWinNotification not support. price: " + winPrice
                + ", secondPrice: " + secondHighestPrice);
    }

    /**
     * 该广告竞价失败
     *
     * @param winPrice  赢价
     * @param reason    竞败原因
     * @param winnerAdn 竞价成功广告的adn
     */
    public void sendLossNotification(int winPrice, int reason, String winnerAdn) {
        ReaperLog.logInfoIfDebug(TAG, "sendLossNotification not support. price: " + winPrice
                + ", reason: " + reason + ", adnId: " + winnerAdn);
    }
}
