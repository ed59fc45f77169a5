package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The width the meeting's simulator progress bar takes, in pixels.
 */
class MeetingWindowProvider(override val stateFlow: StateFlow<Int>) : Provider<Int>
