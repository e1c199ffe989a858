/*
 * Turns an event number into a log label that keeps the number, e.g. 110 gives
 * "DOWNLOAD_START(110)". Numbers without a case, such as 111, fall back to "EVENT(111)", so no
 * input is rejected.
 */
package com.norrinix;

/**
 * 广告事件编号的日志描述，供封装类打印 getAdResponse 收到的事件。
 */
public class AdEventNames {

    public static String getAdEventDesc(int event) {
        switch (event) {
            case 0:
                return "AD_SHOW(0)";
            case 1:
                return "AD_CLICK(1)";
            case 109:
                return "APP_DETAIL(109)";
            case 110:
                return "DOWNLOAD_START(110)";
            case 112:
                return "DOWNLOAD_SUCCESS(112)";
            case 113:
                return "DOWNLOAD_FAILED(113)";
            case 116:
                return "APP_INSTALLED(116)";
            case 118:
                return "APP_OPENED(118)";
            default:
                return "EVENT(" + event + ")";
        }
    }
}
