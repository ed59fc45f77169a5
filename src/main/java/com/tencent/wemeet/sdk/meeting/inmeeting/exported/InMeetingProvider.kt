package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.meeting.inmeeting.ViewCoverInfo
import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * What the meeting page tells the views inside it: the side panel's size (width, height), which
 * the top panel gives way to, and the views that ask whether something covers them.
 */
class InMeetingProvider(
    override val stateFlow: StateFlow<Pair<Int, Int>>,
    private val coverFlow: StateFlow<ViewCoverInfo>,
) : Provider<Pair<Int, Int>> {
    fun viewCoverFlow(): StateFlow<ViewCoverInfo> = coverFlow
}
