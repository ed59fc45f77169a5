package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * How far the in-meeting bottom sheet has come in: 0 hidden, 1 fully shown.
 */
class BottomSheetProgress(override val stateFlow: StateFlow<Float>) : Provider<Float>
