package com.tencent.wemeet.sdk.event

/**
 * The date (seconds) a repeating meeting ends on.
 */
data class SelectedFinishRepeatMeetingDateEvent(val untilDate: Long)
