package com.tencent.wemeet.sdk.meeting.inmeeting.container.event

import com.tencent.wemeet.module.api.VideoProvider

/**
 * Posted (sticky) when the main container takes a video provider; holders such as the small-video
 * container pick that provider up from it.
 */
class ConclusionEvent(private val provider: VideoProvider) {
    fun videoProvider(): VideoProvider = provider
}
