/*
 * Passes each recording-configuration change to the tracker as the new count, and a null list
 * counts as zero.
 */
package com.tencent.wemeet.sdk.base.b

import android.media.AudioManager
import android.media.AudioRecordingConfiguration

class RecordingConfigListener : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
        AudioRecordingTracker.setRecordingCount(configs?.size ?: 0)
    }
}
