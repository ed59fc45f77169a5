package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the meeting screen is in picture-in-picture mode, as the meeting activity publishes it.
 */
class PipModeProvider(override val stateFlow: StateFlow<Boolean>) : Provider<Boolean>
