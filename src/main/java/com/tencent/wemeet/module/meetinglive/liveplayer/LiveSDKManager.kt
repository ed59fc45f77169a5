/*
 * Holds the live module's shared state: the service, the current meeting id, the player and its
 * render view. initService must run first, so that the URL, stop and event callbacks are
 * subscribed. initLivePlayer then builds the player those callbacks drive, and the hosting
 * activity's destruction tears it down again.
 */
package com.tencent.wemeet.module.meetinglive.liveplayer

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.module.meetinglive.modules.MeetingLiveModuleRuntime
import com.tencent.wemeet.player.renderview.WMPlayerVideoView
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.liteav.CommonVodPlayer

object LiveSDKManager {
    @JvmStatic
    var meetingId: String = ""
    @JvmStatic
    var service: Service? = null
        private set
    @JvmStatic
    public var livePlayer: CommonVodPlayer? = null
    @JvmStatic
    public var playerView: WMPlayerVideoView? = null

    fun initService() {
        // Repeated calls return here, so each callback is subscribed only once while service stays
        // set.
        if (service != null) {
            return
        }
        service = MeetingLiveModuleRuntime.getService(1210956256)
        subscribeEvents()
    }

    fun initLivePlayer(playerActivity: Activity, cloudVideoView: WMPlayerVideoView) {
        playerView = cloudVideoView
        livePlayer = CommonVodPlayer(playerActivity)
        livePlayer?.setLoopPlayback(true)
        livePlayer?.setListener(LivePlayerCallback(playerActivity))
        // The activity must be an AppCompatActivity; any other Activity makes this cast throw.
        val compatActivity = playerActivity as AppCompatActivity
        // Release the player together with the hosting activity
        compatActivity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event === Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    // The listener is cleared before release, so LivePlayerCallback stops
                    // forwarding events from a player that is being torn down. The fields are
                    // nulled so later callbacks' safe calls become no-ops.
                    livePlayer?.setListener(null)
                    livePlayer?.release()
                    livePlayer = null
                    playerView = null
                }
            }
        })
    }

    fun stopPlayer() {
        // The instance stays in livePlayer, so a later URL event reuses it rather than needing a
        // new one.
        livePlayer?.stop()
        livePlayer?.reset()
    }

    private fun subscribeEvents() {
        service?.subscribe(418814916, LiveEventCallback())
        service?.subscribe(668434233, LiveUrlCallback())
        service?.subscribe(868580721, LiveStopCallback())
    }
}
