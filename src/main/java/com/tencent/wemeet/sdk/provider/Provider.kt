package com.tencent.wemeet.sdk.provider

import kotlinx.coroutines.flow.StateFlow

/**
 * A value that a host (an activity) provides to the views inside it, as a state flow.
 */
interface Provider<T> {
    val stateFlow: StateFlow<T>
}
