/*
 * Counts active audio recording configurations. The count is seeded from AudioManager on first
 * use, then updated on the main thread by a RecordingConfigListener.
 */
package com.tencent.wemeet.sdk.base.b

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.base.app.BaseSDKContext

object AudioRecordingTracker {
    private val audioManager: AudioManager
    private var recordingConfigCount: Int = 0

    init {
        // This reads BaseSDKContext.appContext, so touching this object before initialize throws.
        audioManager = BaseSDKContext.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Below API 24 the count stays 0 unless set by hand, and no callback is registered.
        recordingConfigCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager.activeRecordingConfigurations.size
        } else {
            0
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager.registerAudioRecordingCallback(
                RecordingConfigListener(),
                Handler(Looper.getMainLooper())
            )
        }
    }

    @JvmStatic
    fun setRecordingCount(count: Int) {
        recordingConfigCount = count
    }

    fun getRecordingCount(): Int {
        return recordingConfigCount
    }
}
