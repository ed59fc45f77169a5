package com.tencent.wemeet.sdk.event

/**
 * A web app in the meeting asks for landscape (true) or portrait.
 */
data class MeetingOrientationEvent(val isLandscape: Boolean)
