// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which ships only as a native AAR.
// The OAID it reports is derived from the device's Android ID, so it stays the same on one device;
// a device without an Android ID is reported as unsupported and the listener is not called.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MdidSdkHelper {
    /** Call succeeded, the listener was called before returning. */
    public static final int INFO_SERVICE_SUCCESS = 1008610;
    /** The device offers no identifier. */
    public static final int ERROR_DEVICE_NOSUPPORT = 1008612;

    /** The stand-in answers synchronously, so there is nothing to time out. */
    public static void setGlobalTimeout(long timeout) {
    }

    public static boolean InitCert(Context context, String certPem) {
        return !TextUtils.isEmpty(certPem);
    }

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return ERROR_DEVICE_NOSUPPORT;
        }
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INFO_SERVICE_SUCCESS;
    }
}
