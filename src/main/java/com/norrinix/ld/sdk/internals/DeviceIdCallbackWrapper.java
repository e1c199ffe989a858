/*
 * Adapts a DeviceIdInfo into a DeviceIdInfo3 for the wrapped callback. OAID and isSupported are
 * copied, while isLimited is fixed to false and from to 2. A null result is forwarded as null, and
 * a null delegate turns both cases into no-ops.
 */
package com.norrinix.ld.sdk.internals;

import com.norrinix.ld.sdk.DeviceIdCallback;
import com.norrinix.ld.sdk.DeviceIdInfo;
import com.norrinix.ld.sdk.DeviceIdInfo3;

public final class DeviceIdCallbackWrapper implements DeviceIdCallback {
    public DeviceIdCallback delegate;

    public DeviceIdCallbackWrapper(DeviceIdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onValue(DeviceIdInfo deviceIdInfo) {
        if (null == deviceIdInfo) {
            if (null != delegate) {
                delegate.onValue(null);
            }
            return;
        }
        DeviceIdInfo3 deviceIdInfo2 = new DeviceIdInfo3();
        deviceIdInfo2.OAID = deviceIdInfo.getOAID();
        deviceIdInfo2.isSupported = deviceIdInfo.isSupported();
        deviceIdInfo2.isLimited = false;
        deviceIdInfo2.from = 2;

        if (null != delegate) {
            delegate.onValue(deviceIdInfo2);
        }
    }
}
