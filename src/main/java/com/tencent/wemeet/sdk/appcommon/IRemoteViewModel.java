/*
 * Carries ten view-model calls across a Binder: lifecycle state, action handling, property binding
 * and unbinding, router parameters, visibility, alert and toast actions, and destruction, none of
 * them returning a value. Stub.asInterface gives a Proxy in another process; it writes the
 * descriptor token and each call's arguments into a Parcel and sends them under
 * FIRST_CALL_TRANSACTION plus the method's index, and Stub.onTransact maps the index back, reads
 * the arguments in the same order and calls the subclass's method. Every call waits for the reply,
 * and readException rethrows to the caller an exception recorded in it.
 */
package com.tencent.wemeet.sdk.appcommon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A view model living in the main process, driven from another process.
 * Hand-written Binder contract (no AIDL tool runs in this build).
 */
public interface IRemoteViewModel extends IInterface {
    /**
     * Each method's wire index is fixed by the proxy and the switch below, 0 for this one through
     * 9 for destroy, not by the order of these declarations, so a new method needs a matching
     * index on both sides.
     */
    void setLifecycleState(int state, Variant args) throws RemoteException;
    void handle(int action, Variant params) throws RemoteException;
    void bindProps(int[] props) throws RemoteException;
    void unbindAllProps() throws RemoteException;
    void unbindProp(int[] props) throws RemoteException;
    void updateRouterParams(Variant params) throws RemoteException;
    void setVisible(boolean visible) throws RemoteException;
    void onAlertAction(long id, int action, Variant params) throws RemoteException;
    void onToastAction(long id, int action, Variant params) throws RemoteException;
    void destroy() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteViewModel {
        public static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.IRemoteViewModel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteViewModel asInterface(IBinder binder) {
            // queryLocalInterface finds this Stub only in the process where its constructor
            // registered it; there calls run directly with no parceling.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteViewModel) return (IRemoteViewModel) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // For example setVisible sends FIRST_CALL_TRANSACTION + 6, which is 7; 7 - 1 gives 6
            // and reaches case 6. Codes without a case, including ones below the call range, fall
            // to Binder's own handling.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: {
                    // Every case checks the token before reading arguments, so a caller with
                    // another descriptor gets an exception and the method is not called.
                    data.enforceInterface(DESCRIPTOR);
                    // The int state is read before the flag-prefixed variant, the same order the
                    // proxy writes them.
                    setLifecycleState(data.readInt(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    handle(data.readInt(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray reads a length and then that many ints; a length of -1, which
                    // writeIntArray writes for a null array, gives null.
                    bindProps(data.createIntArray());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so nothing else is read from data.
                    unbindAllProps();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    unbindProp(data.createIntArray());
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    updateRouterParams(readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean arrives as an int, and any nonzero value counts as visible,
                    // matching the proxy's 1 or 0.
                    setVisible(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    // The long id comes before the int action; swapping the two on one side alone
                    // would shift and misread every following field.
                    onAlertAction(data.readLong(), data.readInt(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    onToastAction(data.readLong(), data.readInt(), readVariant(data));
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the token precedes this call; the reply carries nothing but the
                    // no-exception header.
                    destroy();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IRemoteViewModel {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setLifecycleState(int state, Variant args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    writeVariant(data, args);
                    // Flags 0 make this block until the other process has run setLifecycleState
                    // and replied.
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    // Reading the header is what lets a failure on the far side reach this caller
                    // as an exception instead of being lost.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void handle(int action, Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    writeVariant(data, params);
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindProps(int[] props) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null props array is written as length -1 and arrives at bindProps as null.
                    data.writeIntArray(props);
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unbindAllProps() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unbindProp(int[] props) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same encoding as bindProps, so a null array reaches unbindProp as null and
                    // an empty one as a zero-length array.
                    data.writeIntArray(props);
                    remote.transact(FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateRouterParams(Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeVariant(data, params);
                    remote.transact(FIRST_CALL_TRANSACTION + 5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setVisible(boolean visible) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0 because the stub decodes it from an int.
                    data.writeInt(visible ? 1 : 0);
                    remote.transact(FIRST_CALL_TRANSACTION + 6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAlertAction(long id, int action, Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long then an int, the order onTransact reads them for case 7.
                    data.writeLong(id);
                    data.writeInt(action);
                    writeVariant(data, params);
                    remote.transact(FIRST_CALL_TRANSACTION + 7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onToastAction(long id, int action, Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same field order as onAlertAction, but index 8 sends it to onToastAction.
                    data.writeLong(id);
                    data.writeInt(action);
                    writeVariant(data, params);
                    remote.transact(FIRST_CALL_TRANSACTION + 8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * A null value is written as one 0; otherwise a 1 followed by the variant's own parcel
         * form, so readVariant can tell the two apart.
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
         * Consumes the flag int and, only when it is nonzero, the variant after it, so it must be
         * called exactly where writeVariant wrote.
         */
        static Variant readVariant(Parcel parcel) {
            return parcel.readInt() == 0 ? null : Variant.CREATOR.createFromParcel(parcel);
        }
    }
}
