package com.tencent.wemeet.sdk.event

/**
 * A touch ended on the meeting screen, in raw screen pixels.
 */
data class ScreenTouchUpEvent(val x: Int, val y: Int)
