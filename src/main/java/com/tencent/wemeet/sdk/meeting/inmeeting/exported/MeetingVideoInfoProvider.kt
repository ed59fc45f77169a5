package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the main video's image parameters need a refresh (after a co-operation view has left).
 */
class MeetingVideoInfoProvider(override val stateFlow: StateFlow<Boolean>) : Provider<Boolean>
