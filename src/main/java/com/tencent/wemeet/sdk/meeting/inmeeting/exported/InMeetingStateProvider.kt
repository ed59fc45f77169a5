package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The toolbar width that the landscape toolbar leaves out, in pixels; 0 leaves the width alone.
 */
class InMeetingStateProvider(override val stateFlow: StateFlow<Int>) : Provider<Int>
