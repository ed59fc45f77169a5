package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the meeting is in picture-in-picture mode: null before it is known.
 */
class PipStateProvider(override val stateFlow: StateFlow<Boolean?>) : Provider<Boolean?>
