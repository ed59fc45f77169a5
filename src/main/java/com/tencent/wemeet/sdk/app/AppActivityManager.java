/*
 * Defines the Binder interface through which other processes report their activities to the main
 * process and ask it to act on them. In the owning process, a BinderStub answers six transaction
 * codes. Its Proxy, built by asInterface in other processes, writes each call's arguments after
 * the interface token and blocks for the reply. Records travel with the 0/1 presence flag in
 * ActivityRecord's parcel layout. Process managers and callbacks travel as binders, so the
 * receiving side can call back into the process that sent them.
 */
package com.tencent.wemeet.sdk.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The main process's list of every activity of the app, across its processes.
 */
public interface AppActivityManager extends IInterface {
    /**
     * The manager goes over as a binder, and the stub wraps it through
     * IProcessActivityManager.Stub.asInterface before calling this.
     */
    void registerProcess(String processName, int processId, IProcessActivityManager manager) throws RemoteException;

    /**
     * Returns an int that the stub writes after the no-exception header and the proxy reads back
     * in that order.
     */
    int addActivityRecord(ActivityRecord record) throws RemoteException;

    ActivityRecord[] getRunningActivities() throws RemoteException;

    boolean scheduleRecord(ActivityRecord record) throws RemoteException;

    void registerCallbacks(ActivityCallbacks callbacks) throws RemoteException;

    void unregisterCallbacks(ActivityCallbacks callbacks) throws RemoteException;

    /**
     * A record whose id is known replaces the stored one, as addActivityRecord does.
     */
    default int updateActivityRecord(ActivityRecord record) throws RemoteException {
        // A default method runs in the caller's process. On a Proxy it becomes an
        // addActivityRecord transaction, and no separate code reaches the stub.
        return addActivityRecord(record);
    }

    /**
     * Asks the process that runs the record's activity to finish it.
     */
    default boolean popActivity(ActivityRecord record) throws RemoteException {
        // Forwards to scheduleRecord the same way, so its boolean is scheduleRecord's result.
        return scheduleRecord(record);
    }

    /**
     * The binder side: answers transactions in the process that owns the object.
     */
    abstract class BinderStub extends Binder implements AppActivityManager {
        /**
         * enforceInterface checks this on every call code, so both processes must use this exact
         * string.
         */
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.app.AppActivityManager";

        /**
         * There are six codes for the six abstract methods, numbered in declaration order. The
         * default methods need none.
         */
        static final int TRANSACTION_registerProcess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_addActivityRecord = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getRunningActivities = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_scheduleRecord = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerCallbacks = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregisterCallbacks = IBinder.FIRST_CALL_TRANSACTION + 5;

        public BinderStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The object itself in its own process, a proxy in any other; null for null.
         */
        public static AppActivityManager asInterface(IBinder obj) {
            // A null binder yields null, so the result must be checked before use.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AppActivityManager) {
                return (AppActivityManager) local;
            }
            // Each call here makes a new Proxy, so two calls with one binder give two distinct
            // proxies sharing that binder.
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
            // Codes in the call range must carry this interface's token. INTERFACE_TRANSACTION was
            // answered above without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_registerProcess: {
                    String processName = data.readString();
                    int processId = data.readInt();
                    // Reads in the order the proxy wrote: name, then id, then the manager's
                    // binder.
                    IProcessActivityManager manager = IProcessActivityManager.Stub.asInterface(data.readStrongBinder());
                    registerProcess(processName, processId, manager);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addActivityRecord: {
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    int result = addActivityRecord(record);
                    reply.writeNoException();
                    // The result follows the no-exception header, matching the proxy's
                    // readException followed by readInt.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getRunningActivities: {
                    ActivityRecord[] result = getRunningActivities();
                    reply.writeNoException();
                    // writeTypedArray writes -1 for a null array; otherwise it writes the length,
                    // then each record behind a 0/1 flag. PARCELABLE_WRITE_RETURN_VALUE marks the
                    // data as a return value.
                    reply.writeTypedArray(result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_scheduleRecord: {
                    ActivityRecord record = data.readInt() != 0 ? ActivityRecord.CREATOR.createFromParcel(data) : null;
                    boolean result = scheduleRecord(record);
                    reply.writeNoException();
                    // The boolean travels as 1 or 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCallbacks: {
                    // The sender's callbacks arrive as a binder and become a proxy whose methods
                    // make blocking calls back into that process.
                    ActivityCallbacks callbacks = ActivityCallbacks.Stub.asInterface(data.readStrongBinder());
                    registerCallbacks(callbacks);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallbacks: {
                    // When the caller is in another process, this is a new Proxy, and Proxy does
                    // not override equals. It therefore shares only its asBinder() binder with the
                    // object registerCallbacks received.
                    ActivityCallbacks callbacks = ActivityCallbacks.Stub.asInterface(data.readStrongBinder());
                    unregisterCallbacks(callbacks);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sends each call across the remote binder. The default methods, called on it, forward to
         * these proxied methods.
         */
        private static class Proxy implements AppActivityManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerProcess(String processName, int processId, IProcessActivityManager manager) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processName);
                    data.writeInt(processId);
                    // Sends the manager's binder, or null, giving the receiving side a reference
                    // through which it can call that manager.
                    data.writeStrongBinder(manager != null ? manager.asBinder() : null);
                    remote.transact(BinderStub.TRANSACTION_registerProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int addActivityRecord(ActivityRecord record) throws RemoteException {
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
                    remote.transact(BinderStub.TRANSACTION_addActivityRecord, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ActivityRecord[] getRunningActivities() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(BinderStub.TRANSACTION_getRunningActivities, data, reply, 0);
                    reply.readException();
                    // Rebuilds the array with ActivityRecord.CREATOR. A -1 from the stub gives
                    // null, and a 0 flag gives a null element.
                    return reply.createTypedArray(ActivityRecord.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean scheduleRecord(ActivityRecord record) throws RemoteException {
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
                    remote.transact(BinderStub.TRANSACTION_scheduleRecord, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true, matching the stub's 1 for true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallbacks(ActivityCallbacks callbacks) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callbacks object travels as its binder. For a Stub that binder is the
                    // object itself, which stays in this process and receives the lifecycle calls.
                    data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    remote.transact(BinderStub.TRANSACTION_registerCallbacks, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallbacks(ActivityCallbacks callbacks) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the same binder that registerCallbacks sent for this object, so the
                    // receiving side sees one binder for both calls.
                    data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    remote.transact(BinderStub.TRANSACTION_unregisterCallbacks, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
