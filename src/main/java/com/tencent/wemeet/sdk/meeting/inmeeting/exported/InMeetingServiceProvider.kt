package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The meeting window's state for the views inside it: its status bar height in pixels (the flow,
 * which the speaker view binds to place the simulator below it) and whether the window is the
 * bigger one (what video views read through [bindData] to size their interruption overlay).
 */
class InMeetingServiceProvider(
    override val stateFlow: StateFlow<Int>,
    val biggerWindowFlow: StateFlow<Boolean> = MutableStateFlow(false)
) : Provider<Int> {

    /** Hands each bigger-window state to [block] in [scope]. */
    fun bindData(scope: CoroutineScope, block: suspend (Boolean) -> Unit): Job =
        scope.launch { biggerWindowFlow.collect { block(it) } }
}
