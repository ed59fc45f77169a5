/*
 * Lets another process request a view model by module name, type and prop ids over Binder and get
 * back a binder for it. The single method create travels as FIRST_CALL_TRANSACTION. The Proxy
 * writes the token, module, type, prop array and the caller's callbacks binder. Stub.onTransact
 * reads them in that order, wraps the callbacks binder with
 * IRemoteViewModelCallbacks.Stub.asInterface and writes the created view model's binder into the
 * reply.
 */
package com.tencent.wemeet.sdk.appcommon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Builds view models in the main process for another process.
 * Hand-written Binder contract (no AIDL tool runs in this build).
 */
public interface IRemoteViewModelLifecycle extends IInterface {
    /**
     * callbacks crosses as a live binder, so the created view model can call back into the
     * requesting process through it.
     */
    IRemoteViewModel create(String module, int type, int[] props, IRemoteViewModelCallbacks callbacks) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteViewModelLifecycle {
        public static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.IRemoteViewModelLifecycle";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteViewModelLifecycle asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteViewModelLifecycle) return (IRemoteViewModelLifecycle) local;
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
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads follow the Proxy's writes: module string, type int, prop int
                    // array, then the callbacks binder. A binder from another process comes back
                    // as a Callbacks Proxy, so calls on it become transactions to the requester.
                    IRemoteViewModel result = create(data.readString(), data.readInt(), data.createIntArray(), IRemoteViewModelCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // A null view model is sent as a null binder instead of failing the call.
                    reply.writeStrongBinder(result != null ? result.asBinder() : null);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IRemoteViewModelLifecycle {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IRemoteViewModel create(String module, int type, int[] props, IRemoteViewModelCallbacks callbacks) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(module);
                    data.writeInt(type);
                    // writeIntArray records the length before the elements, so createIntArray
                    // rebuilds an array of the same size, and a null array arrives as null.
                    data.writeIntArray(props);
                    data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    reply.readException();
                    // The reply holds the exception status before the binder, so readException
                    // must run first; the binder is then wrapped by
                    // IRemoteViewModel.Stub.asInterface.
                    return IRemoteViewModel.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        static void writeVariant(Parcel parcel, Variant value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            }
        }

        static Variant readVariant(Parcel parcel) {
            return parcel.readInt() == 0 ? null : Variant.CREATOR.createFromParcel(parcel);
        }
    }
}
