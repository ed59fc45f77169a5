package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the in-meeting bottom sheet is shown; false as soon as it starts to hide.
 */
class BottomSheetShowing(override val stateFlow: StateFlow<Boolean>) : Provider<Boolean>
