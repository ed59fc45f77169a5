/*
 * Exposes WebMediaCacheQueueManagerLocal through an IWebMediaCacheQueueManager binder stub, so
 * that callers on the other side of the binder can add players to buckets and clear them. Factory
 * hands out the single object instance as the binder, and each remote call runs inside
 * BinderHelper.call before it delegates.
 */
package com.tencent.wemeet.components.webcore.utils

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.components.webcore.IWebMediaCacheQueueManager
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.ipc.BinderHelper
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * 对外提供服务
 */
internal object RemoteWebMediaCacheQueueManagerServer : IWebMediaCacheQueueManager.Stub() {

    class Factory : BinderFactory {
        override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
            callback(RemoteWebMediaCacheQueueManagerServer)
        }
    }

    /**
     * @see [WebMediaCacheQueueManagerLocal.addPlayerInBucket]
     */
    override fun addPlayerInBucket(bucketKey: String, params: Variant) {
        BinderHelper.call(this) {
            // The trailing lambda is empty, so whatever the local method passes to it is dropped
            // and the remote caller gets nothing back.
            WebMediaCacheQueueManagerLocal.addPlayerInBucket(bucketKey, params) {}
        }
    }

    /**
     * @see [WebMediaCacheQueueManagerLocal.removeAllMediaInBucket]
     */
    override fun removeAllMediaInBucket(bucketKey: String) {
        BinderHelper.call(this) {
            WebMediaCacheQueueManagerLocal.removeAllMediaInBucket(bucketKey)
        }
    }
}
