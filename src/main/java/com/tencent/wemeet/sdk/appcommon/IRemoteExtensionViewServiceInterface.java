/*
 * Sends one call, createView with a Variant of parameters, through a Binder and returns whether
 * the far side reported true. Stub.asInterface gives the object itself in its own process and a
 * Proxy elsewhere; the Proxy writes the descriptor token and the variant and sends code
 * FIRST_CALL_TRANSACTION, and Stub.onTransact reads them back in that order before calling
 * createView. writeVariant and readVariant are the shared encoding of a possibly null Variant that
 * both sides rely on.
 */
package com.tencent.wemeet.sdk.appcommon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Creates extension views in the process that shows them, for the main process.
 * Hand-written Binder contract (no AIDL tool runs in this build).
 */
public interface IRemoteExtensionViewServiceInterface extends IInterface {
    boolean createView(Variant params) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteExtensionViewServiceInterface {
        public static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.IRemoteExtensionViewServiceInterface";

        /** Where implementations run the work a call starts, on the main thread. */
        protected final kotlinx.coroutines.CoroutineScope scope = MainImmediateScopeKt.MainImmediateScope();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteExtensionViewServiceInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteExtensionViewServiceInterface) return (IRemoteExtensionViewServiceInterface) local;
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
            // Codes are taken relative to FIRST_CALL_TRANSACTION, which is 1, so the proxy's
            // FIRST_CALL_TRANSACTION + 0 arrives as 1 and lands on case 0; any other code goes to
            // Binder's own handling.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: {
                    // The token is checked before the variant is read, so a caller using another
                    // descriptor gets an exception and createView never runs.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = createView(readVariant(data));
                    reply.writeNoException();
                    // The boolean travels as one int, 1 or 0, and the proxy treats any nonzero
                    // value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IRemoteExtensionViewServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean createView(Variant params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeVariant(data, params);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    reply.readException();
                    // The int is read before the finally block recycles reply, so the returned
                    // value is already safe from the recycling.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * A null variant is written as a single 0; otherwise a 1 followed by the variant's own
         * parcel form, so null params cost one int.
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
         * Must be called where writeVariant wrote: it consumes the flag int and, only when that is
         * nonzero, the variant right after it through CREATOR.
         */
        static Variant readVariant(Parcel parcel) {
            return parcel.readInt() == 0 ? null : Variant.CREATOR.createFromParcel(parcel);
        }
    }
}
