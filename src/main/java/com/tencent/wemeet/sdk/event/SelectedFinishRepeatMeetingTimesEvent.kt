package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * After how many times a repeating meeting ends ({"value": n}).
 */
class SelectedFinishRepeatMeetingTimesEvent(val data: Variant.Map)
