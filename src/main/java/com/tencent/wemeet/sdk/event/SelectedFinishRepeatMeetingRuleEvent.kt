package com.tencent.wemeet.sdk.event

/**
 * How a repeating meeting ends.
 */
data class SelectedFinishRepeatMeetingRuleEvent(val type: Int)
