package com.tencent.wemeet.websdk.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/** Answer channel of a call between the web kit host and its session: one result bundle. */
public interface TmWebKitCallback extends IInterface {
    String DESCRIPTOR = "com.tencent.wemeet.websdk.internal.TmWebKitCallback";

    void onResult(Bundle bundle);

    /** Binder side of a callback; in-process callers get the callback itself back. */
    abstract class BundleCallbackStub extends Binder implements TmWebKitCallback {
        public BundleCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
