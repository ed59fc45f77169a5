package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * How far the share simulator dialog has slid in, from 0 to 1.
 */
class MeetingShareProvider(override val stateFlow: StateFlow<Float>) : Provider<Float>
