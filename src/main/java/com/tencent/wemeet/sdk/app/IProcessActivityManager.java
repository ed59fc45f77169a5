/*
 * Carries one call, finishing an activity described by an ActivityRecord, across a Binder.
 * Stub.asInterface turns a binder into this interface; in another process the Proxy packs the
 * descriptor token, a null flag and the record into a Parcel, sends it under
 * TRANSACTION_finishActivity and reads back an int result, while the owning process subclasses
 * Stub, whose onTransact unpacks the same fields in the same order and calls its own
 * finishActivity. Both sides must agree on that order or every field after the first mismatch is
 * misread.
 */
package com.tencent.wemeet.sdk.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The part of a process that the main process asks to finish one of its activities.
 */
public interface IProcessActivityManager extends IInterface {
    boolean finishActivity(ActivityRecord record) throws RemoteException;

    /**
     * The binder side: answers transactions in the process that owns the object.
     */
    abstract class Stub extends Binder implements IProcessActivityManager {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.app.IProcessActivityManager";

        /**
         * FIRST_CALL_TRANSACTION is 1, so this code is 1; the proxy sends this constant and the
         * switch below matches it, so both sides change together.
         */
        static final int TRANSACTION_finishActivity = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface return
            // this object when the binder lives in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The object itself in its own process, a proxy in any other; null for null.
         */
        public static IProcessActivityManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IProcessActivityManager) {
                return (IProcessActivityManager) local;
            }
            return new Proxy(obj);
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
            // Only codes in the user range have their token checked, so system codes such as the
            // interface query above skip it; a token that differs from DESCRIPTOR makes
            // enforceInterface throw before any argument is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_finishActivity: {
                    // A leading int of 0 means a null record and any other value means a record
                    // follows, matching the proxy's writeInt(1) or writeInt(0).
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    boolean result = finishActivity(record);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IProcessActivityManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean finishActivity(ActivityRecord record) throws RemoteException {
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
                    // Flags 0 make the call wait until the other process has run finishActivity
                    // and written its reply.
                    remote.transact(Stub.TRANSACTION_finishActivity, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact throws; the result was
                    // already read from reply before this runs.
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
