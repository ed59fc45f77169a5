/*
 * Callbacks a CommonVodPlayer client implements: the view and loop flag are read when start runs,
 * and the others fire from player callbacks or, for onProgress, from ProgressTimer.
 */
package com.tencent.wemeet.sdk.liteav

import android.os.Bundle
import com.tencent.wemeet.player.renderview.WMPlayerVideoView

interface PlayerListener {
    fun getTXCloudVideoView(): WMPlayerVideoView?

    fun onStateChanged(event: PlayerEvent)

    fun onBufferStart()

    fun onBufferEnd()

    fun onProgress(current: Long, total: Long)

    fun onPlayerEvent(event: Int, arguments: Bundle?)

    fun isLoopEnabled(): Boolean
}
