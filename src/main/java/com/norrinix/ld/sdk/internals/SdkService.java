/*
 * Public contract of the SDK. In the implementation shown, init must run first. OAID arrives
 * through a callback, and the other identifiers are returned directly.
 */
package com.norrinix.ld.sdk.internals;

import android.content.Context;

import com.norrinix.ld.sdk.DeviceIdCallback;
import com.norrinix.ld.sdk.LDConfig;

/**
 * LDSdk 的服务接口
 */
public interface SdkService {
    void init(Context context, LDConfig config);

    void disableSafeMode();

    String getDeviceId();

    String getAndroidId();

    String getSerial();

    String getLDId();

    void getOAID(DeviceIdCallback callback);

    boolean isCloudConfigReady();
}
