package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.content.Context
import android.os.PowerManager

/**
 * The meeting screen's proximity wake lock, which turns the screen off while the phone is held to
 * the ear. It is held while the screen is resumed and the meeting asks for it to be on
 * (updateWakeLockState(true)), and released otherwise.
 */
class WakeLockController(activity: Activity) {
    private val wakeLock: PowerManager.WakeLock =
        (activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "wemeet:in_meeting_proximity")
    private var wanted = false
    private var resumed = false

    fun updateWakeLockState(visible: Boolean) {
        wanted = visible
        apply()
    }

    fun onResume() {
        resumed = true
        apply()
    }

    fun onPause() {
        resumed = false
        apply()
    }

    fun onDestroy() {
        resumed = false
        wanted = false
        apply()
    }

    private fun apply() {
        if (wanted && resumed) {
            if (!wakeLock.isHeld) wakeLock.acquire()
        } else if (wakeLock.isHeld) {
            // The screen comes back only once the phone leaves the ear.
            wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
        }
    }
}
