package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The scale of the toolbar's width that the landscape panels take, from 0 (full width) up.
 */
class InMeetingLayoutProvider(override val stateFlow: StateFlow<Float>) : Provider<Float>
