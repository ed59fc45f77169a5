/*
 * Forwards each player event to the module service, tagged with the current meeting id, and hands
 * the player the shared render view; state, progress and buffering notifications are accepted but
 * do nothing.
 */
package com.tencent.wemeet.module.meetinglive.liveplayer

import android.app.Activity
import android.os.Bundle
import com.tencent.wemeet.player.renderview.WMPlayerVideoView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.liteav.PlayerEvent
import com.tencent.wemeet.sdk.liteav.PlayerListener

class LivePlayerCallback(private val activity: Activity) : PlayerListener {


    override fun onPlayerEvent(evtID: Int, playerInfo: Bundle?) {
        // The meeting id comes from LiveSDKManager, where LiveUrlCallback stores it. Before
        // initService has run, service is null and the event is dropped.
        val info = Variant.ofMap().apply {
            set("EvtID", evtID)
            set("meeting_id", LiveSDKManager.meetingId)
        }
        LiveSDKManager.service?.call(54155380, info)
    }

    override fun isLoopEnabled(): Boolean = false

    override fun getTXCloudVideoView(): WMPlayerVideoView? = LiveSDKManager.playerView

    override fun onStateChanged(sideEffect: PlayerEvent) {

    }

    override fun onProgress(currentProgress: Long, duration: Long) {

    }

    override fun onBufferStart() {

    }

    override fun onBufferEnd() {

    }

}
