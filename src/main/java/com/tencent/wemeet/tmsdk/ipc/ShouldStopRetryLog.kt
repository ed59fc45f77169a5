/*
 * Builds a log message from the shared stop-retry flag, which is read only when this runs.
 */
package com.tencent.wemeet.tmsdk.ipc

import kotlin.jvm.internal.Ref

internal class ShouldStopRetryLog(private val shouldStopRetry: Ref.BooleanRef) : () -> String {

    override fun invoke(): String {
        return "should stop retry ${shouldStopRetry.element}"
    }
}
