package com.norrinix.bullseye.loader;

import com.norrinix.bullseye.annotation.KeepSource;
import com.norrinix.bullseye.d.DeviceUtils;

import android.text.TextUtils;

/**
 * 媒体应用提供的设备标识，通过 BullseyeAd.setDeviceIds 设置
 */
@KeepSource
public class BullseyeDeviceIds {

    private String imei;
    private String oaid;
    private String imsi;
    private String androidId;
    private String mac;
    private String sn;

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    /**
     * IMEI 的 MD5，没有 IMEI 时为 null
     */
    public String getImeiMd5() {
        return TextUtils.isEmpty(imei) ? null : DeviceUtils.md5(imei);
    }

    public static class Builder {
        private final BullseyeDeviceIds ids = new BullseyeDeviceIds();

        public Builder setImei(String imei) {
            ids.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            ids.oaid = oaid;
            return this;
        }

        public Builder setImsi(String imsi) {
            ids.imsi = imsi;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            ids.androidId = androidId;
            return this;
        }

        public Builder setMac(String mac) {
            ids.mac = mac;
            return this;
        }

        public Builder setSn(String sn) {
            ids.sn = sn;
            return this;
        }

        public BullseyeDeviceIds build() {
            return ids;
        }
    }
}
