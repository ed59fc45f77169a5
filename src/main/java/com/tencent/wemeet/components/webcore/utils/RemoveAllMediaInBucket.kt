/*
 * Asks the remote media cache queue service to clear the bucket, and does nothing when no service
 * is available.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.ipc.callSafely

/**
 * 删除队列中的全部媒体
 */
suspend fun removeAllMediaInBucket(bucket: String) {
    WebMediaCacheQueueManagerRemote.getRemoteService()?.callSafely {
        removeAllMediaInBucket(
            bucket,
        )
    }
}
