/*
 * A Binder interface with one call, onViewCreated, passing a nullable Variant and a long view
 * reference between processes. The stub reads the call from the parcel and invokes its own
 * onViewCreated. The proxy writes the same fields in the same order and sends them through the
 * remote binder. asInterface hands back the local stub when the binder lives in this process and
 * wraps a remote one in a proxy otherwise. The writing and reading order must stay matched on both
 * sides.
 */
package com.tencent.wemeet.sdk.wmp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.tencent.wemeet.sdk.appcommon.Variant;

/**
 * The main process's side of remote extension views: told when the other process has created a
 * view it asked for. Hand-written Binder contract (no AIDL tool runs in this build).
 */
public interface MainExtensionViewServiceProxy extends IInterface {
    void onViewCreated(Variant params, long viewRef) throws RemoteException;

    abstract class Stub extends Binder implements MainExtensionViewServiceProxy {
        /**
         * The proxy writes this as the interface token and the stub enforces it, so both ends must
         * use the same string.
         */
        public static final String DESCRIPTOR = "com.tencent.wemeet.sdk.wmp.MainExtensionViewServiceProxy";

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this stub, so in-process
            // callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static MainExtensionViewServiceProxy asInterface(IBinder binder) {
            // A null binder gives a null interface.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MainExtensionViewServiceProxy) return (MainExtensionViewServiceProxy) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                // The framework asks for the interface name with this code; the answer is the
                // descriptor.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != FIRST_CALL_TRANSACTION) {
                // Only FIRST_CALL_TRANSACTION belongs to this interface; other codes go to
                // Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller wrote a different token.
            data.enforceInterface(DESCRIPTOR);
            // A flag of 0 means a null Variant; 1 means a Variant follows. The long is read after
            // it, matching the proxy's write order.
            Variant params = data.readInt() == 0 ? null : Variant.CREATOR.createFromParcel(data);
            onViewCreated(params, data.readLong());
            // Marks success, so the proxy's readException returns normally.
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements MainExtensionViewServiceProxy {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onViewCreated(Variant params, long viewRef) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first, because the stub checks it before reading anything
                    // else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (params == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    }
                    data.writeLong(viewRef);
                    // Flags of 0 make the call synchronous: it blocks until the other process has
                    // handled it.
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows on this side any exception the remote stub reported.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * The stub the main process registers for the other process's answers.
     */
    abstract class BundleCallbackStub extends Stub {
    }
}
