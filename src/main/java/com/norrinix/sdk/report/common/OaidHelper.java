package com.norrinix.sdk.report.common;

import com.norrinix.ld.sdk.DeviceIdCallback;
import com.norrinix.ld.sdk.DeviceIdInfo;
import com.norrinix.ld.sdk.LDSdk;

/**
 * 缓存 LDSdk 异步取得的 OAID；尚无值时每次读取都再向 LDSdk 请求一次。
 */
public class OaidHelper {
    public static volatile String oaid;
    /**
     * LDSdk 只弱引用等待中的回调，这里强引用。
     */
    public static final DeviceIdCallback callback = new DeviceIdCallback() {
        @Override
        public void onValue(DeviceIdInfo info) {
            if (info != null && info.getOAID() != null && info.getOAID().length() > 0) {
                oaid = info.getOAID();
            }
        }
    };

    public static String getOaid() {
        if (oaid == null) {
            LDSdk.getOAID(callback);
        }
        return oaid;
    }
}
