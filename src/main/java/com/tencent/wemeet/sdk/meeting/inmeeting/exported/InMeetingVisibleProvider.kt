package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the meeting's main content shows (false in the waiting room, the summary page, the join-params dialog and the audio layout).
 */
class InMeetingVisibleProvider(override val stateFlow: StateFlow<Boolean>) : Provider<Boolean>
