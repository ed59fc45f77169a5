/*
 * Asks the remote media cache queue service to add a player to the bucket. The main-thread
 * callback runs afterwards even when no remote service is available.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.ipc.callSafely
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 向队列中添加播放器，完成后在主线程回调
 */
suspend fun addPlayerInBucket(bucket: String, variant: Variant, callback: () -> Unit) {
    WebMediaCacheQueueManagerRemote.getRemoteService()?.callSafely {
        addPlayerInBucket(
            bucket,
            variant,
        )
    }
    withContext(Dispatchers.Main) {
        callback.invoke()
    }
}
