/*
 * Declares the player pre-caching operations keyed by bucket and url, and picks one process-wide
 * implementation: the Remote object in the main process, the Local object in any other process.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.TPPlayerDetailInfo
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils

interface WebMediaCacheQueueManager {
    fun addPlayerInBucket(bucketKey: String, params: Variant, callback: () -> Unit)
    fun getPlayer(url: String): ITPPlayer
    fun removeAllMediaInBucket(bucketKey: String)
    fun getPlayerDetailInfos(url: String): List<TPPlayerDetailInfo>

    companion object {
        // Chosen once, when the companion is first touched, from the application context, so the
        // choice cannot change later.
        val instance: WebMediaCacheQueueManager =
            if (ProcessUtils.isMainProcess(AppContextHolder.instance.context)) {
                WebMediaCacheQueueManagerRemote
            } else {
                WebMediaCacheQueueManagerLocal
            }
    }
}
