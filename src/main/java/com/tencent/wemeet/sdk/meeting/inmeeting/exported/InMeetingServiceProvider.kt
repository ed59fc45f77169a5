package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The status bar height of the meeting window, in pixels (the speaker view places the simulator below it).
 */
class InMeetingServiceProvider(override val stateFlow: StateFlow<Int>) : Provider<Int>
