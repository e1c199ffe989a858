/*
 * Defines a Binder interface through which one side asks another for a message and two button
 * labels and reports a click on OK. The receiver subclasses Stub, whose onTransact turns incoming
 * codes into calls on its own methods and writes the results into the reply. The caller gets an
 * object from Stub.asInterface: the Stub itself within one process, otherwise a Proxy that sends
 * the token and code and reads back an exception marker and, for the getters, a string. When a
 * transaction is not handled and a fallback has been installed, the Proxy answers from that
 * fallback.
 */
package com.norrinix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAlertDialogInterface extends IInterface {

    String getMessage() throws RemoteException;

    String getCancelBtnText() throws RemoteException;

    String getOkBtnText() throws RemoteException;

    void onClickOk() throws RemoteException;

    abstract class Stub extends Binder implements IAlertDialogInterface {

        /**
         * Both ends must use this exact token: the Proxy writes it first in every request, and
         * enforceInterface checks it before any method runs.
         */
        public static final String DESCRIPTOR = "com.norrinix.aidl.IAlertDialogInterface";

        /**
         * Codes rise by one from FIRST_CALL_TRANSACTION in declaration order, so onClickOk is
         * FIRST_CALL_TRANSACTION + 3; both ends must agree on every value.
         */
        public static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION;

        public static final int TRANSACTION_getCancelBtnText = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static final int TRANSACTION_getOkBtnText = IBinder.FIRST_CALL_TRANSACTION + 2;

        public static final int TRANSACTION_onClickOk = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When queryLocalInterface finds an object attached under
         * DESCRIPTOR, that object is returned and calls need no parcels; any other binder is
         * wrapped in a new Proxy.
         */
        public static IAlertDialogInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IAlertDialogInterface) {
                return (IAlertDialogInterface) iin;
            }

            return new Proxy(obj);
        }

        /**
         * Installs the fallback that every Proxy shares. The first non-null impl is stored and
         * returns true. Null returns false while nothing is set, and any call after one is set
         * throws, even with null.
         */
        public static boolean setDefaultImpl(IAlertDialogInterface impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public static IAlertDialogInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each code handled here. Other codes go to Binder.onTransact, and a
         * false result from it makes the caller's transact return false.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getMessage:
                    // A token that does not match DESCRIPTOR makes enforceInterface throw
                    // SecurityException, so the method never runs.
                    data.enforceInterface(DESCRIPTOR);
                    String message = this.getMessage();
                    // The marker must come before the string because the Proxy calls readException
                    // before readString; in the other order the reply would be misread.
                    reply.writeNoException();
                    reply.writeString(message);
                    return true;
                case TRANSACTION_getCancelBtnText:
                    data.enforceInterface(DESCRIPTOR);
                    String cancelBtnText = this.getCancelBtnText();
                    reply.writeNoException();
                    reply.writeString(cancelBtnText);
                    return true;
                case TRANSACTION_getOkBtnText:
                    data.enforceInterface(DESCRIPTOR);
                    String okBtnText = this.getOkBtnText();
                    reply.writeNoException();
                    reply.writeString(okBtnText);
                    return true;
                case TRANSACTION_onClickOk:
                    data.enforceInterface(DESCRIPTOR);
                    this.onClickOk();
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Wraps a binder in another process. Flags 0 makes each transact wait for the reply.
         */
        public static class Proxy implements IAlertDialogInterface {

            public IBinder mRemote;

            /**
             * Static, so one fallback serves every Proxy of this interface; only
             * Stub.setDefaultImpl sets it.
             */
            public static IAlertDialogInterface sDefaultImpl;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getMessage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getMessage, _data, _reply, 0);
                    // _status is false when the remote side did not handle the code; with a
                    // fallback set, the answer comes from it and _reply is never read.
                    if (!_status && IAlertDialogInterface.Stub.getDefaultImpl() != null) {
                        return IAlertDialogInterface.Stub.getDefaultImpl().getMessage();
                    }
                    // A remote exception is thrown again here. The string is read only after this
                    // check passes.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both pooled parcels go back in finally, whether the call returns normally,
                    // returns early through the fallback, or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getCancelBtnText() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getCancelBtnText, _data, _reply, 0);
                    if (!_status && IAlertDialogInterface.Stub.getDefaultImpl() != null) {
                        return IAlertDialogInterface.Stub.getDefaultImpl().getCancelBtnText();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOkBtnText() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getOkBtnText, _data, _reply, 0);
                    if (!_status && IAlertDialogInterface.Stub.getDefaultImpl() != null) {
                        return IAlertDialogInterface.Stub.getDefaultImpl().getOkBtnText();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onClickOk() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onClickOk, _data, _reply, 0);
                    if (!_status && IAlertDialogInterface.Stub.getDefaultImpl() != null) {
                        IAlertDialogInterface.Stub.getDefaultImpl().onClickOk();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: the getters return null and asBinder returns null. Being non-null, it
     * can be passed to setDefaultImpl.
     */
    class Default implements IAlertDialogInterface {
        @Override
        public String getMessage() throws RemoteException {
            return null;
        }

        @Override
        public String getCancelBtnText() throws RemoteException {
            return null;
        }

        @Override
        public String getOkBtnText() throws RemoteException {
            return null;
        }

        @Override
        public void onClickOk() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
