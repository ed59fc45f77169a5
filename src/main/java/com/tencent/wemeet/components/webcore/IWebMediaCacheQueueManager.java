package com.tencent.wemeet.components.webcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.tencent.wemeet.sdk.appcommon.Variant;

/** The main process's media cache queue, reached from the web process through a binder. */
public interface IWebMediaCacheQueueManager extends IInterface {
    String DESCRIPTOR = "com.tencent.wemeet.components.webcore.IWebMediaCacheQueueManager";

    void addPlayerInBucket(String bucketKey, Variant params);

    void removeAllMediaInBucket(String bucketKey);

    abstract class Stub extends Binder implements IWebMediaCacheQueueManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The queue behind the binder, or null when the binder does not carry one. */
        public static IWebMediaCacheQueueManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWebMediaCacheQueueManager ? (IWebMediaCacheQueueManager) local : null;
        }
    }
}
