package com.tencent.wemeet.sdk.provider

import kotlinx.coroutines.flow.Flow

/**
 * A value that a host (an activity) provides to the views inside it, as a flow (mostly a state
 * flow; an event provider hands on a shared flow).
 */
interface Provider<T> {
    val stateFlow: Flow<T>
}
