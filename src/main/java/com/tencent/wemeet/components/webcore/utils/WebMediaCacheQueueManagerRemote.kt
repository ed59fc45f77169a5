/*
 * Forwards bucket operations over a binder to IWebMediaCacheQueueManager on an IO coroutine, so
 * calls return before the remote work finishes.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.TPPlayerDetailInfo
import com.tencent.wemeet.components.webcore.IWebMediaCacheQueueManager
import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WebMediaCacheQueueManagerRemote : WebMediaCacheQueueManager {

    /**
     * Null when no binder is obtained; every forwarded call then does nothing, though
     * addPlayerInBucket still runs callback.
     */
    private val remoteService: IWebMediaCacheQueueManager? =
        RemoteCommunicateCtrl.instance.createMainBinderBlock(
            RemoteWebMediaCacheQueueManagerServer.Factory::class.java.name, null
        )?.let {
            IWebMediaCacheQueueManager.Stub.asInterface(it)
        }
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun addPlayerInBucket(bucketKey: String, params: Variant, callback: () -> Unit) {
        val paramsCpy = params.copy()
        // callback runs on the IO dispatcher after the remote call, not on the caller's thread;
        // the remote call gets the copy taken before launch.
        scope.launch {
            remoteService?.addPlayerInBucket(bucketKey, paramsCpy)
            callback()
        }
    }

    override fun getPlayer(url: String): ITPPlayer {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun removeAllMediaInBucket(bucketKey: String) {
        scope.launch {
            remoteService?.removeAllMediaInBucket(bucketKey)
        }
    }

    override fun getPlayerDetailInfos(url: String): List<TPPlayerDetailInfo> {
        throw UnsupportedOperationException("Not yet implemented")
    }
}
