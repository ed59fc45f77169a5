package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The in-meeting bottom sheet's half-immersive mode, as the sheet's owner sets it.
 */
class BottomSheetHalfImmersiveMode(override val stateFlow: StateFlow<Int>) : Provider<Int>
