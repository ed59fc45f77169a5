/*
 * Reads the maximum, minimum and current volume of the voice stream from the system AudioManager.
 * It uses the Bluetooth SCO stream when SCO is on and the voice-call stream otherwise. Each query
 * is a suspend call that runs on the IO dispatcher under a 200 ms timeout. A query returns null
 * when the timeout passes or when AudioManager throws, and the exception is logged.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object AudioManagerInstance {
    // Taken from the application context, so no Activity is retained.
    private val audioManager: AudioManager =
        AppContextHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // 蓝牙 SCO 开启时使用 STREAM_BLUETOOTH_SCO，否则使用 STREAM_VOICE_CALL
    private fun bluetoothScoVolume(): Int {
        // This is checked on every call, so each query follows the SCO state at that moment.
        return if (audioManager.isBluetoothScoOn) AudioManager.STREAM_BLUETOOTH_SCO else AudioManager.STREAM_VOICE_CALL
    }

    /**
     * 获取系统最大音量
     */
    suspend fun getStreamMaxVolumeWithTimeout(): Int? {
        // withTimeoutOrNull yields null after 200 ms, so callers must treat null as an unknown
        // value.
        return withTimeoutOrNull(200) {
            withContext(Dispatchers.IO) {
                try {
                    audioManager.getStreamMaxVolume(bluetoothScoVolume())
                } catch (e: Exception) {
                    // The exception is logged at level 3 and turned into null, the same result as
                    // a timeout.
                    LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
                    null
                }
            }
        }
    }

    /**
     * 获取系统最小音量
     */
    suspend fun getStreamMinVolumeWithTimeout(): Int? {
        return withTimeoutOrNull(200) {
            withContext(Dispatchers.IO) {
                // getStreamMinVolume needs API 28 (P), and this branch is skipped while SCO is on.
                // For example, API 27 returns 1, and API 30 with SCO off returns the system
                // minimum of STREAM_VOICE_CALL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !audioManager.isBluetoothScoOn) {
                    try {
                        // SCO was off in the check above, so bluetoothScoVolume() normally gives
                        // STREAM_VOICE_CALL here.
                        audioManager.getStreamMinVolume(bluetoothScoVolume())
                    } catch (e: Exception) {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
                        null
                    }
                } else {
                    //低于P或蓝牙SCO开启时使用1作为最小音量
                    1
                }
            }
        }
    }

    /**
     * 获取系统当前音量
     */
    suspend fun getStreamVolumeWithTimeout(): Int? {
        return withTimeoutOrNull(200) {
            withContext(Dispatchers.IO) {
                try {
                    // Returns the current index of the chosen stream, on the same scale as the
                    // maximum and minimum.
                    audioManager.getStreamVolume(bluetoothScoVolume())
                } catch (e: Exception) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
                    null
                }
            }
        }
    }
}
