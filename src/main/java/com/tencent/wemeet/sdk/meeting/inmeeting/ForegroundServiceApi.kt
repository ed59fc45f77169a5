package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What modules ask of the in-meeting foreground service (BaseModuleConfig's controller): its
 * start and stop, and the floating and recording windows it shows.
 */
interface ForegroundServiceApi {
    fun requestStart(reason: CharSequence)

    fun stop()

    fun startFloatingWindow(extra: Variant.Map)

    fun stopFloatingWindow()

    fun startRecordWindow()

    fun stopRecordWindow()

    fun updateShareAudioState(extra: Variant.Map)
}
