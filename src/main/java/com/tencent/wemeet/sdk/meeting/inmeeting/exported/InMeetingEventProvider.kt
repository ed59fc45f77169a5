package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.SharedFlow

/**
 * The meeting activity's events (the visibility a cooperation view took); a shared flow without
 * replay, so only views collecting at that moment see an event.
 */
class InMeetingEventProvider(override val stateFlow: SharedFlow<Int>) : Provider<Int>
