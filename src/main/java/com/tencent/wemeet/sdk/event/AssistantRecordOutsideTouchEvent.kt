package com.tencent.wemeet.sdk.event

/**
 * A touch on the meeting screen, in raw screen pixels, that may fall outside the assistant record
 * panel (the panel's name for the meeting screen's ScreenTouchUpEvent, one event).
 */
typealias AssistantRecordOutsideTouchEvent = ScreenTouchUpEvent
