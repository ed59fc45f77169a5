package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The state of the meeting screen's side panel, as the meeting activity publishes it.
 */
class InMeetingPanelProvider(override val stateFlow: StateFlow<InMeetingPanelState>) : Provider<InMeetingPanelState>
