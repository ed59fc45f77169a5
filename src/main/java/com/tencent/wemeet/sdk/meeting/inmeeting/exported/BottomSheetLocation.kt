package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The in-meeting bottom sheet's screen x in landscape; 0 in portrait.
 */
class BottomSheetLocation(override val stateFlow: StateFlow<Int>) : Provider<Int>
