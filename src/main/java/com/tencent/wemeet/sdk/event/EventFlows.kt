package com.tencent.wemeet.sdk.event

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide state events that views showing tips listen to. Events emitted while nobody
 * collects are buffered, the oldest dropped first.
 */
object EventFlows {
    private val state = MutableSharedFlow<MemberIconEvent>(extraBufferCapacity = 1)

    fun stateFlow(): MutableSharedFlow<MemberIconEvent> = state
}
