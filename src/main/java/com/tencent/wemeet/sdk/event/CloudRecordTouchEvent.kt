package com.tencent.wemeet.sdk.event

/**
 * A touch on the meeting screen, in raw screen pixels.
 */
data class CloudRecordTouchEvent(val x: Int, val y: Int)
