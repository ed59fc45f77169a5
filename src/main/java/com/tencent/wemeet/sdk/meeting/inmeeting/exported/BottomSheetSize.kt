package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The in-meeting bottom sheet's size along its slide axis: (width, 0) in landscape, (0, height) in portrait.
 */
class BottomSheetSize(override val stateFlow: StateFlow<Pair<Int, Int>>) : Provider<Pair<Int, Int>>
