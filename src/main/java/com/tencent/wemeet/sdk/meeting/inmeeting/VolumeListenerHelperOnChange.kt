package com.tencent.wemeet.sdk.meeting.inmeeting

import android.net.Uri
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Handles a change of the system volume reported for [uri] and notifies the listeners
 * of a volume up or volume down.
 */
internal suspend fun VolumeListenerHelper.handleVolumeChange(uri: Uri) {
    // Untracked uris return before the lastVolumes update, so they never get a recorded volume.
    if (!uri.isTracked) return
    // A null reading returns before lastVolumes is updated, so the next change compares against
    // the older value.
    val currentVolume = AudioManagerInstance.getStreamVolumeWithTimeout() ?: return
    val minVolume = AudioManagerInstance.getStreamMinVolumeWithTimeout() ?: return
    val maxVolume = AudioManagerInstance.getStreamMaxVolumeWithTimeout() ?: return
    // The last volume seen for each uri is recorded and compared with the current one
    // to tell whether the volume went up or down.
    val args = Variant.ofMap()
    // A missing entry reads as -1, marking the first change for this uri.
    when (val lastVolume = lastVolumes[uri.toString()] ?: -1) {
        -1 -> {
            // First change for this uri: only the volume limits are reported
            if (currentVolume == maxVolume) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "volume up max when first change", null, "unknown_file", "unknown_method", 0)
                for (listener in listeners) {
                    listener.onVolumeUp(args)
                }
            }
            // Not an else-if: if minVolume equals maxVolume, both up and down are sent with the
            // same args map.
            if (currentVolume == minVolume) {
                args.set("is_previous_volume_minimum", true)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "volume down min when first change; is_previous_volume_minimum = true; currentVolume:${currentVolume}; ( OS >= Android 9 ) ", null, "unknown_file", "unknown_method", 0)
                for (listener in listeners) {
                    listener.onVolumeDown(args)
                }
            }
        }
        else -> {
            // For non-first broadcast, trigger only when volume changes
            if (currentVolume > lastVolume) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "volume up", null, "unknown_file", "unknown_method", 0)
                for (listener in listeners) {
                    listener.onVolumeUp(args)
                }
            } else if (currentVolume < lastVolume) {
                // True only when this decrease lands on the minimum, e.g. 3 to 0 with minimum 0.
                args.set("is_previous_volume_minimum", currentVolume == minVolume)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "volume down; currentVolume:${currentVolume}; is_previous_volume_minimum = ${currentVolume == minVolume};", null, "unknown_file", "unknown_method", 0)
                for (listener in listeners) {
                    listener.onVolumeDown(args)
                }
            }
        }
    }
    // Stored even when nothing was sent, so an unchanged volume stays silent next time.
    lastVolumes[uri.toString()] = currentVolume
}
