/*
 * Defines a Binder interface that carries six notifications named for dialog and download states,
 * none with arguments or a return value. Every request therefore holds only the interface token
 * and the code, and every reply only an exception marker. The receiver extends Stub, and
 * onTransact routes each code to its method; the sender gets a Proxy, or within one process the
 * Stub itself, from Stub.asInterface. When a transaction goes unhandled and a fallback has been
 * installed, the Proxy calls that fallback instead.
 */
package com.norrinix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConfirmDownloadInterface extends IInterface {

    void dialogDownLoad() throws RemoteException;

    void dialogIdle() throws RemoteException;

    void dialogPause() throws RemoteException;

    void dialogResume() throws RemoteException;

    void dialogInstall() throws RemoteException;

    void dialogDismiss() throws RemoteException;

    /**
     * Receiving side. The constructor attaches this object under DESCRIPTOR so that
     * queryLocalInterface hands it straight to callers in the same process.
     */
    abstract class Stub extends Binder implements IConfirmDownloadInterface {

        /**
         * Written at the head of each request and checked by enforceInterface, so a request
         * carrying another token is rejected before dispatch.
         */
        public static final String DESCRIPTOR = "com.norrinix.aidl.IConfirmDownloadInterface";

        /**
         * FIRST_CALL_TRANSACTION is 1, so dialogDownLoad is 1 and dialogDismiss is 1 + 5 = 6.
         * Reordering or inserting a code breaks any peer that still uses the old values.
         */
        public static final int TRANSACTION_dialogDownLoad = IBinder.FIRST_CALL_TRANSACTION;

        public static final int TRANSACTION_dialogIdle = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static final int TRANSACTION_dialogPause = IBinder.FIRST_CALL_TRANSACTION + 2;

        public static final int TRANSACTION_dialogResume = IBinder.FIRST_CALL_TRANSACTION + 3;

        public static final int TRANSACTION_dialogInstall = IBinder.FIRST_CALL_TRANSACTION + 4;

        public static final int TRANSACTION_dialogDismiss = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Each call with a remote binder builds a fresh Proxy; a binder in the same process
         * returns the Stub itself, so the calls become plain method calls.
         */
        public static IConfirmDownloadInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IConfirmDownloadInterface) {
                return (IConfirmDownloadInterface) iin;
            }

            return new Proxy(obj);
        }

        /**
         * Only the first non-null impl is kept, returning true. A null argument before that stores
         * nothing and returns false, and any call after a fallback is set throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(IConfirmDownloadInterface impl) {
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

        public static IConfirmDownloadInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * For each known code, the handler checks the token, runs the method, writes the
         * no-exception marker and returns true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // The descriptor query is answered with the token alone, before any token check,
                // so a peer can learn which interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_dialogDownLoad:
                    data.enforceInterface(DESCRIPTOR);
                    this.dialogDownLoad();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dialogIdle:
                    data.enforceInterface(DESCRIPTOR);
                    this.dialogIdle();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dialogPause:
                    data.enforceInterface(DESCRIPTOR);
                    this.dialogPause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dialogResume:
                    data.enforceInterface(DESCRIPTOR);
                    this.dialogResume();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dialogInstall:
                    data.enforceInterface(DESCRIPTOR);
                    this.dialogInstall();
                    reply.writeNoException();
                    return true;
                // dialogDismiss is the last code. A new method needs its own code, a case here and
                // a matching Proxy method.
                case TRANSACTION_dialogDismiss:
                    data.enforceInterface(DESCRIPTOR);
                    this.dialogDismiss();
                    reply.writeNoException();
                    return true;
                // Unknown codes pass to Binder.onTransact, which returns false for codes it does
                // not handle, and the caller's transact then returns false.
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sender side for a binder in another process: each method writes the token, sends its
         * code with flags 0 so the call waits for the reply, then checks that reply for a remote
         * exception.
         */
        public static class Proxy implements IConfirmDownloadInterface {

            public IBinder mRemote;

            /**
             * Shared by all Proxy instances of this interface; written only by Stub.setDefaultImpl
             * and read through Stub.getDefaultImpl.
             */
            public static IConfirmDownloadInterface sDefaultImpl;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than this wrapper, so it can be passed back
             * to asInterface.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void dialogDownLoad() throws RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once; the finally
                // block below does this for both on every exit.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_dialogDownLoad, _data, _reply, 0);
                    // The fallback is used only when transact returned false and a default is set;
                    // the method then returns without reading _reply.
                    if (!_status && IConfirmDownloadInterface.Stub.getDefaultImpl() != null) {
                        IConfirmDownloadInterface.Stub.getDefaultImpl().dialogDownLoad();
                        return;
                    }
                    // No value follows the marker, so this is all the reply handling: a remote
                    // exception is thrown again here, and otherwise the call just returns.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dialogIdle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_dialogIdle, _data, _reply, 0);
                    if (!_status && IConfirmDownloadInterface.Stub.getDefaultImpl() != null) {
                        IConfirmDownloadInterface.Stub.getDefaultImpl().dialogIdle();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dialogPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_dialogPause, _data, _reply, 0);
                    if (!_status && IConfirmDownloadInterface.Stub.getDefaultImpl() != null) {
                        IConfirmDownloadInterface.Stub.getDefaultImpl().dialogPause();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dialogResume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_dialogResume, _data, _reply, 0);
                    if (!_status && IConfirmDownloadInterface.Stub.getDefaultImpl() != null) {
                        IConfirmDownloadInterface.Stub.getDefaultImpl().dialogResume();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dialogInstall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_dialogInstall, _data, _reply, 0);
                    if (!_status && IConfirmDownloadInterface.Stub.getDefaultImpl() != null) {
                        IConfirmDownloadInterface.Stub.getDefaultImpl().dialogInstall();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dialogDismiss() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // If transact returns false and no default is set, control still reaches
                    // readException below on whatever the reply holds.
                    boolean _status = mRemote.transact(TRANSACTION_dialogDismiss, _data, _reply, 0);
                    if (!_status && IConfirmDownloadInterface.Stub.getDefaultImpl() != null) {
                        IConfirmDownloadInterface.Stub.getDefaultImpl().dialogDismiss();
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
     * Every notification is a no-op and asBinder returns null; being non-null, it can be given to
     * Stub.setDefaultImpl as a fallback.
     */
    class Default implements IConfirmDownloadInterface {
        @Override
        public void dialogDownLoad() throws RemoteException {
        }

        @Override
        public void dialogIdle() throws RemoteException {
        }

        @Override
        public void dialogPause() throws RemoteException {
        }

        @Override
        public void dialogResume() throws RemoteException {
        }

        @Override
        public void dialogInstall() throws RemoteException {
        }

        @Override
        public void dialogDismiss() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
