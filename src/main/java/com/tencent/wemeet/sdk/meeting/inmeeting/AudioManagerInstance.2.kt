package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.media.AudioManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds one AudioManager taken from the application context, so callers pass no Context and no
 * Activity is retained.
 */
object AudioManagerInstance {
    private val audioManager: AudioManager =
        AppContextHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * 获取当前流的音量，100ms 内未取到返回 null
     */
    suspend fun getStreamVolumeWithTimeout(): Int? = withTimeoutOrNull(100L) {
        // The stream type is read again on each call, so a SCO switch is picked up.
        audioManager.getStreamVolume(getStreamType())
    }

    /**
     * 获取当前流的最大音量，100ms 内未取到返回 null
     */
    suspend fun getStreamMaxVolumeWithTimeout(): Int? = withTimeoutOrNull(100L) {
        audioManager.getStreamMaxVolume(getStreamType())
    }

    /**
     * 获取当前流的最小音量，100ms 内未取到返回 null
     */
    suspend fun getStreamMinVolumeWithTimeout(): Int? = withTimeoutOrNull(100L) {
        audioManager.getStreamMinVolume(getStreamType())
    }

    // 蓝牙 SCO 开启时使用 STREAM_BLUETOOTH_SCO，否则使用 STREAM_VOICE_CALL
    private fun getStreamType(): Int {
        return if (audioManager.isBluetoothScoOn) AudioManager.STREAM_BLUETOOTH_SCO else AudioManager.STREAM_VOICE_CALL
    }
}
