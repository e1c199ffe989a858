/*
 * Obtains the OAID from a vendor device-ID service through the DeviceIdService AIDL interface.
 * isSupported reports whether the service's package is installed. getOAID builds an explicit
 * Intent naming that package and service class and hands it to ServiceBridge.bind together with a
 * BinderFetcher. The fetcher converts the bound IBinder into the interface and returns its OAID.
 * The fetcher's own isSupported delegates back to this provider. Binding and delivery to the
 * callback are done by ServiceBridge.
 */
package com.norrinix.ld.sdk.oaid.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.aidl.DeviceIdService;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.base.OaidProvider;
import com.norrinix.ld.sdk.oaid.base.ServiceBridge;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

/**
 * 1、 三星
 * <p>
 * 2、 获取方式：通过 AIDL 方式直接调用。
 * 包名：com.samsung.android.deviceidservice
 * 类名：com.samsung.android.deviceidservice.DeviceIdService
 */
public final class SamsungProvider implements OaidProvider {
    public final Context context;

    public SamsungProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }

        boolean supported = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // below logs it and leaves supported false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            if (pi != null) {
                supported = true;
            }
        } catch (Exception e) {
            OaidLog.e("SamsungProvider", " isSupported e: " + e);
        }
        return supported;
    }

    @Override
    public void getOAID(OAIDInfoCallback callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // The anonymous fetcher refers back to this provider through SamsungProvider.this.
        ServiceBridge.bind(context, intent, callback, new ServiceBridge.BinderFetcher() {
            @Override
            public String fetchOaid(IBinder service) throws OaidException, RemoteException {
                // When asInterface yields no interface, the fetcher throws an OaidException.
                DeviceIdService deviceId = DeviceIdService.DeviceIdServiceStub.asInterface(service);
                if (deviceId != null) {
                    return deviceId.getOAID();
                } else {
                    throw new OaidException("IDeviceIdService is null");
                }
            }

            @Override
            public boolean isSupported() {
                return SamsungProvider.this.isSupported();
            }
        });
    }
}
