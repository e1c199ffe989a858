/*
 * Hand-written Binder client for a device identifier service. asInterface returns the same-process
 * implementation when the binder has one, and otherwise wraps the binder in Proxy. Proxy.getOAID
 * sends one transaction that carries only the interface token and reads back a string.
 */
package com.norrinix.ld.sdk.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 三星设备标识服务（com.samsung.android.deviceidservice）的 AIDL 接口，仅含 getOAID
 */
public interface DeviceIdService extends IInterface {
    String getOAID() throws RemoteException;

    final class DeviceIdServiceStub {
        public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public static DeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This is non-null only when the binder object is in this process and registered under
            // this descriptor, so no parceling is needed.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DeviceIdService) {
                return (DeviceIdService) local;
            }
            return new Proxy(binder);
        }
    }

    final class Proxy implements DeviceIdService {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOAID() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DeviceIdServiceStub.DESCRIPTOR);
                // Flag 0 makes this a synchronous call that blocks until the remote returns.
                // FIRST_CALL_TRANSACTION selects the interface's first method.
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // If the remote side wrote an exception into the reply, it is rethrown here before
                // the string is read.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
