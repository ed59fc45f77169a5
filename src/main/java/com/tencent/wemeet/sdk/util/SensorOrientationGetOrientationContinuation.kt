/*
 * Holds resumable state for a suspended SensorOrientationController.getOrientation call. On
 * resumption it stores the result, flags the label and calls getOrientation again with itself as
 * the continuation.
 */
package com.tencent.wemeet.sdk.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of SensorOrientationController.getOrientation.
 */
internal class SensorOrientationGetOrientationContinuation
internal constructor(
    private val controller: SensorOrientationController,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var saved0: Any? = null
    var saved1: Any? = null
    var saved2: Any? = null
    var saved3: Any? = null
    var result: Result<Any?>? = null

    // The suppression lets this class extend the standard library's internal ContinuationImpl and
    // override its invokeSuspend.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // This sets the sign bit and keeps the low bits, so label 1 becomes 0x80000001 and masking
        // off the top bit still gives 1.
        label = label or Int.MIN_VALUE
        return controller.getOrientation(null, this)
    }
}
