package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the meeting activity is resumed (true from onResume to onPause).
 */
class ActivityResumedProvider(override val stateFlow: StateFlow<Boolean>) : Provider<Boolean>
