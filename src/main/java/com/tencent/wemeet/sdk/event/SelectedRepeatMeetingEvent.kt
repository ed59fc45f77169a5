package com.tencent.wemeet.sdk.event

/**
 * How a meeting repeats; -1 when it does not.
 */
data class SelectedRepeatMeetingEvent(val repeatType: Long)
