package com.norrinix;

import android.text.TextUtils;

/**
 * 开屏跳过按钮的位置、大小和是否倒计时：广告源的开屏配置（OpenConfig）有值时用它，否则用广告位的值。
 */
public class SkipBtnPosHelper {

    public static String resolveSkipBtnPos(String configPos, String adPos) {
        return TextUtils.isEmpty(configPos) ? adPos : configPos;
    }

    public static String getSkipBtnPos(OpenConfig openConf, String adPos) {
        return resolveSkipBtnPos(openConf == null ? null : openConf.getPos(), adPos);
    }

    public static String getSkipBtnSize(OpenConfig openConf, String adSize) {
        String size = openConf == null ? null : openConf.getSkipBtnSize();
        return TextUtils.isEmpty(size) ? adSize : size;
    }

    /**
     * The custom skip view is shown when a skip button position is configured.
     */
    public static boolean isShowSkipView(OpenConfig openConf, AdInfo2 adInfo) {
        return !TextUtils.isEmpty(getSkipBtnPos(openConf, adInfo.getSkipBtnPos()));
    }

    /**
     * "2" (OpenConfig.VALUE_TWO) hides the countdown; any other value shows it.
     */
    public static boolean isSkipCountDown(OpenConfig openConf, String adCountDown) {
        String showOpenCd = openConf == null ? null : openConf.getShowOpenCd();
        return !OpenConfig.VALUE_TWO.equals(TextUtils.isEmpty(showOpenCd) ? adCountDown : showOpenCd);
    }
}
