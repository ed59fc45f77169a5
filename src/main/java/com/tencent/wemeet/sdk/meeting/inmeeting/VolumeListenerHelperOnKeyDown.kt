package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.KeyEvent
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Handles a volume key press and notifies the listeners when the volume is already
 * at its maximum (volume up) or at its minimum (volume down).
 */
internal suspend fun VolumeListenerHelper.handleVolumeKeyDown(keyCode: Int, event: KeyEvent) {
    // A null volume drops the key press without notifying anyone.
    val currentVolume = AudioManagerInstance.getStreamVolumeWithTimeout() ?: return
    when (keyCode) {
        KeyEvent.KEYCODE_VOLUME_UP -> {
            // Each limit is read only for its own key, so a null maximum drops only volume up
            // presses.
            val maxVolume = AudioManagerInstance.getStreamMaxVolumeWithTimeout() ?: return
            // Below the maximum, the press is not reported here.
            if (currentVolume == maxVolume) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "KEYCODE_VOLUME_UP;(${event})", null, "unknown_file", "unknown_method", 0)
                for (listener in listeners) {
                    listener.onVolumeUp(Variant.ofMap())
                }
            }
        }
        KeyEvent.KEYCODE_VOLUME_DOWN -> {
            // Only reported when the volume is already at its minimum
            val minVolume = AudioManagerInstance.getStreamMinVolumeWithTimeout() ?: return
            if (currentVolume == minVolume) {
                // Each press gets its own map.
                val args = Variant.ofMap()
                args.set("is_previous_volume_minimum", true)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "KEYCODE_VOLUME_DOWN; currentVolume:${currentVolume}; is_previous_volume_minimum = true( OS < Android 9 );(${event})", null, "unknown_file", "unknown_method", 0)
                for (listener in listeners) {
                    listener.onVolumeDown(args)
                }
            }
        }
        else -> {
            // pass
        }
    }
}
