package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The meeting's layout type as the meeting view publishes it: null before any, 0 the audio layout, 1 any other.
 */
class InMeetingLayoutTypeProvider(override val stateFlow: StateFlow<Int?>) : Provider<Int?>
