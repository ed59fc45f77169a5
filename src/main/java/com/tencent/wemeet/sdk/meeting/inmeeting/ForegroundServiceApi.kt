package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What modules ask of the in-meeting foreground service (BaseModuleConfig's controller): its
 * start and stop (also as the screen share's keep-alive), and the floating and recording windows it shows.
 */
interface ForegroundServiceApi {
    fun requestStart(reason: CharSequence)

    fun stop()

    fun startFloatingWindow(extra: Variant.Map)

    fun stopFloatingWindow()

    fun startRecordWindow()

    fun stopRecordWindow()

    fun updateShareAudioState(extra: Variant.Map)

    /** Screen share keeps the meeting alive in the background through the same service. */
    fun startKeepAliveService(reason: CharSequence) = requestStart(reason)

    fun stopKeepAliveService() = stop()

    /** While this user shares the screen from the meeting page, the service stays up. */
    fun updateScreenShareState(state: Variant.Map) = requestStart("screen share: $state")
}
