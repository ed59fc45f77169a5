/*
 * Runs a wrapped action and hands its result to a waiting deferred.
 */
package com.tencent.wemeet.websdk.internal

import kotlinx.coroutines.CompletableDeferred

internal class RunOnMainThreadAction<T>(
    private val deferred: CompletableDeferred<T>,
    private val action: () -> T,
) : () -> Unit {
    override fun invoke() {
        // If action throws, the exception escapes and the deferred stays incomplete, so
        // awaitWithTimeout on it yields null; a deferred already completed keeps its first value.
        deferred.complete(action())
    }
}
