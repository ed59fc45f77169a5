/*
 * Carries a remote view model's output across processes as Binder calls: prop changes, alerts,
 * toasts and loading. On the sending side, Proxy turns each method into one synchronous
 * transaction numbered from FIRST_CALL_TRANSACTION. Each transaction carries the interface token
 * and the arguments, with every Variant behind a null flag. On the receiving side, Stub.onTransact
 * reads them back in the same order and calls the matching method of its subclass. asInterface
 * picks the local object or a Proxy for a binder, and writeVariant and readVariant give both sides
 * one encoding for nullable Variant arguments.
 */
package com.tencent.wemeet.sdk.appcommon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What a remote view model sends back to the process that shows it: props, alerts, toasts, loading.
 * Hand-written Binder contract (no AIDL tool runs in this build).
 */
public interface IRemoteViewModelCallbacks extends IInterface {
    /**
     * The declaration order is also the transaction order: method n travels as
     * FIRST_CALL_TRANSACTION + n in Proxy and is dispatched from case n in onTransact, so a new
     * method has to take the next number in all three places.
     */
    void onViewModelCreated() throws RemoteException;
    void onPropChanged(int prop, Variant value) throws RemoteException;
    /**
     * Alerts and toasts are named by a long id chosen by the sender, and the later show, update
     * and dispose calls pass that same id to address what was built.
     */
    void buildAlert(long id, Variant params) throws RemoteException;
    void showAlert(long id) throws RemoteException;
    void disposeAlert(long id) throws RemoteException;
    void updateAlert(long id, Variant params) throws RemoteException;
    void buildAndShowToast(long id, Variant params) throws RemoteException;
    void showToast(long id) throws RemoteException;
    void disposeToast(long id) throws RemoteException;
    void showLoading(Variant params) throws RemoteException;
    void hideLoading() throws RemoteException;

    /**
     * Receiving side: a subclass implements the eleven methods and is handed out as an IBinder,
     * and calls from another process reach it through onTransact on a binder thread.
     */
    abstract class Stub extends Binder implements IRemoteViewModelCallbacks {
        /**
         * Every Proxy call writes this as its interface token and every case of onTransact checks
         * it, so both processes must use the same string or each call fails the check.
         */
        public static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.IRemoteViewModelCallbacks";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it and asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process gives the Stub itself, so calls are
         * plain Java calls with no parceling. Any other binder is wrapped in a new Proxy.
         */
        public static IRemoteViewModelCallbacks asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteViewModelCallbacks) return (IRemoteViewModelCallbacks) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's query for the descriptor; it is answered
            // before the switch because its code lies outside the FIRST_CALL_TRANSACTION range.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Subtracting FIRST_CALL_TRANSACTION maps codes onto method indexes; for example code
            // FIRST_CALL_TRANSACTION + 5 lands in case 5 and becomes updateAlert.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: {
                    // enforceInterface consumes the token the Proxy wrote first and throws
                    // SecurityException if it differs, so arguments are only read after a matching
                    // header.
                    data.enforceInterface(DESCRIPTOR);
                    onViewModelCreated();
                    // Tells the caller's readException that the call completed; it is reached only
                    // when the method returned normally.
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy wrote them, the int prop first and
                    // then the flagged Variant; swapping the reads would misparse both.
                    onPropChanged(data.readInt(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // id is read as a long to match writeLong in Proxy.buildAlert; reading an int
                    // would leave four bytes behind and throw off readVariant.
                    buildAlert(data.readLong(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    showAlert(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    disposeAlert(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    updateAlert(data.readLong(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    buildAndShowToast(data.readLong(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    showToast(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    disposeToast(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    // showLoading carries only the Variant, so readVariant follows the token
                    // directly.
                    showLoading(readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    hideLoading();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes past case 10 go to Binder's own handling, which serves framework
                    // transactions and returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side: wraps a binder from another process and turns each method call into one
         * blocking transaction to it.
         */
        private static final class Proxy implements IRemoteViewModelCallbacks {
            /**
             * The binder the calls go to; asBinder hands it out so the proxy can be passed on as a
             * binder again.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onViewModelCreated() throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: the caller waits until the other side's
                    // onTransact has written the reply.
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    // Rethrows an exception that the other side recorded in the reply; after
                    // writeNoException it returns without reading more.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPropChanged(int prop, Variant value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order is token, int and then flagged Variant, and it must match
                    // what case 1 of onTransact reads.
                    data.writeInt(prop);
                    writeVariant(data, value);
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void buildAlert(long id, Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    writeVariant(data, params);
                    // The offset after FIRST_CALL_TRANSACTION is this method's position in the
                    // interface, and it must equal the case number that calls buildAlert in
                    // onTransact.
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void showAlert(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void disposeAlert(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateAlert(long id, Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    writeVariant(data, params);
                    remote.transact(FIRST_CALL_TRANSACTION + 5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void buildAndShowToast(long id, Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    writeVariant(data, params);
                    // Code 6 pairs with case 6, which calls buildAndShowToast; id and params are
                    // written in the order that case reads them.
                    remote.transact(FIRST_CALL_TRANSACTION + 6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void showToast(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(FIRST_CALL_TRANSACTION + 7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void disposeToast(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(FIRST_CALL_TRANSACTION + 8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void showLoading(Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With a null params only the 0 flag is written, and the receiver's
                    // readVariant returns null.
                    writeVariant(data, params);
                    remote.transact(FIRST_CALL_TRANSACTION + 9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void hideLoading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, but the call still waits for the reply like
                    // the others.
                    remote.transact(FIRST_CALL_TRANSACTION + 10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * Encodes a nullable Variant as an int flag, followed by the Variant's own parcel form
         * only when it is present. Null writes the single int 0; a value writes 1 and then its
         * writeToParcel data.
         */
        static void writeVariant(Parcel parcel, Variant value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            }
        }

        /**
         * Mirrors writeVariant: a flag of 0 returns null and reads nothing more, and any other
         * flag hands the following bytes to Variant.CREATOR, so both processes must parcel Variant
         * the same way.
         */
        static Variant readVariant(Parcel parcel) {
            return parcel.readInt() == 0 ? null : Variant.CREATOR.createFromParcel(parcel);
        }
    }
}
