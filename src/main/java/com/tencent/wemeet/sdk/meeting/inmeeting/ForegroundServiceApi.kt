package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What modules ask of the in-meeting foreground service (BaseModuleConfig's controller): keep the
 * app running in the background during a meeting and show its floating and recording windows.
 */
interface ForegroundServiceApi {
    /** Starts the service, [reason] naming who asked (for the log). */
    fun requestStart(reason: CharSequence)

    fun stop()

    fun startFloatingWindow(extra: Variant.Map)

    fun stopFloatingWindow()

    fun startRecordWindow()

    fun stopRecordWindow()

    fun updateShareAudioState(extra: Variant.Map)
}
