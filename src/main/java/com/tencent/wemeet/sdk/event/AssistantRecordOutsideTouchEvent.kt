package com.tencent.wemeet.sdk.event

/**
 * A touch on the meeting screen, in raw screen pixels, that may fall outside the assistant record panel.
 */
data class AssistantRecordOutsideTouchEvent(val x: Int, val y: Int)
