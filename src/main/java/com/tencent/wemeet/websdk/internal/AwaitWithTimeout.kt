/*
 * Waits for a deferred value, returning null if it is not ready in time.
 */
package com.tencent.wemeet.websdk.internal

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun <T> awaitWithTimeout(deferred: CompletableDeferred<T>): T? {
    // The limit is 10 ms; on timeout only this wait is cancelled, and the deferred can still be
    // completed later.
    return withTimeoutOrNull(10L) {
        deferred.await()
    }
}
