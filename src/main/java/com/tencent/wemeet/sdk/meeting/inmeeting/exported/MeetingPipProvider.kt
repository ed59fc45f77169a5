package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the meeting is in picture-in-picture mode (the speaker view resends the window shape on entering).
 */
class MeetingPipProvider(override val stateFlow: StateFlow<Boolean>) : Provider<Boolean>
