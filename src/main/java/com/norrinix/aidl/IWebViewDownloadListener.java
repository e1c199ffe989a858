package com.norrinix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface between the ad that opens a landing page and the web view activity: the page
 * url, downloads requested from the page, whether the page opened, and the page being closed.
 */
public interface IWebViewDownloadListener extends IInterface {

    String getUrl() throws RemoteException;

    void requestDownload(String url) throws RemoteException;

    void onWebViewClosed() throws RemoteException;

    void openSuccess(boolean isSuccess) throws RemoteException;

    abstract class Stub extends Binder implements IWebViewDownloadListener {

        public static final String DESCRIPTOR = "com.norrinix.aidl.IWebViewDownloadListener";

        public static final int TRANSACTION_getUrl = IBinder.FIRST_CALL_TRANSACTION;

        public static final int TRANSACTION_requestDownload = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static final int TRANSACTION_onWebViewClosed = IBinder.FIRST_CALL_TRANSACTION + 2;

        public static final int TRANSACTION_openSuccess = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWebViewDownloadListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWebViewDownloadListener) {
                return (IWebViewDownloadListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getUrl:
                    data.enforceInterface(DESCRIPTOR);
                    String url = this.getUrl();
                    reply.writeNoException();
                    reply.writeString(url);
                    return true;
                case TRANSACTION_requestDownload:
                    data.enforceInterface(DESCRIPTOR);
                    this.requestDownload(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onWebViewClosed:
                    data.enforceInterface(DESCRIPTOR);
                    this.onWebViewClosed();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_openSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.openSuccess(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IWebViewDownloadListener {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes the token and the argument, if any, makes the blocking call and rethrows an
             * exception the remote side wrote. The reply is returned for the caller to read.
             */
            private Parcel call(int code, String str, Integer value, Parcel reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (str != null) {
                        data.writeString(str);
                    }
                    if (value != null) {
                        data.writeInt(value);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getUrl() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    return call(TRANSACTION_getUrl, null, null, reply).readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void requestDownload(String url) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    call(TRANSACTION_requestDownload, url, null, reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onWebViewClosed() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    call(TRANSACTION_onWebViewClosed, null, null, reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void openSuccess(boolean isSuccess) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    call(TRANSACTION_openSuccess, null, isSuccess ? 1 : 0, reply);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
