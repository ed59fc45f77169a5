/*
 * Measures each scene's traffic as the difference between the app uid's TrafficStats byte counters
 * now and when the scene began. init must run first to set the uid; setCurrentScene records the
 * starting counters, and onSceneChanged or endScene report the old scene.
 */
package com.tencent.wemeet.sdk.traffic

import android.content.Context
import android.net.TrafficStats
import com.tencent.wemeet.sdk.appcommon.Statistics

/**
 * Reports the bytes the app received and sent during each meeting scene, while the core enables it.
 */
object MeetingTrafficReporter {
    private var enabled = false
    private var uid = -1
    private var scene: String? = null
    private var startRx = 0L
    private var startTx = 0L

    fun setReportEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun init(context: Context) {
        uid = context.applicationInfo.uid
    }

    fun setCurrentScene(name: String) {
        scene = name
        startRx = TrafficStats.getUidRxBytes(uid)
        startTx = TrafficStats.getUidTxBytes(uid)
    }

    fun onSceneChanged(oldScene: String, newScene: String) {
        report(oldScene)
        setCurrentScene(newScene)
    }

    fun endScene(name: String) {
        // Ending a scene other than the current one does nothing, so a late or repeated end is
        // ignored.
        if (scene == name) {
            report(name)
            scene = null
        }
    }

    private fun report(name: String) {
        // Before init the uid is -1 and nothing is sent; while disabled, the scene's numbers are
        // dropped, not saved for later.
        if (!enabled || uid < 0) return
        Statistics.stat(
            "meeting_traffic",
            mapOf(
                "scene" to name,
                "rx_bytes" to (TrafficStats.getUidRxBytes(uid) - startRx).toString(),
                "tx_bytes" to (TrafficStats.getUidTxBytes(uid) - startTx).toString()
            )
        )
    }
}
