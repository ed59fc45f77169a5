/*
 * Carries six activity lifecycle notifications across processes over Binder, each with one
 * ActivityRecord that may be null. In the calling process, a Proxy writes the interface token, a 1
 * or 0 presence flag and, for 1, the record's fields, then makes a blocking transact with that
 * method's code. In the owning process, Stub.onTransact checks the token, rebuilds the record (or
 * null for flag 0), calls the matching method and writes a no-exception header that the proxy
 * reads back. Both sides must share the descriptor and the code numbering.
 */
package com.tencent.wemeet.sdk.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the main process when a tracked activity takes a lifecycle step.
 */
public interface ActivityCallbacks extends IInterface {
    /**
     * The record may arrive as null: a proxy sends a null record as flag 0, and the stub passes
     * null on.
     */
    void onCreate(ActivityRecord record) throws RemoteException;

    void onStart(ActivityRecord record) throws RemoteException;

    void onResume(ActivityRecord record) throws RemoteException;

    void onPause(ActivityRecord record) throws RemoteException;

    void onStop(ActivityRecord record) throws RemoteException;

    void onDestroy(ActivityRecord record) throws RemoteException;

    /**
     * The binder side: answers transactions in the process that owns the object.
     */
    abstract class Stub extends Binder implements ActivityCallbacks {
        /**
         * Every proxy call writes this first and the stub checks it, so a different string on
         * either side makes the call fail.
         */
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.app.ActivityCallbacks";

        /**
         * The codes follow declaration order from FIRST_CALL_TRANSACTION. Reordering them on one
         * side only makes a call reach a different method.
         */
        static final int TRANSACTION_onCreate = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onResume = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onDestroy = IBinder.FIRST_CALL_TRANSACTION + 5;

        /**
         * Attaching makes queryLocalInterface on this binder return the object itself, which is
         * how asInterface skips the proxy in the owning process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The object itself in its own process, a proxy in any other; null for null.
         */
        public static ActivityCallbacks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This is non-null only when the binder lives in this process and was attached with
            // this descriptor.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ActivityCallbacks) {
                return (ActivityCallbacks) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this is and carries no token, so it is
            // answered before the check below.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // enforceInterface throws SecurityException if the caller's token differs from
            // DESCRIPTOR.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onCreate: {
                    // The leading int is the presence flag the proxy wrote. A 0 means null; any
                    // other value means the record's fields follow.
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    onCreate(record);
                    // This is written only after onCreate returns, so the proxy's readException
                    // sees success only when the call completed.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStart: {
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    onStart(record);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResume: {
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    onResume(record);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    onPause(record);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStop: {
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    onStop(record);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDestroy: {
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    onDestroy(record);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles its own system codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Used in other processes. Each method packs its arguments and sends them through the
         * remote binder.
         */
        private static class Proxy implements ActivityCallbacks {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing a proxy onward hands over the original
                // object rather than a wrapper.
                return remote;
            }

            @Override
            public void onCreate(ActivityRecord record) throws RemoteException {
                // Both parcels come from Parcel's pool and go back in the finally block, even when
                // transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 then the fields, or flag 0 alone, which is the layout the
                    // stub's readInt check expects.
                    if (record != null) {
                        data.writeInt(1);
                        record.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes a two-way call: this thread blocks until the other process has
                    // run onCreate and replied.
                    remote.transact(Stub.TRANSACTION_onCreate, data, reply, 0);
                    // Rethrows any exception the other side wrote into the reply. After
                    // writeNoException it simply returns.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStart(ActivityRecord record) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (record != null) {
                        data.writeInt(1);
                        record.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The layout matches onCreate; only the code differs, and it must be
                    // TRANSACTION_onStart for the stub to call onStart.
                    remote.transact(Stub.TRANSACTION_onStart, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResume(ActivityRecord record) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (record != null) {
                        data.writeInt(1);
                        record.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onResume, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPause(ActivityRecord record) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (record != null) {
                        data.writeInt(1);
                        record.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Each of these calls waits for the reply, so a slow onPause in the other
                    // process holds this thread.
                    remote.transact(Stub.TRANSACTION_onPause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStop(ActivityRecord record) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (record != null) {
                        data.writeInt(1);
                        record.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onStop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDestroy(ActivityRecord record) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (record != null) {
                        data.writeInt(1);
                        record.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // This is the last code, FIRST_CALL_TRANSACTION + 5. The stub reads the record
                    // with the same flag rule before calling onDestroy.
                    remote.transact(Stub.TRANSACTION_onDestroy, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
